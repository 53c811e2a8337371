/*
 * Indexed route fields that keep no state: every getter returns an empty string for any index,
 * negative ones included, and every setter and save ignore their arguments.
 */
package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.IPRoutesInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

public class IPRoutesImpl extends InterfaceBase
implements IPRoutesInterface {

	public String getIpAddr(int index) { return "";
	
	}

	public String getMask(int index) {  return "";
	
	}

	public String getGateway(int index) {  	return "";

	}

	public String getEth(int index) { 	return "";
	
	}  
      
	/**
	 * Discarded, so a later getIpAddr(index) still returns an empty string.
	 */
	public void setIpAddr(int index, String ip) {
	
	}

	public void setMask(int index, String mask) {
	
	}

	public void setGateway(int index, String gateway) {
	
	}

	public void setEth(int index, String eth) {
	
	}
	
	public void save() throws ServerException{}

}
