/*
 * Turns the section map from the page parser into a Chassis. The switch name comes from the first
 * SWITCH section, and each BLADE section adds one Blade holding its slot, type and status.
 */
package com.obroren.tm.http;

import com.obroren.som.chassis.Blade;
import com.obroren.som.chassis.Chassis;
import com.obroren.som.common.DAO;

import java.util.Iterator;
import java.util.Map;

/**
 * Object type 7: the blades in the chassis of the switch.
 */
public class ChassisBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        Chassis chassis = new Chassis();
        // This is null when the map has no SWITCH section.
        chassis.switchName = Sections.field(map, "SWITCH", "name");
        // Keys match on their first word only, so "BLADE 1" and "BLADE 2" both count. With no
        // BLADE section the blade list stays empty.
        Iterator it = Sections.all(map, "BLADE").iterator();
        while (it.hasNext())
        {
            Map fields = (Map)it.next();
            Blade blade = new Blade();
            blade.slot = (String)fields.get("slot");
            blade.type = (String)fields.get("type");
            blade.status = (String)fields.get("status");
            chassis.blade.add(blade);
        }
        return chassis;
    }
}
