// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.zoning;

public class Zone
{
    public String name;

    public String members;
}
