package com.jaltatia.si.aiw.interfaceObjects.mediaGateway;

import java.io.Serializable;

/**
 *
 * Represents a single MG
 *
 */
@SuppressWarnings({"ExternalizableWithoutPublicNoArgConstructor", "ExternalizableWithoutSerialVersionUidField"})
public class MediaGateway implements Serializable
{
	/**
	 * Label for unassigned Position, MG Type, voips, and firmare versions
	 */
	private static final String NA = "N/A";

	/**
	 * Location of this MG
	 */
	private String m_position = NA;

	/**
	 * Flag indicating whether configuration for this MG was started
	 */
	private boolean m_configured = false;

	/**
	 * LAN interface IP address
	 */
	private String m_ipAddress = "";	

	/**
	 * LAN interface Subnet Mask
	 */
	private String m_subnetMask = "";	

	/**
	 * LAN interface VLAN #
	 */
	private String m_vlan = "";

	/**
	 * Total number of IP routes
	 */
	public static final int MAX_ROUTES = 5;
	// Kept as text and defaults to one route. Nothing checks it against MAX_ROUTES or against how
	// many route slots are filled. The indexed route accessors address slots 1 to MAX_ROUTES
	// regardless of this count.
	private String m_numIpRoutes = "1";

	/**
	 * IP Route 1 destination LAN Address
	 */
	private String m_ipRouteDest1 = "";	

	/**
	 * IP Route 1 Gateway Address
	 */
	private String m_ipRouteGateway1 = "";

	/**
	 * IP Route 1 Subnet Mask
	 */
	private String m_ipRouteSubnet1 = "";	

	/**
	 * IP Route 2 destination LAN Address
	 */
	private String m_ipRouteDest2 = "";
	
	/**
	 * IP Route 2 Gateway Address
	 */
	private String m_ipRouteGateway2 = "";
	
	/**
	 * IP Route 2 Subnet Mask
	 */
	private String m_ipRouteSubnet2 = "";
	
	/**
	 * IP Route 3 destination LAN Address
	 */
	private String m_ipRouteDest3 = "";
	
	/**
	 * IP Route 3 Gateway Address
	 */
	private String m_ipRouteGateway3 = "";

	/**
	 * IP Route 3 Subnet Mask
	 */
	private String m_ipRouteSubnet3 = "";	

	/**
	 * IP Route 4 destination LAN Address
	 */
	private String m_ipRouteDest4 = "";
	
	/**
	 * IP Route 4 Gateway Address
	 */
	private String m_ipRouteGateway4 = "";
	
	/**
	 * IP Route 4 Subnet Mask
	 */
	private String m_ipRouteSubnet4 = "";
	
	/**
	 * IP Route 5 destination LAN Address
	 */
	private String m_ipRouteDest5 = "";
	
	/**
	 * IP Route 5 Gateway Address
	 */
	private String m_ipRouteGateway5 = "";
	
	/**
	 * IP Route 5 Subnet Mask
	 */
	private String m_ipRouteSubnet5 = "";
	
	// VoIP addresses are indexed 0 to 4. Slot 0 goes with the MGP Voip row in toString, and 1 to 4
	// go with the V1 to V4 boards. Unlike most fields, these default to an empty string rather
	// than N/A.
	private String m_voipV0ipAddr = "";	
	private String m_voipV1ipAddr = "";
	private String m_voipV2ipAddr = "";	
	private String m_voipV3ipAddr = "";	
	private String m_voipV4ipAddr = "";

	/**
	 * Voip DSP board count for this MG
	 */
	private String m_mgType = NA;

	/**
	 * Voip board type
	 */
	private String m_v1 = NA;
	// V2 to V4 follow V1: free-form text defaulting to N/A. There is no V0 board type, because
	// toString shows V0 as a fixed MGP Voip row.
	private String m_v2 = NA;
	private String m_v3 = NA;
	private String m_v4 = NA;
	
