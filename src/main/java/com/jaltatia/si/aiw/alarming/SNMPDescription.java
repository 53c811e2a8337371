package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.util.log.AiwInstallLogger;

public class SNMPDescription implements AlarmingConstants {
// 	boolean to see if destination information is enabled or not
	private boolean enabled;
	
	// ip address of snmp trap destination
	private String destinationIPAddress;
	
	// string containing the community name of the snmp destination
	private String communityName;

//	default constructor for SNMPDescription class
	public SNMPDescription() {
		enabled = false;
		destinationIPAddress = "";
		communityName = "";
	}	// SNMPDescription class

//	non default constructor
	public SNMPDescription(boolean enabled, String destinationIPAddress, String communityName){ 
		this.enabled = enabled;
		this.destinationIPAddress = destinationIPAddress;
		this.communityName = communityName;
	}	// SNMPDescription class

//  gets whether the destination is enabled
	public boolean getEnabled() {
		return enabled;
	}	// getEnabled method

//	gets the destination IP address string
	public String getDestinationIPAddress() {
		return destinationIPAddress;
	}	// getDestinationIPAddress method

//	gets the community name
	public String getCommunityName() {
		return communityName;
	}	// getCommunityName method

//	sets whether the destination is enabled
	public void setEnabled(boolean value) {
		enabled = value;
	}	// setEnabled method

//	sets destination IP address
	public void setDestinationIPAddress(String value) {
		destinationIPAddress = value;
	}	// setDestinationIPAddress method

//	sets community name
	public void setCommunityName (String value) {
		communityName = value;
	}	// setcommunityName method

	 @Override
	 public String toString() {
	  String descriptionString = "";
	  descriptionString += "\n\tSNMP Alarm Status:  " +
		((enabled == true) ? "ENABLED" : "DISABLED");
	  descriptionString += "\n\tDestination IP Address:  " + 
	   destinationIPAddress;
	  descriptionString += "\n\tCommunity Name:  " +
	   communityName;
	  descriptionString += "\n";
	  return descriptionString;
	 }
	 
	 protected void writeInstallLog() {
	  String logString = "SNMP Destination Configuration";
	  logString += toString();
	  AiwInstallLogger.log(logString);
	 }
}	// SNMPDescription class
