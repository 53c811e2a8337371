package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * The interface to the UPS Java Bean.
 */
public interface UPSInterface {

	/** Get the IP address for upsNum UPS.
	 *
	 * 	@param upsNum Number of the UPS
	 *	@return This is a IP address of one primary UPS.
	 */
	public String getUPSIPAddr(int upsNum); 
	
	/** Get the SNMP read string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 */
	public String getUPSSNMPReadStr(int upsNum);
    
	/** Get the SNMP write string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 */
	public String getUPSSNMPWriteStr(int upsNum);
    
	/** Set the IP address of UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 * 	@param ipAddr IP address of the UPS
	 */
	public void setUPSIPAddr(int upsNum, String ipAddr);
	
	/** Set the SNMP read string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 * 	@param str SNMP read string for the UPS
	 */
	public void setUPSSNMPReadStr(int upsNum, String str);
	
	/** Set the SNMP write string for UPS upsNum.
	 *
	 * 	@param upsNum Number of the UPS
	 * 	@param str SNMP write string for the UPS
	 */	
	public void setUPSSNMPWriteStr(int upsNum, String str);
	
	/** Save the user's updates to the UPS info in main memory to disk.
	 */
	public void save() throws ServerException;
}
