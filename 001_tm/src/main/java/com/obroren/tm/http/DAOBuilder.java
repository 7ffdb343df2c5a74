package com.obroren.tm.http;

import com.obroren.som.common.DAO;

import java.util.Map;

/**
 * Builds the object of one type from the page sections of WLHtmlParser.parseOrdered.
 */
public interface DAOBuilder
{
    /**
     * The builders cast each field value to String, so the section maps must hold String values.
     */
    public DAO build(Map map)
        throws Exception;
}
