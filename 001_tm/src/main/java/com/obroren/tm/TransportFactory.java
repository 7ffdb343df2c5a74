/*
 * Hands out one shared factory that creates transports on demand and caches each one per type
 * code, so repeated getTransport calls with the same code return the same instance.
 */
package com.obroren.tm;

import com.obroren.tm.http.HTTPTransport;

import java.util.Hashtable;

public class TransportFactory
{
    
    public static final int TYPE_HTTP = 0;  
    
    private static TransportFactory m_instance = null;
    
    private Hashtable m_transports = null;
    
    /**
     * Creates the factory on the first call and returns that same instance on every later call.
     */
    public static TransportFactory getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new TransportFactory();
        }
        
        return m_instance;
    }
    
    private TransportFactory()
    {
        m_transports = new Hashtable();
    }
    
    /**
     * Wraps the code in an Integer to look it up in the cache, and falls back to makeTransport on
     * a miss.
     */
    public Transport getTransport(int type)
    {
        Integer iType = new Integer(type);
        
        if (m_transports.containsKey(iType))
        {
            return (Transport)m_transports.get(iType);
        }
        
        return makeTransport(type);
    }
    
    
    private Transport makeTransport(int type)
    {
        Transport transport = null;
        
        switch (type)
        {
            case TYPE_HTTP:
                transport = new HTTPTransport();
                break;
        }
        
        
        // A type without a case returns null; Hashtable holds no null, so only a transport is
        // cached.
        if (transport != null)
            m_transports.put(new Integer(type),transport);
        
        return transport;
    }
   
}
