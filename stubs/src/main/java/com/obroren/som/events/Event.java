// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.events;

public class Event
{
    public String time;

    public String level;

    public String message;
}
