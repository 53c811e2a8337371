/*
 * Dial-up and return-route settings kept as fixed values: the getters hand back constant
 * addresses, and both setters and save discard their input, so nothing set here is ever read back.
 */
package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.INADSInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

import java.util.Vector;

/**
 * implementation of the INADS interface.
 */
public class INADSImpl extends InterfaceBase
implements INADSInterface {


	public String getDialupIPAddr() {
        return "123.123.123.1";
 	} // getDialupIPAddr
 	    
    
	public void setDialupIPAddr(String ipAddr) {} // setDialupIPAddr
    
    
	/**
	 * Appends five entries to each caller-supplied Vector rather than returning new ones, so
	 * routes and masks pair up by index; entries already present stay ahead of them, and a null
	 * argument throws NullPointerException.
	 */
	public void getReturnRouteIPAddr(Vector returnRoutes, Vector masks) {
        returnRoutes.add("121.111.111.0");
        returnRoutes.add("121.111.111.0");
        returnRoutes.add("121.111.111.0");
        returnRoutes.add("121.111.111.0");
        returnRoutes.add("121.111.111.0");
		masks.add("121.111.111.0");
        masks.add("121.111.111.0");
        masks.add("121.111.111.0");
        masks.add("121.111.111.0");
        masks.add("121.111.111.0");
	} // getReturnRouteIPAddr

    
    public void setReturnRouteIPAddr(Vector returnRoutes, Vector masks) {} // setReturnRouteIPAddr
  	
    
    /**
     * Writes nothing, so values passed to the setters are lost.
     */
    public void save() throws ServerException {} // save

}
