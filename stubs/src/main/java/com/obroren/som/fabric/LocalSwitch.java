// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.fabric;

import com.obroren.som.common.DAO;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LocalSwitch implements DAO
{
    public String name;

    public String wwn;

    public String domain;

    public String fabricName;

    public String portCount;

    public String state;

    public String temperature;

    public String secureMode;

    public String ipAddress;
}
