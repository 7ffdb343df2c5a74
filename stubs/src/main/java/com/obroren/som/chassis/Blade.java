// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.chassis;

public class Blade
{
    public String slot;

    public String type;

    public String status;
}
