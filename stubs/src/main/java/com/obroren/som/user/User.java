// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.user;

public class User
{
    public String name;

    public String role;
}
