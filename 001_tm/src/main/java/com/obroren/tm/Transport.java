package com.obroren.tm;

/**
 * Reads the object of a type from the switch.
 */
public interface Transport
{
    /**
     * Object types are numbered; each builder's comment names the number of the object it builds.
     */
    public Object getObject(int objType)
        throws Exception;

    /**
     * nvattr is sent with every page read for the object.
     */
    public Object getObject(int objType, String nvattr)
        throws Exception;
}