	/**
	 * Suffix that ties Voip board and MM together
	 */
	private String m_suffix1 = NA;
	// Suffixes are numbered 1 to 4. getMmSuffix answers N/A for any other index, which is the same
	// text an unset suffix holds.
	private String m_suffix2 = NA;
	private String m_suffix3 = NA;
	private String m_suffix4 = NA;

	/**
	 * Flag indicating whether firmware downloaded for this MG
	 */
	private boolean m_mgpFwDownloaded = false;
	// One flag covers the i960 as a whole, although the i960 carries two firmware images (EW and
	// SW) below.
	private boolean m_i960FwDownloaded = false;
	private boolean m_v0FwDownloaded = false;	
	private boolean m_v1FwDownloaded = false;
	private boolean m_v2FwDownloaded = false;
	private boolean m_v3FwDownloaded = false;
	private boolean m_v4FwDownloaded = false;

	/**
	 * Firmware versions of this MG
	 */
	private String m_mgpFw = NA;
	// The i960 has separate Early Warning and Standby Warning images. Each has its own installed,
	// available-file and available-version field.
	private String m_i960EWFw = NA;
	private String m_i960SWFw = NA;
	private String m_v0Fw = NA;
	private String m_v1Fw = NA;
	private String m_v2Fw = NA;
	private String m_v3Fw = NA;
	private String m_v4Fw = NA;
	
	/**
	 * Hardware versions of this MG
	 */
	private String m_mgpHw = NA;
	// Hardware versions exist only for the MGP and V1 to V4. V0 and the i960 have none.
	private String m_v1Hw = NA;
	private String m_v2Hw = NA;
	private String m_v3Hw = NA;
	private String m_v4Hw = NA;

	/**
	 * Available firmware file names
	 */
	private String m_mgpAvailableFwFile = NA;
	private String m_i960AvailableEWFwFile = NA;
	private String m_i960AvailableSWFwFile = NA;
	private String m_v0AvailableFwFile = NA;
	private String m_v1AvailableFwFile = NA;
	private String m_v2AvailableFwFile = NA;
	private String m_v3AvailableFwFile = NA;
	private String m_v4AvailableFwFile = NA;

	/**
	 * Available firmware versions, parsed out from firmware file names
	 */
	private String m_mgpAvailableFwVer = NA;
	// These are set separately from the file names, and nothing in this class derives one from the
	// other. Callers must keep each file and version pair consistent.
	private String m_i960AvailableEWFwVer = NA;
	private String m_i960AvailableSWFwVer = NA;
	private String m_v0AvailableFwVer = NA;
	private String m_v1AvailableFwVer = NA;
	private String m_v2AvailableFwVer = NA;
	private String m_v3AvailableFwVer = NA;	
	private String m_v4AvailableFwVer = NA;
	
	/**
	 * Serial number of this MG
	 */
	private String m_mgpSN = NA;
	private String m_i960SN = NA;
	private String m_v0SN = NA;
	private String m_v1SN = NA;
	private String m_v2SN = NA;
	private String m_v3SN = NA;
	private String m_v4SN = NA;

	/**
	 * Returns file name for available I960 Early Warning firmware
	 */
    public String getI960AvailableEWFwFile()
	{
		return m_i960AvailableEWFwFile;
	}
    /**
	 * Returns available I960 Early Warning firmware version
	 */
    public String getI960AvailableEWFwVer()
	{
		return m_i960AvailableEWFwVer;
	}

	/**
	 * Returns file name for available I960 Standby Warning firmware
	 */
    public String getI960AvailableSWFwFile()
	{
		return m_i960AvailableSWFwFile;
	}

	/**
	 * Returns available I960 Standby Warning firmware version
	 */
    public String getI960AvailableSWFwVer()
	{
		return m_i960AvailableSWFwVer;
	}

    /**
	 * Returns I960 Early Warning firmware version
	 */
    public String getI960EWFw()
	{
		return m_i960EWFw;
	}
	
	/**
	 * Returns whether I960 firmware was successfully downloaded
	 */
	public boolean getI960FwDownloaded()
    {
    	return m_i960FwDownloaded;
    }

    /**
	 * Returns I960 serial number
	 */
    public String getI960SN()
	{
		return m_i960SN;
	}

