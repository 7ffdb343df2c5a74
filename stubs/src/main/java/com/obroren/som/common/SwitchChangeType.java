// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.common;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SwitchChange")
public class SwitchChangeType implements DAO
{
    public String switchType;

    public String changeCount;
}
