package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.DNSInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

import java.util.Vector;

/**
 * Implementation of the DNSInterface interface.
 */
public class DNSImpl extends InterfaceBase
implements DNSInterface, ServerConstants {

    /**
     * Get the IP addresses of the Domain Name Servers.
     *
     * 	@return Vector containing the IP addresses of the DNS servers.
     */
    public Vector getDNSNameServers() {
    // A new Vector is built on every call with three identical addresses. setDNSNameServers
    // discards its argument, so this list never changes.
    Vector nameservers = new Vector();
    nameservers.add("121.111.111.0");
    nameservers.add("121.111.111.0");
    nameservers.add("121.111.111.0");
    return nameservers;
    } // Vector getDNSNameServers
    

    /**
     * Set the IP addresses of the Domain Name Servers.
     *
     * 	@param domainNameServers Vector containing the IP addresses of DNS servers.
     */
    public void setDNSNameServers(Vector domainNameServers) {}
    

    /**
     * Get the domains in which to search for hosts with no domain name.
     *
     * 	@return Vector containing the search domains
     */
    public Vector getDNSSearchDomains() {
    // The search domains come back as the same three address strings. setDNSSearchDomains has no
    // effect on them.
    Vector searchdomains = new Vector();
    searchdomains.add("121.111.111.0");
    searchdomains.add("121.111.111.0");
    searchdomains.add("121.111.111.0");
    return searchdomains;
    } // Vector getDNSSearchDomains
    

    /**
     * Set the domains in which to search for hosts with no domain name.
     *
     * 	@param searchDomains Vector containing the list of search domains.
     */
    public void setDNSSearchDomains(Vector searchDomains) {}
    

    /**
     * Get this systems domain.
     *
     * 	@return String containing the domain this system is in.
     */
    public String getDNSDomain() {
    // This value is fixed. setDNSDomain and save store nothing.
    return "SMILIE";
    } // String getDNSDomain
    

    /**
     * Set this systems domain.
     *
     * 	@param domain System domain name
     */
    public void setDNSDomain(String domain) {}
    

    /**
     * Save the DNS information entered by the user to disk.
     */
    public void save() throws ServerException {}
    
	/**
	 * @return Returns the dhcp.
	 */
	public boolean getDhcp() {
		// Always reports DHCP as on, whatever setDhcp received.
		return true;
	}
	/**
	 * @param dhcp The dhcp to set.
	 */
	public void setDhcp(boolean dhcp) {}
	
}
