/*
 * Builds an Events object from the section map. The switch name comes from the first SWITCH
 * section, and one Event is added for each EVENT section, in the map's iteration order.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.events.Event;
import com.obroren.som.events.Events;

import java.util.Iterator;
import java.util.Map;

/**
 * Object type 2: the events of the switch.
 */
public class EventsBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        Events events = new Events();
        events.switchName = Sections.field(map, "SWITCH", "name");
        Iterator it = Sections.all(map, "EVENT").iterator();
        while (it.hasNext())
        {
            Map fields = (Map)it.next();
            // A section that lacks time, level or message still adds its Event, with that field
            // left null.
            Event event = new Event();
            event.time = (String)fields.get("time");
            event.level = (String)fields.get("level");
            event.message = (String)fields.get("message");
            events.event.add(event);
        }
        return events;
    }
}
