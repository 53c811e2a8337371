package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.EthSwtInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

/**
 * Every getter returns "" for any srvNum. Every setter and save discard their input, so a value
 * set here is never read back, and save never throws.
 */
public class EthSwtImpl extends InterfaceBase implements EthSwtInterface {
	
	/** Get the IP address of the actual SII Switch `cna`.
	*
	*	@param srvNum The server number of the actual SII Switch `cna`.
	*	@return IP address of the actual SII Switch `cna`.
	*/
	public String getCnaIpAddr(int srvNum){	
		// Returns "" rather than null, so the result is never null.
		return "";		
	}

    /** Get the IP address of the actual SII Switch `cnb`.
	*
	*	@param srvNum The server number of the actual SII Switch `cnb`.
	*	@return IP address of the actual SII Switch `cnb`.
	*/
	public String getCnbIpAddr(int srvNum){
		// The same holds for cnb: the server number is not used.
		return "";	
	}

    /** Get the SNMP Read String of `cna` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	*	@return SNMP Read String of `cna` interconnect.
	*/
	public String getCnaSnmpGet(int srvNum){
		// The SNMP read strings for both interconnects are always empty.
		return "";	
	}

    /** Get the SNMP Read String of `cnb` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	*	@return SNMP Read String of `cnb` interconnect.
	*/
	public String getCnbSnmpGet(int srvNum){
		return "";	
	}     
	
    /** Get the SNMP Write String of `cna` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	*	@return SNMP Write String of `cna` interconnect.
	*/	
	public String getCnaSnmpSet(int srvNum){
		// The SNMP write strings are likewise empty for any srvNum.
		return "";	
	}

    /** Get the SNMP Write String of `cnb` interconnect.
	*
	* 	@param srvNum The server number of the SII Switch.
	* 	@return SNMP Write String of `cnb` interconnect.
	*/	
	public String getCnbSnmpSet(int srvNum){
		return "";	
	}

    /** Set the IP address of the actual SII Switch `cna` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	* 	@param ip IP address of SII Switch `cna` interconnect.
	*/
	public void setCnaIpAddr(int srvNum, String ip){
	}

    /** Set the IP address of the actual SII Switch `cnb` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	*	@param ip IP address of SII Switch `cnb` interconnect.
	*/
    public void setCnbIpAddr(int srvNum, String ip){
	}

    /** Set the SNMP Read String of `cna` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	* 	@param snmpGet SNMP Read String of `cna` interconnect.
	*/
	public void setCnaSnmpGet(int srvNum, String snmpGet){
	}      

    /** Set the SNMP Read String of `cnb` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	* 	@param snmpGet SNMP Read String of `cnb` interconnect.
	*/
    public void setCnbSnmpGet(int srvNum, String snmpGet){
	}

    /** Set the SNMP Write String of `cna` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	* 	@param snmpSet SNMP Write String of `cna` interconnect.
	*/
    public void setCnaSnmpSet(int srvNum, String snmpSet){
	}

    /** Set the SNMP Write String of `cnb` interconnect.
	*
	*	@param srvNum The server number of the SII Switch.
	* 	@param snmpSet SNMP Write String of `cnb` interconnect.
	*/    	
	public void setCnbSnmpSet(int srvNum, String snmpSet){
	}

	/** Save the user's updates to the interconnect info.
	*
	*/
	public void save() throws ServerException {
	}	
}