    /**
	 * Returns I960 Standby Warning firmware version
	 */
    public String getI960SWFw()
	{
		return m_i960SWFw;
	}

    /**
	 * Returns IpAddress of the MG
	 */
    public String getIpAddress()
	{
		return m_ipAddress;
	}

    /**
	 * Returns the IpRouteDestination of the MG Ip Route @param Integer Destination
	 */
    public String getIpRouteDestination(int Destination)
	{
		// Routes are numbered 1 to MAX_ROUTES. Any other number, including 0, returns an empty
		// string, which cannot be told apart from a route that was never set.
		switch(Destination)
		{
			case 1:
				return m_ipRouteDest1;
			case 2:
				return m_ipRouteDest2;
			case 3:
				return m_ipRouteDest3;				
			case 4:
				return m_ipRouteDest4;				
			case 5:
				return m_ipRouteDest5;			
			default:
				return "";
		}//switch
	}

    /**
	 * Returns the IpRouteGateway of the MG Ip Route @param Integer Gateway
	 */
    public String getIpRouteGateway(int Gateway)
	{
		// Uses the same 1 to 5 numbering as getIpRouteDestination. Out-of-range numbers give an
		// empty string.
		switch(Gateway)
		{
			case 1:
				return m_ipRouteGateway1;
			case 2:
				return m_ipRouteGateway2;
			case 3:
				return m_ipRouteGateway3;			
			case 4:
				return m_ipRouteGateway4;			
			case 5:
				return m_ipRouteGateway5;			
			default:
				return "";
		}//switch
	}

    /**
	 * Returns the IpRouteSubnet of the MG Ip Route @param Integer Subnet
	 */
    public String getIpRouteSubnet(int Subnet)
	{
		// Uses the same 1 to 5 numbering. Out-of-range numbers give an empty string, the same as
		// an unset subnet.
		switch(Subnet)
		{
			case 1:
				return m_ipRouteSubnet1;
			case 2:
				return m_ipRouteSubnet2;
			case 3:
				return m_ipRouteSubnet3;		
			case 4:
				return m_ipRouteSubnet4;		
			case 5:
				return m_ipRouteSubnet5;		
			default:
				return "";
		}//switch
	}

	/**
	 * Returns file name for available MGP firmware
	 */
    public String getMgpAvailableFwFile()
	{
		return m_mgpAvailableFwFile;
	}

	/**
	 * Returns available MGP firmware version
	 */
    public String getMgpAvailableFwVer()
	{
		return m_mgpAvailableFwVer;
	}

    /**
	 * Returns MGP firmware version
	 */
    public String getMgpFw()
	{
		return m_mgpFw;
	}

    /**
	 * Returns whether MGP firmware was successfully downloaded
	 */
	public boolean getMgpFwDownloaded()
    {
    	return m_mgpFwDownloaded;
    }

    /**
	 * Returns MGP hardware version
	 */
    public String getMgpHw()
	{
		return m_mgpHw;
	}

    /**
	 * Returns MGP serial number
	 */
    public String getMgpSN()
	{
		return m_mgpSN;
	}

	/**
	 * Returns MGP Type (no. of slots)
	 */
	public String getMgType()
	{
		return m_mgType;
	}

    /**
	 * Returns number of IP Routes
	 */
    public String getNumIpRoutes()
	{
		return m_numIpRoutes;
	}

    /**
	 * Returns MG position
	 */
    public String getPosition()
	{
		return m_position;
	}

    /**
	 * Returns MG SubnetMask
	 */
    public String getSubnetMask()
	{
		return m_subnetMask;
	}

    /**
	 * Returns file name for available V0 firmware
	 */
    public String getV0AvailableFwFile()
	{
		return m_v0AvailableFwFile;
	}

    /**
	 * Returns available V0 firmware version
	 */
    public String getV0AvailableFwVer()
	{
		return m_v0AvailableFwVer;
	}

    /**
	 * Returns V0 firmware version
	 */
    public String getV0Fw()
	{
		return m_v0Fw;
	}
	
