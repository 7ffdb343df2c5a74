// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.zoning;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ZoneServer implements DAO
{
    public List<Zone> zone = new ArrayList<Zone>();
}
