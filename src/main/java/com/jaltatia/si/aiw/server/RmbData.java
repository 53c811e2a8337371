package com.jaltatia.si.aiw.server;

/**
 * Stores data from an RMB configuration.
 *
 */
public class RmbData
{
	/** True if the RMB was detected. */
	private boolean rmbDetected		= false;
	
	/** True if the RMB's Ethernet Interface enabled. */
	private boolean intfEnabled		= false;

	/** The RMB's IP address. */
	private String ipAddress;
	
	/** The RMB's Subnet Mask. */
	private String subnetMask;
	
	/** The RMB's Default Gateway. */
	private String defaultGateway;
	
	/**
	 * Constructs an uninitialized RmbData object.
	 */
	public RmbData()
	{
	}
	
	/**
	 * Constructs an initialized RmbData object.
	 * @param detected True if RMB detected.
	 * @param enabled True if RMB's Ethernet interface is enabled.
	 * @param ipAddr RMB's IP address.
	 * @param mask RMB's Subnet Mask.
	 * @param gateway RMB's Default Gateway.
	 */
	public RmbData(boolean detected, boolean enabled, String ipAddr, String mask, String gateway)
	{
		// Goes through the setters, so the stored values are the same as if each setter were
		// called. Strings are kept as given, untrimmed and possibly null.
		setRmbDetected(detected);
		setIntfEnabled(enabled);
		setIPAddress(ipAddr);
		setSubnetMask(mask);
		setDefaultGateway(gateway);
	}
	
	/**
	 * Determines if the RMB was detected.
	 * @return "True" if the RMB was detected.
	 */
	public boolean isRmbDetected()
	{
		return rmbDetected;
	}
	
	/**
	 * Sets the "RMB Detected" flag.
	 * @param detected "True" if the RMB was detected.
	 */
	public void setRmbDetected(boolean detected)
	{
		rmbDetected = detected;
	}
	
	/**
	 * Determines if the RMB's Ethernet interface is enabled.
	 * @return "True" if the RMB's Ethernet interface is enabled.
	 */
	public boolean isIntfEnabled()
	{
		return intfEnabled;
	}
	
	/**
	 * Sets the RMB's Ethernet interface status.
	 * @param enabled "True" if the RMB's Ethernet interface is enabled.
	 */
	public void setIntfEnabled(boolean enabled)
	{
		intfEnabled = enabled;
	}

	/**
	 * Gets the RMB's IP address.
	 * @return The RMB's IP address.
	 */
	public String getIPAddress()
	{
		return ipAddress != null ? ipAddress.trim() : "";
	}

	/**
	 * Sets the RMB's IP address.
	 * @param ipAddr The RMB's IP address.
	 */
	public void setIPAddress(String ipAddr)
	{
		// Stored exactly as given, including null. Trimming and null handling happen only in the
		// getter.
		ipAddress = ipAddr;
	}

	/**
	 * Gets the RMB's Subnet Mask.
	 * @return The RMB's Subnet Mask.
	 */
	public String getSubnetMask()
	{
		return subnetMask != null ? subnetMask.trim() : "";
	}

	/**
	 * Sets the RMB's Subnet Mask.
	 * @param mask The RMB's Subnet Mask.
	 */
	public void setSubnetMask(String mask)
	{
		subnetMask = mask;
	}

	/**
	 * Gets the RMB's Default Gateway.
	 * @return The RMB's Default Gateway.
	 */
	public String getDefaultGateway()
	{
		return defaultGateway != null ? defaultGateway.trim() : "";
	}

	/**
	 * Sets the RMB's Default Gateway.
	 * @param gateway The RMB's Default Gateway.
	 */
	public void setDefaultGateway(String gateway)
	{
		defaultGateway = gateway;
	}

	/**
	 * Converts the Rmb Object into a string.
	 * @return String representing Rmb data.
	 */
	public String toString()
	{
		// Built from the getters, so unset addresses print as empty text rather than "null". Every
		// line starts with a tab, and there is no newline after the gateway line.
		return "\tRMB Detected: " + isRmbDetected() + "\n" +
		"\tInterface Enabled: " + isIntfEnabled() + "\n" +
		"\tIP Address: " + getIPAddress() + "\n" +
		"\tSubnet Mask: " + getSubnetMask() + "\n" +
		"\tDefault Gateway: " + getDefaultGateway();
	}

}