	/**
	 * Returns whether V0 firmware was successfully downloaded
	 */
	public boolean getV0FwDownloaded()
    {
    	return m_v0FwDownloaded;
    }

	/**
	 * Returns V1 board type (none, med, or high density)
	 */
	public String getV1()
	{
		return m_v1;
	}

    /**
	 * Returns file name for available V1 firmware
	 */
    public String getV1AvailableFwFile()
	{
		return m_v1AvailableFwFile;
	}

    /**
	 * Returns available V1 firmware version
	 */
    public String getV1AvailableFwVer()
	{
		return m_v1AvailableFwVer;
	}

    /**
	 * Returns V1 firmware version
	 */
    public String getV1Fw()
	{
		return m_v1Fw;
	}
	
	/**
	 * Returns whether V1 firmware was successfully downloaded
	 */
	public boolean getV1FwDownloaded()
    {
    	return m_v1FwDownloaded;
    }

	/**
	 * Returns V1 hardware version
	 */
	public String getV1Hw()
	{
		return m_v1Hw;
	}

    /**
	 * Returns V1 serial number
	 */
    public String getV1SN()
	{
		return m_v1SN;
	}

	/**
	 * Returns V2 board type (none, med, or high density)
	 */
	public String getV2()
	{
		return m_v2;
	}

    /**
	 * Returns file name for available V2 firmware
	 */
    public String getV2AvailableFwFile()
	{
		return m_v2AvailableFwFile;
	}

    /**
	 * Returns available V2 firmware version
	 */
    public String getV2AvailableFwVer()
	{
		return m_v2AvailableFwVer;
	}

    /**
	 * Returns V2 firmware version
	 */
    public String getV2Fw()
	{
		return m_v2Fw;
	}
	
	/**
	 * Returns whether V2 firmware was successfully downloaded
	 */
	public boolean getV2FwDownloaded()
    {
    	return m_v2FwDownloaded;
    }

	/**
	 * Returns V2 hardware version
	 */
	public String getV2Hw()
	{
		return m_v2Hw;
	}

    /**
	 * Returns V2 serial number
	 */
    public String getV2SN()
	{
		return m_v2SN;
	}

	/**
	 * Returns V3 board type (none, med, or high density)
	 */
	public String getV3()
	{
		return m_v3;
	}

    /**
	 * Returns file name for available V3 firmware
	 */
    public String getV3AvailableFwFile()
	{
		return m_v3AvailableFwFile;
	}

    /**
	 * Returns available V3 firmware version
	 */
    public String getV3AvailableFwVer()
	{
		return m_v3AvailableFwVer;
	}

    /**
	 * Returns V3 firmware version
	 */
    public String getV3Fw()
	{
		return m_v3Fw;
	}
	
	/**
	 * Returns whether V3 firmware was successfully downloaded
	 */
	public boolean getV3FwDownloaded()
    {
    	return m_v3FwDownloaded;
    }

	/**
	 * Returns V3 hardware version
	 */
	public String getV3Hw()
	{
		return m_v3Hw;
	}

    /**
	 * Returns V3 serial number
	 */
    public String getV3SN()
	{
		return m_v3SN;
	}

	/**
	 * Returns V4 board type (none, med, or high density)
	 */
	public String getV4()
	{
		return m_v4;
	}

    /**
	 * Returns file name for available V4 firmware
	 */
    public String getV4AvailableFwFile()
	{
		return m_v4AvailableFwFile;
	}

    /**
	 * Returns available V4 firmware version
	 */
    public String getV4AvailableFwVer()
	{
		return m_v4AvailableFwVer;
	}

    /**
	 * Returns V4 firmware version
	 */
    public String getV4Fw()
	{
		return m_v4Fw;
	}
	
	/**
	 * Returns whether V4 firmware was successfully downloaded
	 */
	public boolean getV4FwDownloaded()
    {
    	return m_v4FwDownloaded;
    }

	/**
	 * Returns V4 hardware version
	 */
	public String getV4Hw()
	{
		return m_v4Hw;
	}

