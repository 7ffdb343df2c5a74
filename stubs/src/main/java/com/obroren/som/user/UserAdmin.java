// Stand-in for the maker's SAN object model (com.obroren.som).
package com.obroren.som.user;

import com.obroren.som.common.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class UserAdmin implements DAO
{
    public String switchName;

    public List<User> user = new ArrayList<User>();
}
