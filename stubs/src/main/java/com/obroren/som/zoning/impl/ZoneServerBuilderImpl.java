// Stand-in for the maker's SAN object model (com.obroren.som): reads the ZONE sections of the
// switch's zone page.
package com.obroren.som.zoning.impl;

import com.obroren.som.zoning.Zone;
import com.obroren.som.zoning.ZoneServer;
import com.obroren.wtcommon.secsan.WLHtmlParser;

import java.util.Iterator;
import java.util.Map;

public class ZoneServerBuilderImpl
{
    public ZoneServer build(String pageText)
    {
        ZoneServer server = new ZoneServer();
        Iterator it = WLHtmlParser.parseOrdered(pageText).entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            if (((String)entry.getKey()).split(" ")[0].equals("ZONE"))
            {
                Map fields = (Map)entry.getValue();
                Zone zone = new Zone();
                zone.name = (String)fields.get("name");
                zone.members = (String)fields.get("members");
                server.zone.add(zone);
            }
        }
        return server;
    }
}
