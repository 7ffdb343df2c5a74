package com.obroren.tm;

import java.util.Vector;

/**
 * Keeps the listeners of a transport and tells them when its work starts and completes.
 */
public abstract class BaseTransport implements Transport
{
    private Vector m_listeners = new Vector();

    public void addTransportListener(TransportListener listener)
    {
        m_listeners.add(listener);
    }

    protected void setListenersToStart()
    {
        // Listeners are told in the order they were added; one that throws keeps the later ones
        // from being told.
        for (int i = 0; i < m_listeners.size(); i++)
        {
            ((TransportListener)m_listeners.get(i)).transportStarted();
        }
    }

    protected void setListenersToComplete()
    {
        for (int i = 0; i < m_listeners.size(); i++)
        {
            ((TransportListener)m_listeners.get(i)).transportCompleted();
        }
    }
}
