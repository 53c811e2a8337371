package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.NTPInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

import java.util.Vector;

/**
 * Implementation of the NTPInterface interface.
 */
public class NTPImpl extends InterfaceBase
implements NTPInterface, ServerConstants {

    /**
     * Get the choice of potential clock synchronization sources.
     *
     * 	@return int containing the user's choice.
     */
    public int getNTPChoice() {
    // Always 0, whatever setNTPChoice received.
    return 0;
    } // int getNTPChoice
    

    /**
     * Set the choice of potential clock synchronization sources.
     *
     * 	@param choice The seletion of what clock synchronization source to use.
     */
    public void setNTPChoice(int choice) {}
    

    /**
     * Get the potential NTP servers and the trusted key associated with each server.
     *
     * 	@param servers Vector containing the IP addresses of the NTP servers.
     * 	@param trustedKeys Vector containing the associated trustkeys.
     */
    public void getNTPServers(Vector servers, Vector trustedKeys) {
    // Appends to the caller's vectors without clearing them. servers and trustedKeys each gain
    // three entries, and entry i of one pairs with entry i of the other.
    servers.add("121.111.111.0");
    servers.add("121.111.111.0");
    servers.add("121.111.111.0");
	// "111", "222" and "333" pair by position with the three servers above.
	trustedKeys.add("111");
	trustedKeys.add("222");
	trustedKeys.add("333");
    } // getNTPServers
    

    /**
     * Set the potential NTP servers and the trusted key associated with each server.
     *
     * 	@param servers Vector containing the IP addresses of the NTP servers.
     * 	@param trustedKeys Vector containing the associated trustkeys.
     */
    public void setNTPServers(Vector servers, Vector trustedKeys) {}
    

    /**
     * Get MulticastClientSupport
     */
    public boolean isMulticastClientSupport() {
	// Always true; setMulticastClientSupport has no effect.
	return true;
    } // boolean isMulticastClientSupport
    

    /**
     * Set MulticastClientSupport
     */
    public void setMulticastClientSupport(boolean yesOrNo) {}
    

    /**
     * Get the Trusted Key
     */
    public String getNTPTrustedKey() {
	// The trusted, request and control keys are always "", never null.
	return "";
    } // String getNTPTrustedKey
    

    /**
     * Set the Trusted Key
     */
    public void setNTPTrustedKey(String trustedKey) {}
    

    /**
     * Get the Request Key
     */
    public String getNTPRequestKey() {
	return "";
    } // String getNTPRequestKey
    

    /**
     * Set the Request Key
     */
    public void setNTPRequestKey(String requestKey) {}
    

    /**
     * Get the Contorl Key
     */
    public String getNTPControlKey() {
	return "";
    } // String getNTPControlKey


    /**
     * Set the Contorl Key
     */
    public void setNTPControlKey(String controlKey) {}


	/**
     * Is the install key file in place?
     */
    public boolean isInstallKeysFile() {
	    // Always reports the key file as present, whatever setInstallKeysFile was given.
	    return true;
    } // isInstallKeysFile


    /**
     * Set the install key file in place?
     */
    public void setInstallKeysFile(String fullFileName) {}	
    

    /**
     * Save the user's updates to the NTP info in main memory to disk.
     */
    public void save() throws ServerException {}
}
