// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.chassis;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Chassis implements DAO
{
    public String switchName;

    public List<Blade> blade = new ArrayList<Blade>();
}
