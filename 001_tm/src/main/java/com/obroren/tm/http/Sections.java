package com.obroren.tm.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the map of WLHtmlParser.parseOrdered for the builders: its keys are the section names with
 * their optional number, such as "EVENT 1", and its values the fields of each section.
 */
class Sections
{
    /**
     * The fields of every section called name, in page order.
     */
    static List all(Map map, String name)
    {
        List list = new ArrayList();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            // The section name is the key's first space-separated word, so "EVENT 1" and "EVENT"
            // both match EVENT.
            if (((String)entry.getKey()).split(" ")[0].equals(name))
            {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    /**
     * One field of the first section called name, or null when there is none.
     */
    static String field(Map map, String name, String field)
    {
        List list = all(map, name);
        // A section that is present but lacks the field also gives null.
        return list.isEmpty() ? null : (String)((Map)list.get(0)).get(field);
    }
}