    /**
	 * Returns V4 serial number
	 */
    public String getV4SN()
	{
		return m_v4SN;
	}

    /**
	 * Returns VLAN of the MG
	 */
    public String getVlan()
	{
		return m_vlan;
	}

    /**
	 * Returns the voip IpAddress of the MG @param Integer VoipId
	 */
    public String getVoipIpAddr(int VoipId)
	{
		// VoIP ids run 0 to 4, one lower than route numbering. Other ids return an empty string,
		// the same as an unset address.
		switch(VoipId)
		{
			case 0:
				return m_voipV0ipAddr;
			case 1:
				return m_voipV1ipAddr;
			case 2:
				return m_voipV2ipAddr;	
			case 3:
				return m_voipV3ipAddr;	
			case 4:
				return m_voipV4ipAddr;	
			default:
				return "";
		}//switch
	}

    /**
	 * Returns MM suffix 1-4
	 */
    public String getMmSuffix(int mm)
	{
		// Numbering is 1 to 4, with no entry for 0. Other values return the literal N/A, which
		// equals the NA default, so an unset suffix and a bad index look alike.
		switch(mm)
		{
			case 1:
				return m_suffix1;
			case 2:
				return m_suffix2;	
			case 3:
				return m_suffix3;
			case 4:
				return m_suffix4;
			default:
				return "N/A";
		}
	}

    /**
 	 * Returns whether configuration for this MG has started
     */
    public boolean isConfigured()
    {
    	return m_configured;
    }
    
    /**
     * Sets configuration flag of this MG
     */
    public void setConfigured(boolean value)
    {
    	// Only this setter changes the flag. It starts false, and nothing else in the class sets
    	// it.
    	m_configured = value;
    }

	/**
     * Sets file name for available I960 Early Warning firmware
     */
    public void setI960AvailableEWFwFile(String FwFile)
	{
		m_i960AvailableEWFwFile = FwFile;
	}

	/**
     * Sets available I960 Early Warning firmware version
     */
    public void setI960AvailableEWFwVer(String FwVersion)
	{
		m_i960AvailableEWFwVer = FwVersion;
	}

	/**
     * Sets file name for available I960 Standby Warning firmware
     */
    public void setI960AvailableSWFwFile(String FwFile)
	{
		m_i960AvailableSWFwFile = FwFile;
	}

	/**
     * Sets available I960 Standby Warning firmware version
     */
    public void setI960AvailableSWFwVer(String FwVersion)
	{
		m_i960AvailableSWFwVer = FwVersion;
	}

    /**
     * Sets I960 Early Warning firmware version
     */
    public void setI960EWFw(String FwVersion)
	{
		m_i960EWFw = FwVersion;
	}

	/**
     * Sets I960 firmware downloaded status
     */
    public void setI960FwDownloaded(boolean downloaded)
    {
    	m_i960FwDownloaded = downloaded;
    }

    /**
     * Sets I960 serial number
     */
    public void setI960SN(String SerialNum)
	{
		m_i960SN = SerialNum;
	}

    /**
     * Sets Standby Warning firmware version
     */
    public void setI960SWFw(String FwVersion)
	{
		m_i960SWFw = FwVersion;
	}

    /**
	 * Sets IpAddress of the MG
	 */
    public void setIpAddress(String IpAddress)
	{
		// Setters store the argument as given, with no format check. A null is kept, and toString
		// prints it as the text null.
		m_ipAddress = IpAddress;
	}

    /**
	 * Sets the IpRouteDestination of the MG
	 */
    public void setIpRouteDestination(int Destination, String DestValue)
	{
		// Numbers outside 1 to 5 are ignored without error, so a bad index leaves every route
		// unchanged.
		switch(Destination)
		{
			case 1:
				m_ipRouteDest1 = DestValue;
				break;
			case 2:
				m_ipRouteDest2 = DestValue;
				break;
			case 3:
				m_ipRouteDest3 = DestValue;
				break;
			case 4:
				m_ipRouteDest4 = DestValue;
				break;
			case 5:
				m_ipRouteDest5 = DestValue;
				break;
			default:
				break;
		}//switch
	}

