package com.obroren.tm;

/**
 * Told when a transport starts and completes its work.
 */
public interface TransportListener
{
    public void transportStarted();

    /**
     * HTTPTransport calls this also when reading the object throws, as HTTPTransportTest checks.
     */
    public void transportCompleted();
}
