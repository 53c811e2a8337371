/*
 * Keeps DNS and DHCP settings in a Properties object loaded from the queue file at construction,
 * and save() writes them back to the same file. Name servers and search domains are stored under
 * numbered keys such as "dnssrv0", "dnssrv1" and "srchdom0", read in order until the first missing
 * index. Setters change only memory, so nothing persists until save() is called.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

/*
 * Reads and writes the queued DNS/DHCP configuration kept in a properties file.
 */
public class DNSImpl extends InterfaceBase
    implements  DNSInterface,
                ServerConstants
{
    //initialize properties object.
    private Properties prp = new Properties();

    /**
     * If the file is missing or unreadable, the error is logged and the object starts empty.
     * Getters then return empty lists, an empty domain and DHCP off.
     */
    public DNSImpl() {
        try {
           FileInputStream in = new FileInputStream("/var/tmp/aiw/conf_queue_dns");
           prp.load(in);
           in.close();
        }
        catch(Exception e) {
           AiwLogger.error("DNSImpl", e);
        }
    }

    /**
     * Returns a Vector of name servers.
     */
    public Vector getDNSNameServers() {
        Vector nameServers = new Vector();
        String nameServer;
        // Reading stops at the first gap, so dnssrv0 and dnssrv2 without dnssrv1 yield only one
        // server.
        for(int i = 0; (nameServer = prp.getProperty("dnssrv" + i)) != null; i++)
            nameServers.add(nameServer);
        return nameServers;
    }

    /**
     * Returns a Vector of search domains.
     */
    public Vector getDNSSearchDomains() {
        Vector searchDomains = new Vector();
        String searchDomain;
        for(int i = 0; (searchDomain = prp.getProperty("srchdom" + i)) != null; i++)
            searchDomains.add(searchDomain);
        return searchDomains;
    }

    public String getDNSDomain() {
        return prp.getProperty("dom", "");
    }

    /**
     * Sets name servers.
     */
    public void setDNSNameServers(Vector nameServers) {
        // Remove old entries
        ServerUtil.removeStartsWith("dnssrv", prp);
        // Set new values
        for(int i = 0, j = 0; i < nameServers.size(); i++) {
            // Blank entries are skipped and j counts only kept ones, so numbering has no gaps:
            // {"a"," ","b"} stores dnssrv0=a and dnssrv1=b.
            String server = ((String) nameServers.get(i)).trim();
            if(!server.equals(""))
                prp.setProperty("dnssrv" + j++, server);
        }
    }

    /**
     * Sets search domains.
     */
    public void setDNSSearchDomains(Vector searchDomains) {
        // Remove old entries
        ServerUtil.removeStartsWith("srchdom", prp);
        // Set new values
        for(int i = 0; i < searchDomains.size(); i++) {
            // Unlike name servers, blank search domains are stored as "" at their own index. They
            // are read back as empty strings and do not end the getter's loop.
            String searchDomain = ((String) searchDomains.get(i)).trim();
            prp.setProperty("srchdom" + i, searchDomain);
        }
    }

    public void setDNSDomain(String domain) {
        // The domain is stored as given; getDNSDomain returns "" only while the key is absent.
        prp.setProperty("dom", domain);
    }

    /**
     * Writes to the same path the constructor reads. Any failure is logged and reported as
     * ServerException code 22007.
     */
    public void save() throws ServerException {
        try {
           ServerUtil.savePrp(prp, "Queue data for DNS/DHCP configuration", "/var/tmp/aiw/conf_queue_dns");
        }
        catch(Exception e) {
            getLogger().error(this, e);
            throw new ServerException(22007);
        }
    }

    public boolean getDhcp() {
        // Only the exact value "on-IPSI" counts as enabled; a missing key reads as "" and gives
        // false.
        return prp.getProperty("dhcp_serv","").equals("on-IPSI");
    }

    public void setDhcp(boolean enable) {
        if(enable)
            prp.setProperty("dhcp_serv", "on-IPSI");
        else
            prp.setProperty("dhcp_serv", "off");
    }
}
