/*
 * Holds one route as a destination and gateway string pair, with getters and setters that store
 * values as given and check nothing, so either may be null. It implements Serializable, so
 * instances can be written with Java serialization.
 */
package com.jaltatia.si.aiw.server;

import java.io.Serializable;

//==============================================================================
//
//  IpRoute class.
//
//      Provides storage and management of individual ip routes/gateways
//
//==============================================================================
//
public class IpRoute implements Serializable
{
    private String destination = null;
    private String gateway = null;
    
    public IpRoute ( String destination, String gateway )
    {
        this.destination = destination;
        this.gateway = gateway;
    }
        
    public String getDest()
    {
        return destination;
    }
    
    public String getGate()
    {
        return gateway;
    }
    
    public void setDest ( String destination )
    {
        this.destination = destination;
    }
    
    public void setGate ( String gateway )
    {
        this.gateway = gateway;
    }
}
