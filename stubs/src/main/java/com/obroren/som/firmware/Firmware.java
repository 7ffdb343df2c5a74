// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.firmware;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Firmware implements DAO
{
    public String switchName;

    public String version;

    public List<String> file = new ArrayList<String>();
}
