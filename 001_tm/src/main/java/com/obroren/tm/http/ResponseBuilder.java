package com.obroren.tm.http;

import com.obroren.som.common.DAO;
import com.obroren.som.common.Response;

import java.util.Map;

/**
 * Object type 9, and the answer of the switch to a change: its STATUS section.
 */
public class ResponseBuilder implements DAOBuilder
{
    public DAO build(Map map)
    {
        Response response = new Response();
        // Both fields come from the first STATUS section; without one both stay null.
        response.status = Sections.field(map, "STATUS", "status");
        response.statusReason = Sections.field(map, "STATUS", "statusReason");
        return response;
    }
}
