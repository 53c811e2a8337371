/*
 * Declares access to queued DNS settings and a DHCP flag. Setters only change state until save()
 * persists it, and save() may throw ServerException.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/*
 * Access to the queued DNS and DHCP configuration.
 */
public interface DNSInterface
{
    public Vector getDNSNameServers();

    public Vector getDNSSearchDomains();

    public String getDNSDomain();

    public void setDNSNameServers(Vector nameServers);

    public void setDNSSearchDomains(Vector searchDomains);

    public void setDNSDomain(String domain);

    public void save() throws ServerException;

    public boolean getDhcp();

    public void setDhcp(boolean enable);
}
