/*
 * Builds a Firmware from the section map. The switch name and version come from the first SWITCH
 * and FIRMWARE sections, and each FILE section adds its name to the file list.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.firmware.Firmware;

import java.util.Iterator;
import java.util.Map;

/**
 * Object type 4: the firmware version of the switch and its files.
 */
public class FirmwareBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        Firmware firmware = new Firmware();
        firmware.switchName = Sections.field(map, "SWITCH", "name");
        firmware.version = Sections.field(map, "FIRMWARE", "version");
        Iterator it = Sections.all(map, "FILE").iterator();
        while (it.hasNext())
        {
            // A FILE section without a name field adds null to the list rather than being skipped.
            firmware.file.add((String)((Map)it.next()).get("name"));
        }
        return firmware;
    }
}
