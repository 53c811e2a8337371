package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Implementation of the UPSInterface interface.
 */
public class UPSImpl extends InterfaceBase
implements UPSInterface, ServerConstants
{	
	/**
	 * Holds the queued UPS settings. Keys are "ups_s" + upsNum + field, so UPS 2 uses "ups_s2ip",
	 * "ups_s2getstr" and "ups_s2setstr".
	 */
	private Properties prp;
    
    /**
     *  Loads the queued UPS configuration into the properties Object.
     */
    public UPSImpl() {
    	// prp is created before the file is opened. If the file cannot be read, the error is only
    	// logged, and prp keeps whatever was loaded. Missing keys then read as "".
    	try {
    		prp = new Properties ();
	    	FileInputStream in = new FileInputStream("/var/tmp/aiw/conf_queue_ups");
	    	prp.load ( in );
	    	in.close();
    	} catch (Exception e) {
    		AiwLogger.error("UPSImpl", e);
    	}
    } // UpsImpl
    	
	/** Get the IP address for upsNum UPS.
	 *
	 * 	@param upsNum Number of the UPS
	 *	@return This is a IP address of one primary UPS.
	 */
	public String getUPSIPAddr(int upsNum) {
		//AIW base one method
		return prp.getProperty("ups_s" + upsNum + "ip","");
	} // getUPSIPAddr
	
	/** Get the SNMP read string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 */
	public String getUPSSNMPReadStr(int upsNum) {
        return prp.getProperty("ups_s" + upsNum + "getstr", "");
    } // getUPSSNMPReadStr
    
	/** Get the SNMP write string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 */
	public String getUPSSNMPWriteStr(int upsNum) {
		return prp.getProperty("ups_s" + upsNum + "setstr","");
    } // getUPSSNMPWriteStr
    
	/** Set the IP address of UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 * 	@param ipAddr IP address of the UPS
	 */
	public void setUPSIPAddr(int upsNum, String ipAddr) {
		//set base one method
		prp.setProperty("ups_s" + upsNum + "ip", ipAddr);
	} // setUPSIPAddr
	
	/** Set the SNMP read string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 * 	@param str SNMP read string for the UPS
	 */
	public void setUPSSNMPReadStr(int upsNum, String str) {
		//set base one method
		prp.setProperty("ups_s" + upsNum + "getstr", str);
	} // setUPSSNMPReadStr
	
	/** Set the SNMP write string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 * 	@param str SNMP write string for the UPS
	 */	
	public void setUPSSNMPWriteStr(int upsNum, String str) {
		//set base one method
		prp.setProperty("ups_s" + upsNum  + "setstr", str);
	} // setUPSSNMPWriteStr
	
	/** Save the user's updates to the UPS info in main memory to disk.
	 */
	public void save() throws ServerException {
		try {
			// This writes back to the same file the constructor reads, so a new UPSImpl sees saved
			// values. The setters change only memory.
			ServerUtil.savePrp(prp, "Queue data for UPS configuration", "/var/tmp/aiw/conf_queue_ups");
			return;
		} catch (Exception e) {
			getLogger().error(this, e);
			// Any failure reaches the caller only as ServerException 22006, after being logged.
			throw new ServerException(22006);
		} // catch
   } // save
    
}