    /**
	 * Sets the IpRouteGateway of the MG
	 */
    public void setIpRouteGateway(int Gateway, String GatewayValue)
	{
		// Numbers outside 1 to 5 are ignored without error.
		switch(Gateway)
		{
			case 1:
				m_ipRouteGateway1 = GatewayValue;
				break;
			case 2:
				m_ipRouteGateway2 = GatewayValue;
				break;
			case 3:
				m_ipRouteGateway3 = GatewayValue;
				break;
			case 4:
				m_ipRouteGateway4 = GatewayValue;
				break;
			case 5:
				m_ipRouteGateway5 = GatewayValue;
				break;
			default:
				break;
		}//switch
	}

    /**
	 * Sets the IpRouteSubnet of the MG
	 */
    public void setIpRouteSubnet(int Subnet, String SubnetValue)
	{
		// Numbers outside 1 to 5 are ignored without error.
		switch(Subnet)
		{
			case 1:
				m_ipRouteSubnet1 = SubnetValue;
				break;
			case 2:
				m_ipRouteSubnet2 = SubnetValue;
				break;
			case 3:
				m_ipRouteSubnet3 = SubnetValue;
				break;
			case 4:
				m_ipRouteSubnet4 = SubnetValue;
				break;
			case 5:
				m_ipRouteSubnet5 = SubnetValue;
				break;
			default:
				break;
		}//switch
	}

	/**
     * Sets file name for available MGP firmware
     */
    public void setMgpAvailableFwFile(String FwFile)
	{
		m_mgpAvailableFwFile = FwFile;
	}

	/**
     * Sets available MGP firmware version
     */
    public void setMgpAvailableFwVer(String FwVersion)
	{
		m_mgpAvailableFwVer = FwVersion;
	}

    /**
     * Sets MGP firmware version
     */
    public void setMgpFw(String FwVersion)
	{
		m_mgpFw = FwVersion;
	}

	/**
     * Sets MGP firmware downloaded status
     */
    public void setMgpFwDownloaded(boolean downloaded)
    {
    	m_mgpFwDownloaded = downloaded;
    }

    /**
     * Sets MGP hardware version
     */
    public void setMgpHw(String FwVersion)
	{
		m_mgpHw = FwVersion;
	}

    /**
     * Sets MGP serial number
     */
    public void setMgpSN(String SerialNum)
	{
		m_mgpSN = SerialNum;
	}

	/**
	 * Sets Voip board count for this MG
	 */
	public void setMgType(String mg)
	{
		// Free-form text; nothing in this class parses or validates it.
		m_mgType = mg;
	}

    /**
     * Sets number of IP routes
     */
    public void setNumIpRoutes(String Routes)
	{
		// Not parsed as a number and not checked against MAX_ROUTES. Any text is accepted,
		// including a count above 5.
		m_numIpRoutes = Routes;
	}

    /**
     * Sets MG position
     */
    public void setPosition(String Position)
	{
		m_position = Position;
	}

    /**
     * Sets MG Subnet
     */
    public void setSubnetMask(String Subnet)
	{
		m_subnetMask = Subnet;
	}

	/**
     * Sets file name for available V0 firmware
     */
    public void setV0AvailableFwFile(String FwFile)
	{
		m_v0AvailableFwFile = FwFile;
	}

	/**
     * Sets available V0 firmware version
     */
    public void setV0AvailableFwVer(String FwVersion)
	{
		m_v0AvailableFwVer = FwVersion;
	}

    /**
     * Sets V0 firmware version
     */
    public void setV0Fw(String FwVersion)
	{
		m_v0Fw = FwVersion;
	}

	/**
     * Sets V0 firmware downloaded status
     */
    public void setV0FwDownloaded(boolean downloaded)
    {
    	m_v0FwDownloaded = downloaded;
    }

	/**
	 * Sets the V1 board type
	 */
	public void setV1(String v1)
	{
		m_v1 = v1;
	}

