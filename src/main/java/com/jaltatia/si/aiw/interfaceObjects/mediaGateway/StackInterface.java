/*
 * Declares the operations an implementation must offer against a gateway stack: checks on
 * connection and login, reading stack addressing, firmware, slot and identity values, and changing
 * passwords, SNMP strings, addresses, routes and firmware. Where a method can fail it declares a
 * checked telnet, SNMP or I/O exception; the methods without a throws clause have no checked way
 * to report failure. getStackInfo returns nothing, so what it gathers is written into the
 * MediaGateway passed in.
 */
package com.jaltatia.si.aiw.interfaceObjects.mediaGateway;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.util.AiwSnmpException;
import com.jaltatia.si.aiw.util.AiwTelnetException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Provides access to stack-relative telnet operations
 */
public interface StackInterface
{
		boolean ableToConnect();

		void clearIpRoute(String Destination, String Subnet) throws AiwTelnetException;

		String getAvailableEWFwFile();
		String getAvailableEWFwVer(String SWFile);
		String getAvailableSWFwFile();
		String getAvailableSWFwVer(String SWFile);

		String getEWArchiveFw(int i);
		
		String getInternalStackMaster() throws IOException;

		/**
		 * Returns a raw ArrayList, so this interface does not fix the element type and callers
		 * must cast.
		 */
		ArrayList getIpRoutes();

		String getMgListElement(String MgIndex);
		/**
		 * Declares AiwSnmpException, unlike the telnet exception used by the setters below.
		 */
		String getNumberOfSlots() throws AiwSnmpException;
		String getSerialNumber();
		String getSlotNumber(); 

		String getStackDefaultGateway();
		void   getStackInfo(MediaGateway mg, int index);
		String getStackIpAddress();
		String getStackMaster();
		String getStackNetmask();
		String getStackVlan();
		String getSWVersionFw(int i);
		String getSystemName();

		boolean isLoginCorrect();
		boolean isStackMaster();

		void nvramInit() throws AiwTelnetException;		
		void resetStack() throws AiwTelnetException;
		
		void setDefaultGateway(String GatewayAddr, String Subnet) throws AiwTelnetException;
		/**
		 * Declares no checked exception, unlike setLoginPassword, which also takes the old
		 * password.
		 */
		void setPassword(String NewString);
		void setLoginPassword(String OldPassword, String NewPassword) throws AiwTelnetException;
		
		void setServer(String serverAddress);
		void setSnmpAccessString(String AccessString);
		void setSnmpCommunityString(String CommString) throws AiwTelnetException;
		void setStackIpAddress(String IpAddress, String Netmask, String Vlan) throws AiwTelnetException;
		void setSystemName(String Name);		
		void setUserId(String string);

		/**
		 * FirmwareDownloadException extends IOException, so a catch of IOException also handles
		 * failed downloads.
		 */
		void upgradeFirmware(String EWFirmware, String SWFirmware, String AgentFirmware, String configFile, ProgressBase progressBar) throws AiwTelnetException, FirmwareDownloadException;
}
