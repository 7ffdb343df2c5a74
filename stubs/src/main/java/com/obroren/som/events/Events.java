// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.events;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Events implements DAO
{
    public String switchName;

    public List<Event> event = new ArrayList<Event>();
}
