// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.fcns;

public class Device
{
    public String portId;

    public String wwn;
}
