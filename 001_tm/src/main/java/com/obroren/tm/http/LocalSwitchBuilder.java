/*
 * Fills a LocalSwitch from single-valued fields of seven section kinds: SWITCH, FABRIC, CONFIG,
 * SETTING, STATS, SECURITY and NETWORK. Each field is read from the first section of its kind.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.fabric.LocalSwitch;

import java.util.Map;

/**
 * Object type 1: the switch with its settings and state, from seven pages.
 */
public class LocalSwitchBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        LocalSwitch localSwitch = new LocalSwitch();
        // Name, wwn and domain all come from the same first SWITCH section.
        localSwitch.name = Sections.field(map, "SWITCH", "name");
        localSwitch.wwn = Sections.field(map, "SWITCH", "wwn");
        localSwitch.domain = Sections.field(map, "SWITCH", "domain");
        localSwitch.fabricName = Sections.field(map, "FABRIC", "name");
        // Values stay as page text, for example portCount "32" in the test; no number parsing
        // happens here, and a missing field gives null.
        localSwitch.portCount = Sections.field(map, "CONFIG", "portCount");
        localSwitch.state = Sections.field(map, "SETTING", "state");
        localSwitch.temperature = Sections.field(map, "STATS", "temperature");
        localSwitch.secureMode = Sections.field(map, "SECURITY", "secureMode");
        localSwitch.ipAddress = Sections.field(map, "NETWORK", "ipAddress");
        return localSwitch;
    }
}
