/*
 * Builds a UserAdmin from the section map. It takes the switch name from the first SWITCH section
 * and adds one User, with name and role, for each USER section.
 */
package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.user.User;
import com.obroren.som.user.UserAdmin;

import java.util.Iterator;
import java.util.Map;

/**
 * Object type 5: the user accounts of the switch.
 */
public class UserAdminBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        UserAdmin userAdmin = new UserAdmin();
        userAdmin.switchName = Sections.field(map, "SWITCH", "name");
        Iterator it = Sections.all(map, "USER").iterator();
        while (it.hasNext())
        {
            Map fields = (Map)it.next();
            User user = new User();
            // A USER section without a role still adds its User, with role left null.
            user.name = (String)fields.get("name");
            user.role = (String)fields.get("role");
            userAdmin.user.add(user);
        }
        return userAdmin;
    }
}
