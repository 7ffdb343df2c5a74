/*
 * Builds an Fcns from the section map. It takes the switch name from the first SWITCH section and
 * adds one Device, with portId and wwn, for each DEVICE section.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.fcns.Device;
import com.obroren.som.fcns.Fcns;

import java.util.Iterator;
import java.util.Map;

/**
 * Object type 3: the devices in the name server of the switch.
 */
public class FcnsBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        Fcns fcns = new Fcns();
        fcns.switchName = Sections.field(map, "SWITCH", "name");
        Iterator it = Sections.all(map, "DEVICE").iterator();
        while (it.hasNext())
        {
            Map fields = (Map)it.next();
            Device device = new Device();
            // Port ids stay text, so a leading zero such as the one in "010200" survives.
            device.portId = (String)fields.get("portId");
            device.wwn = (String)fields.get("wwn");
            fcns.device.add(device);
        }
        return fcns;
    }
}
