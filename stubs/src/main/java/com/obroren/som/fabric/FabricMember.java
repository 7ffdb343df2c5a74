// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.fabric;

public class FabricMember
{
    public String domain;

    public String name;

    public String wwn;
}
