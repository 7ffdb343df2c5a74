// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.fcns;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Fcns implements DAO
{
    public String switchName;

    public List<Device> device = new ArrayList<Device>();
}