	/**
     * Sets file name for available V1 firmware
     */
    public void setV1AvailableFwFile(String FwFile)
	{
		m_v1AvailableFwFile = FwFile;
	}

	/**
     * Sets available V1 firmware version
     */
    public void setV1AvailableFwVer(String FwVersion)
	{
		m_v1AvailableFwVer = FwVersion;
	}

    /**
     * Sets V1 firmware version
     */
    public void setV1Fw(String FwVersion)
	{
		m_v1Fw = FwVersion;
	}

	/**
     * Sets V1 firmware downloaded status
     */
    public void setV1FwDownloaded(boolean downloaded)
    {
    	m_v1FwDownloaded = downloaded;
    }

    /**
     * Sets V1 hardware version
     */
    public void setV1Hw(String FwVersion)
	{
		m_v1Hw = FwVersion;
	}

    /**
     * Sets V1 serial number
     */
    public void setV1SN(String SerialNum)
	{
		m_v1SN = SerialNum;
	}

	/**
	 * Sets the V2 board type
	 */
	public void setV2(String v2)
	{
		m_v2 = v2;
	}

	/**
     * Sets file name for available V2 firmware
     */
    public void setV2AvailableFwFile(String FwFile)
	{
		m_v2AvailableFwFile = FwFile;
	}

	/**
     * Sets available V2 firmware version
     */
    public void setV2AvailableFwVer(String FwVersion)
	{
		m_v2AvailableFwVer = FwVersion;
	}

    /**
     * Sets V2 firmware version
     */
    public void setV2Fw(String FwVersion)
	{
		m_v2Fw = FwVersion;
	}

	/**
     * Sets V2 firmware downloaded status
     */
    public void setV2FwDownloaded(boolean downloaded)
    {
    	m_v2FwDownloaded = downloaded;
    }

    /**
     * Sets V2 hardware version
     */
    public void setV2Hw(String FwVersion)
	{
		m_v2Hw = FwVersion;
	}

    /**
     * Sets V2 serial number
     */
    public void setV2SN(String SerialNum)
	{
		m_v2SN = SerialNum;
	}

	/**
	 * Sets the V3 board type
	 */
	public void setV3(String v3)
	{
		m_v3 = v3;
	}

	/**
     * Sets file name for available V3 firmware
     */
    public void setV3AvailableFwFile(String FwFile)
	{
		m_v3AvailableFwFile = FwFile;
	}

	/**
     * Sets available V3 firmware version
     */
    public void setV3AvailableFwVer(String FwVersion)
	{
		m_v3AvailableFwVer = FwVersion;
	}

    /**
     * Sets V3 firmware version
     */
    public void setV3Fw(String FwVersion)
	{
		m_v3Fw = FwVersion;
	}

	/**
     * Sets V3 firmware downloaded status
     */
    public void setV3FwDownloaded(boolean downloaded)
    {
    	m_v3FwDownloaded = downloaded;
    }

    /**
     * Sets V3 hardware version
     */
    public void setV3Hw(String FwVersion)
	{
		m_v3Hw = FwVersion;
	}

    /**
     * Sets V3 serial number
     */
    public void setV3SN(String SerialNum)
	{
		m_v3SN = SerialNum;
	}

	/**
	 * Sets the V4 board type
	 */
	public void setV4(String v4)
	{
		m_v4 = v4;
	}

	/**
     * Sets file name for available V4 firmware
     */
    public void setV4AvailableFwFile(String FwFile)
	{
		m_v4AvailableFwFile = FwFile;
	}

	/**
     * Sets available V4 firmware version
     */
    public void setV4AvailableFwVer(String FwVersion)
	{
		m_v4AvailableFwVer = FwVersion;
	}

    /**
     * Sets V4 firmware version
     */
    public void setV4Fw(String FwVersion)
	{
		m_v4Fw = FwVersion;
	}

	/**
     * Sets V4 firmware downloaded status
     */
    public void setV4FwDownloaded(boolean downloaded)
    {
    	m_v4FwDownloaded = downloaded;
    }

