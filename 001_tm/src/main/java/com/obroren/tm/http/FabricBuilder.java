/*
 * Builds a Fabric from the section map. The switch and fabric names come from the first SWITCH and
 * FABRIC sections, and each MEMBER section adds one FabricMember.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.fabric.Fabric;
import com.obroren.som.fabric.FabricMember;

import java.util.Iterator;
import java.util.Map;

/**
 * Object type 0: the fabric of the switch and its members.
 */
public class FabricBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        Fabric fabric = new Fabric();
        fabric.switchName = Sections.field(map, "SWITCH", "name");
        // Only the first FABRIC section is read, so any later one is ignored.
        fabric.fabricName = Sections.field(map, "FABRIC", "name");
        // Members keep the map's order: the test expects the second MEMBER section at index 1.
        Iterator it = Sections.all(map, "MEMBER").iterator();
        while (it.hasNext())
        {
            Map fields = (Map)it.next();
            FabricMember member = new FabricMember();
            member.domain = (String)fields.get("domain");
            member.name = (String)fields.get("name");
            member.wwn = (String)fields.get("wwn");
            fabric.member.add(member);
        }
        return fabric;
    }
}
