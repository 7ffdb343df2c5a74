// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.fabric;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Fabric implements DAO
{
    public String switchName;

    public String fabricName;

    public List<FabricMember> member = new ArrayList<FabricMember>();
}