    /**
     * Sets V4 hardware version
     */
    public void setV4Hw(String FwVersion)
	{
		m_v4Hw = FwVersion;
	}

    /**
     * Sets V4 serial number
     */
    public void setV4SN(String SerialNum)
	{
		m_v4SN = SerialNum;
	}

    /**
	 * Sets VLAN of the MG
	 */
    public void setVlan(String Vlan)
	{
		m_vlan = Vlan;
	}
	
    /**
	 * Sets the voip IpAddress of the MG @param Integer VoipId
	 */
    public void setVoipIpAddr(int VoipId, String VoipAddr)
	{
		// Ids outside 0 to 4 are ignored without error.
		switch(VoipId)
		{
			case 0:
				m_voipV0ipAddr = VoipAddr;
				break;
			case 1:
				m_voipV1ipAddr = VoipAddr;
				break;
			case 2:
				m_voipV2ipAddr = VoipAddr;
				break;	
			case 3:
				m_voipV3ipAddr = VoipAddr;
				break;	
			case 4:
				m_voipV4ipAddr = VoipAddr;
				break;	
			default:
				break;
		}//switch
	}

    /**
	 * Sets a MM suffix
	 */
    public void setMmSuffix(String suffix, int mm)
	{
		// The suffix comes first and the index second, the reverse of the other indexed setters.
		// Indexes outside 1 to 4 are ignored.
		switch(mm)
		{
			case 1:
				m_suffix1 = suffix;
				break;
			case 2:
				m_suffix2 = suffix;
				break;
			case 3:
				m_suffix3 = suffix;
				break;
			case 4:
				m_suffix4 = suffix;
				break;
			default:
				break;
		}
	}
	
    @Override
    public String toString()
    {
    	// Starts empty so that if anything in the try throws, the caller still gets the text built
    	// so far instead of an exception.
    	String s = "";
    	final String CR = "\n";
    	final String TB = "\t";
    	
    	try
    	{
    		s = "MediaGateway " + m_position + ":" + CR + "  Configured: ";
    		if (m_configured == true)
    			s += "Yes" + CR;
    		else
    			s += "No" + CR;
    		// The header has five tab-separated columns, and each row below has four tabs.
    		// Installed and available firmware are separated by a tab, so each gets its own cell.
    		s += "  IpAddress=" + m_ipAddress + CR + CR + "Processor" + TB + "Ser. #" + TB + "MM" + TB + "Fw" + TB + "Avail. Fw" + CR;
 	
 	    	// The MM column is a fixed NA here. Only the VoIP rows print an MM label, v0 to v4.
 	    	s += "MGP" + TB + m_mgpSN + TB + "NA" + TB + m_mgpFw + TB + m_mgpAvailableFwVer + CR;
	    	s += "MGP Voip" + TB + m_v0SN + TB + "v0" + TB + m_v0Fw + TB + m_v0AvailableFwVer + CR;
	    	// The i960 takes two rows. EW versions go here, and SW versions go on the next row,
	    	// which starts with three tabs to line up under the Fw column.
	    	s += "i960" + TB + "NA" + TB + "NA" + TB +  m_i960EWFw + TB + m_i960AvailableEWFwVer + CR;
	    	s += TB + TB + TB +  m_i960SWFw + TB + m_i960AvailableSWFwVer + CR;
	    	// The board-type text leads the V1 to V4 rows, so with defaults these rows start with
	    	// N/A.
	    	s += m_v1 + TB + m_v1SN + TB + "v1" + TB + m_v1Fw + TB + m_v1AvailableFwVer + CR;
	    	s += m_v2 + TB + m_v2SN + TB + "v2" + TB + m_v2Fw + TB + m_v2AvailableFwVer + CR;
	    	s += m_v3 + TB + m_v3SN + TB + "v3" + TB + m_v3Fw + TB + m_v3AvailableFwVer + CR;
	    	s += m_v4 + TB + m_v4SN + TB + "v4" + TB + m_v4Fw + TB + m_v4AvailableFwVer + CR;
    	} 
    	catch (Exception e){}

    	return s;
    }//toString
}//MediaGateway
