// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.common;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Response implements DAO
{
    public String status;

    public String statusReason;
}
