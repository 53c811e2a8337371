package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.alarming.AlarmingConstants;
import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerTime;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

// ============================================================================ 
// ServerImpl A PC stub implementation of ServerInterface that returns
// canned values instead of talking to a real Media Server.
// ============================================================================
public class ServerImpl extends InterfaceBase implements ServerInterface, ServerConstants, AlarmingConstants {
	/**
	 * Returned by getSystemName until setSystemName replaces it.
	 */
	private String m_systemName = "real-media-server";
	private String m_serialNumber = "00775522";
	/**
	 * Failure code returned by login. It is an instance field, not a shared constant.
	 */
	private int LOGIN_FAILED = -1;
	
	// Constants for common file locations
    private final String TMP_DIR = "/tmp/";
    private final String ECS_CONF = "/etc/opt/ecs/ecs.conf";
    private final String SERVERS_CONF = "/etc/opt/ecs/servers.conf";
    private final String AIW_AUTH = "/usr/bin/sudo /opt/ecs/sys/aiw_auth";
    private final String AIW_PROXY= "/usr/bin/sudo /opt/ecs/sys/aiw_proxy";
    
    /* 
     * Login to the Media Server. Only the craft and dadmin logins
     * are accepted; anything else fails.
     */
	public int login(String login, String password)
	{
		// Only the login name decides the result, and the password is not read. A null login
		// throws NullPointerException from equals.
		if (login.equals("craft") || login.equals("dadmin")) {
			return 0;
		}
		
		// Callers see 0 for success and this value, -1, for failure.
		return LOGIN_FAILED;
	}
		
	public String removePatch(String patchId)
	{
		return "";
	}
	
	public String activatePatch(String patchId)
	{
		return "";
	}
	
	public String deactivatePatch(String patchId)
	{
		return "";
	}
	
	public String installPatch(String fileName)
	{
		return "";
	}
	
	public Vector getPatchInfo()
	{
		Vector retVector = new Vector();
		
		String tmp = "00.0.214.0-0002   applied Patch 0002 for 214.0";
		retVector.addElement(tmp);
		
		return retVector;
	}
	
	public boolean isSwitchUp()
	{
		return true;
	}
		
	public boolean saveTrans()
	{
		return true;
	}
	
	
	public Hashtable readSessionFile(String sessionFile)
	{
		// Returns null, not an empty table, so callers must test for null before reading entries.
		return null;
	}
	
	public boolean stopMv()
	{
		return true;
	}
	
	public boolean startMv()
	{
		return true;
	}
	
	public boolean restartMv(String level)
	{
		return true;
	}
	
	public boolean areTranslationsNull()
	{
		return false;
	}
	
	public boolean isLicenseInstalled()
	{
		return true;
	}
	
	public boolean isPasswordFileInstalled()
	{
		return true;
	}
	
	public String loadLicense()
	{
		// loadLicense, statusLicense and updateExpire all return an empty string, not null;
		// loadPassword returns "0", the code of an installed authentication file.
		return "";
	}
	
	public String loadPassword()
	{
		return "0";
	}
	
	public String statusLicense()
	{
		return "";
	}
	
	public boolean statusLicense(String cmd, Vector stdOut, Vector stdErr)
	{
		return true;
	}
	
	public String updateExpire(String sessionFile)
	{
			return "";
	}

	/* 
     * Set systemName
     */
    public void setSystemName(String name) { 
        
			    // Stored as given, with no check, so null is kept and later returned by
			    // getSystemName.
			    m_systemName = name;

        return;
    }
    
   /* 
     * Return the system name of the switch.
     * 
     */
   public String getSystemName() { 
       return m_systemName;
   }
   
   public String getSerialNumber() {
	   return m_serialNumber;
   }

   /* 
    * Return the platform type
    * 
    * @return
    *        String platform name i.e. S8500, S8700
    */
   public String getPlatform() 
   {
       // new String gives a distinct instance each call, so callers must compare with equals, not
       // ==.
       return new String("S8500");
   }
   
   
    /* 
     * Return the role of this Media Server.
     * 
     * @return
     *        String role name i.e. main
     */
   public String getRole() 
   {
       return "main";
   }
   
    /* 
     *  determinee if the server is S8500B
     *
     * @return boolean if the platform is S8500B, it returns true, otherwise,
     * 	 		returns false
     */
    public boolean isS8500B() 
    {
	    return false;
    }
    
    /* 
     *  determinee if the server is S8500C
     *
     * @return boolean if the platform is S8500C, it returns true, otherwise,
     * 	 		returns false
     */
    public boolean isS8500C() 
    {
	    // isS8500C and isS8510 both report true while getPlatform names S8500. A caller that tests
	    // several platform flags acts on whichever true one it checks first.
	    return true;
	}
	
	/* 
     *  Returns true if the media server is an S8510, otherwise false.
     * 
     */
    public boolean isS8510() 
    {
    	return true;
    }
    
    /* 
	 * Query the software version of multivantage.
	 *  
	 * @return
	 * 		 a string representing his software information.
	 */
	public String getMultiVantageVersion() 
	{
		// The value holds an HTML line break tag and is returned as is, so plain-text callers will
		// show the tag.
		return new String("R012x.00.0.214.0<br> Release String:  S8700-012-00.0.0214.0");
	
	}
  
	/* 
     *  Returns true if the media server is an S8710, otherwise false.
     * 
     */
    public boolean isS8710() 
    {
    	return false;
    }
    
    /* 
     *  Returns true if the media server is an S8720, otherwise false.
     * 
     */
    public boolean isS8720() 
    {    	
    	return false;
    	
    }
     
    /* 
     * Selects the option that will be performed by the installCommit (update/install) method.
     * 
     * @param  The install option to force.
     * 
     */
    public void setInstallOption(int arg, String versionOrFile) {
    }
    
    /* 
     * Calls the Device to install the translations to the system.
     * 
     */
    public void installCommit() 
    {
    }
    
    /* 
     * Check to see if the translation installation process is complete.
     * 
     * @return 
     *        true if complete, false if still hanging.
     */
    public boolean isInstallComplete() 
    {
        return true;
    }
    
     
    /* 
     * Makes the currently installed ecs translations permanent.
     * 
     */
    public void makeInstallPermanent() {
        return;
    }

    /* 
     * Returns all the time zones supported in this Media Server.
     * 
     * @return
     *        A vector containing each Time Zone name.
     */
    public Vector getAllTimeZones()
    {
		// An empty Vector rather than null, so callers can iterate without a null check.
		Vector result = new Vector();
		return result;
    }
	
    
    /*  
     * Get the Media Server system time.
     *
     * @return
     *        a ServerTime object that contains the date, time and timezone values
     */
    public ServerTime getServerTime() {
		// Every field is the literal text "N/A", so parsing it as a date or time will fail.
		ServerTime serverTime = new ServerTime();
        serverTime.date = "N/A";
        serverTime.time = "N/A";
	    serverTime.timezone= "N/A";

        return serverTime;
    }

    /*  
     * Set the Media Server system time.
     * 
     * @param serverTime
     *        a ServerTime object that contains date, time and timezone values. 
     *  
     */
    public void setServerTime(ServerTime serverTime) throws ServerException {
		return ;
	}

    /*  
     * Ping a host from the Media Server.
     * 
     * @param ipAddress
     *        Ip address of the Host which has to be pinged.
     */
   
    public boolean ping(String ipAddress)
    {
	return true;
    }
 
    /*  
     * queries the server translations and returns an boolean if the feature is active.
     * 
     * @param ccode  An int specifying the feature for which the status is required.
     *
     * @return Boolean value indicating weather the feature is activate or not.
     */
    public boolean isFeatureEnabled(int ccode) {
        return false;
    }

	/* 
     * Method to query wether the Switch is setup with EWL allocation file 
     *
     * @return Returns boolean true if the switch is setup with EWL allocation file.
     */
    public boolean isEwlAllocationFileInstalled() 
    {
    	return false;
    }
    
    /* 
     * queries the server translations if the LSP feature is enabled.
     * 
     * @return true if enabled, false if disabled.
     */
    public boolean isLSPEnabled() 
	{
		return false;
	}
 
	/* 
     * Method to check if dadmin logins are enabled for the target media server 
     *
     * @return Returns boolean true if dadmin logins are enabled.
     */
    public boolean isDadminEnabled()
    {
	return true;
    }
    
    /*  
     * Reboot the Media Server
     * 
     * 
     */

    public void reboot() { }

    /*  
     * Delete the translations on the Media Server
     * 
     */
     
    public void deleteTranslations() {
        return;
    }
      
	/*
	* Test the media servers modem. Note that the media should be running when this is called.
	* @param option
	*        Flag for modem test. can be -ans or -orig.
	*  
	* 
	* @return stdout of command as a Vector.
    	*/
    	
	public Vector testModem(String option) 
	{
		Vector stdOut = new Vector();
		stdOut.addElement(". PASS .");
		return stdOut;
	}

	/*
	* Invoke the  modserv  command on the media server.
	* 
	* @param option
	*        The modserv command-line options you wish to use.
	*
	* @return 
	        Vector containing stdout of the command executed
	*/
	public Vector modServ(String option) 
	{
		Vector stdOut = new Vector();

		// Options are compared exactly, as the status page sends them ("-stat -v"). An unknown
		// option yields one empty string rather than an empty Vector.
		if( option.equals("-stat -v") )
		{
			stdOut.addElement("Modem access is administered for one incoming call.");
			stdOut.addElement("Access through the modem is currently disabled.");
		}
		else if( option.equals("-off") )
		{
			stdOut.addElement("modserv -off output here");
		}
		else if( option.equals("-once") )
		{
			stdOut.addElement("modserv -once output here");
		}
		else if( option.equals("-respawn") )
		{
			stdOut.addElement("modserv -respawn output here");
		}
		else
			stdOut.addElement("");

		return stdOut;
	}
	
	/* 
     * Display the media servers Pre-administered ALM Call-out numbers.
     * 
     * @return Vector containing the output of the display command.
     */
    public Vector almCall(String arg) 
	{
		Vector stdOut = new Vector();

		// Only an empty argument produces the canned display, and any other argument returns an
		// empty Vector. The blank entries stand for the blank lines of the display, so they keep
		// their positions.
		if( arg.equals("") )
		{
			stdOut.addElement("");
			stdOut.addElement("First OSS Number:  1234567890");
			stdOut.addElement("Alarm Abbreviation on First Number: y");
			stdOut.addElement("");		
			stdOut.addElement("Second OSS Number: ");
			stdOut.addElement("Alarm Abbreviation on Second Number: y");
			stdOut.addElement("");
			stdOut.addElement("Alarm Abbreviation Timer: 4");
			stdOut.addElement("Interval between Retries: 7");
		}
		return stdOut;

	}
	
	/* 
     * Display Destinations for SNMP Alarming.
     * 
     * @return Vector containing the output lines listing the SNMP Alarming destinations
     * @throws Exception
     */
    public Vector almSNMPConf(String arg) throws Exception 
	{
		Vector stdOut = new Vector();

		// As in almCall, only an empty argument fills the Vector. The line order is header, blank
		// line, then the no-destinations message.
		if( arg.equals("") )
		{
			stdOut.addElement("");
			stdOut.addElement("   IP address     Notification    SNMP Version   Community Name      Status");
			stdOut.addElement("");
			stdOut.addElement("No destinations have been administered.");
			stdOut.addElement("");
		}
		return stdOut;

	}

	
	public Vector almEnable(String arg) throws Exception 
	{
		Vector stdOut = new Vector();

		// Only an empty argument gives the three status lines. Otherwise the Vector is empty.
		if( arg.equals("") )
		{
			stdOut.addElement("Incoming Call: disable");
			stdOut.addElement("Dial Out Alarm Origination: neither");
			stdOut.addElement("SNMP Alarm Origination:     n");
		}
		return stdOut;
	}
	
	
    /* 
     * The extra steps for S8700 to make the interface for mpcli more generic.
     * 
     * @param mpcliScriptArray
     *        Contains lines of a mpcli script, each element contains a line of the mpcli script. 
     * 
     * @return Vector The mpcli stdOut includes the set/get messages.
     * @throws Exception        
     */
    public Vector mpcli(String[] mpcliScriptArray) throws Exception 
	{
		Vector stdOut = new Vector();
		
		for (int i = 0; i < mpcliScriptArray.length; i++)
		{
			String command = mpcliScriptArray[i];
			// String.matches must match the whole command, so each pattern ends in ".*$" to act as
			// a prefix test. A command matching no prefix adds nothing, and an empty array gives
			// an empty Vector. Output lines follow the order of the script.
			if (command.matches("^logonlocal.*$"))
			{
				stdOut.addElement(new String("SUCCESS: logonlocal"));
			}
			else if (command.matches("^getnethw.*$"))
			{
				stdOut.addElement(new String("SUCCESS: getnethw -enabled"));
				stdOut.addElement(new String("  network interface enabled: true"));
			}
			else if (command.matches("^getip.*$"))
			{
				stdOut.addElement(new String("SUCCESS: getip -interface default"));
				stdOut.addElement(new String("   Hostname: rmb-host.example"));
				stdOut.addElement(new String("   Gateway IP Address: 203.0.113.254"));
				stdOut.addElement(new String("   Host IP Address: 203.0.113.148"));
				stdOut.addElement(new String("   Subnet mask: 255.255.255.0"));
			}
			else if (command.matches("^setdhcp.*$"))
			{
				stdOut.addElement(new String("SUCCESS: setdhcp -enabled type=boolean false"));
				stdOut.addElement(new String("true"));
			}
			else if (command.matches("^setnethw.*$"))
			{
				stdOut.addElement(new String("SUCCESS: setnethw -enabled type=boolean true"));
				stdOut.addElement(new String("true"));
			}
			else if (command.matches("^setip.*$"))
			{
				// All three set responses are returned whatever addresses the setip line carries.
				stdOut.addElement(new String("SUCCESS: setip -ipaddress type=String 203.0.113.148"));
				stdOut.addElement(new String("true"));
				stdOut.addElement(new String("SUCCESS: setip -subnet type=String 255.255.255.0"));
				stdOut.addElement(new String("true"));
				stdOut.addElement(new String("SUCCESS: setip -gateway type=String 203.0.113.254"));
				stdOut.addElement(new String("true"));
			}
		}
		return stdOut ;
	}

	/* 
     * Get the product ID.
     * 
     * @return String
	 *
     * @throws ServerException
     */
    public String getProductID() throws ServerException 
	{
		// setProductID discards its argument, so this value never changes.
		String result = "1000000000";
		return result;
	}


	/* 
	 * Set the product ID.
	 * 
	 * @param String id, the product ID we wish to set.
	 *  
	 */
	public void setProductID(String id) throws ServerException {
	    return;
	}

	/*  Set the -S87x0- Server Type
	 * 
	 * @param String type, the S87x0 Server Type we wish to set.
	 *  
	 */
	public void setS8700ServerType(String type) throws ServerException {
	    return;
	}

	
	/* Returns the count of physical Ethernet Ports.
	 * 
	 * @return number of Ethernet Ports
	 */
	public int getEthPorts() throws ServerException 
	{
		// The count is fixed at 4 whatever the platform flags report.
		return 4;
	}

	
	/*  
     * Determines whether the first NIC is the control NIC or the
	 * second NIC is the control NIC.
	 * 
	 * @return true if first NIC is control NIC
     * @throws ServerException  
     */
    public boolean isNicFirst () throws ServerException {
		return true;
    }

	/* 
	 * Return the ECS version of an ethernet port.
     *  
     * @param phyPort
     *        The Physical-Port.
     * 
     * @return 
     *		 ethport same as "phyPort" for 8700 
     */
    public String physicalToVirtual(String phyPort)  
	{
		
		
		// The port name passes through unchanged, and null comes back as null. The braces only
		// open a scope.
		String ethport;
		
		{
			ethport=phyPort;
		}
	
		return ethport;
	}
       
	/* 
	 * Return the physical port of an ethernet port.
     *  
     * @param ethPort
     *        The ethernet-Port.
     * 
     * @return 
     *		 physPort same as "ethPort" for 8700
     */
    public String virtualToPhysical(String ethPort) 
	{
		
		String phyport;
		{
			 // Inverse of physicalToVirtual, and also the identity, so mapping either way returns
			 // the input.
			 phyport=ethPort;
		}
		
		return phyport;

	}
	
	/* Return a vector with the ethernet speed and duplex 
	 * for interface id. Both are "Unknown" in this stub.
	 *
	 * @param eth
	 * 	the Ethernet interface
	 * 
	 * @returns 
	 *	Vector containing the speed and duplex as Strings.
	 */
	public Vector getEthSpeed( String eth)
	{
		// Element 0 is the speed and element 1 is the duplex, and both are "Unknown" for any
		// interface, null included.
		Vector v = new Vector( 2 );
		v.add( "Unknown" );
		v.add( "Unknown" );
		return v;
	}

      
	/* 
	 * Checks the status of phone messaging file(s) on media server.
	 * 
	 * @param installed
	 * 			boolean representing wether we are checking for installed file
	 * 
	 * @param installedCustom
	 * 			boolean representing wether we are checking for installed custom file
	 * 			or default file. Only used if the installed param is true.
	 * 
	 * @param isUnicode
	 * 			boolean representing wether we are checking for installed unicode files
	 * 			or latin files. Only used if the installed param is true.
	 * 
	 * @return String	
	 * 			String with information regarding the status of the file(s)
	 */
	public String getPhoneMessageFileStatus(
		boolean installed, boolean installedCustom, boolean isUnicode)
	{
		return "Not Available";
	}

    /* 
     * Installs a phone messaging file if needed.
     * 
     * @param isDefault
     *        boolean representing wether we are installing the default file 
     *        or a custom file. true = default false = custom 
     * 
     * @param isUnicode
     *        boolean representing wether we are installing a unicode 
     *        or latin file. true = unicode false = latin 
     * 
     * @return String 
	 * 			String containing the results of the install, "DONE" for success
     */
    public String installPhoneMessageFile(boolean isDefault, boolean isUnicode)  
	{
		// "DONE" is the success value the documentation names for a real install.
		return "DONE";
    }

	/*
	 * Wrapper for mount. This method is for use when we need
     * StdErr results, for example to determine what, if any, errors 
     * were thrown.
     * 
     * @param arguemnts
     * 			String containing the &amp;&amp; separated parameters
     * @param stdOut
     * 			Vector which will be populatted with stdOut
     * @param stdErr
     * 			Vector which will be populated with stdErr
     * 
     * @returns 0 for success
     */
	public int mount(String arguments, Vector stdOut, Vector stdErr)
	{
		// Returns 0, success, and leaves stdOut and stdErr as passed in.
		return 0;
	}

	/*
	 * Wrapper for umount. This method is for use when we need
     * StdErr results, for example to determine what, if any, errors 
     * were thrown.
     * 
     * @param arguemnts
     * 			String containing the &amp;&amp; separated parameters
     * @param stdOut
     * 			Vector which will be populatted with stdOut
     * @param stdErr
     * 			Vector which will be populated with stdErr
     * 
     * @returns 0 for success
     */
	public int umount( String arguments, Vector stdOut, Vector stdErr )
	{
		// Same as mount: 0, with both Vectors left untouched.
		return 0;
	}
	
	/*
	 * Copies source file to destination
	 * 
	 */
	public Vector copy(
		File source, File destination )
	throws Exception
	{
		Vector stdOut = new Vector();

		// No file is read or written. The result is one marker line whatever the arguments.
		stdOut.addElement( "PCStubs Version Of copy" );
		return stdOut;
	}

	
	/*
     * Busies out the server.
     * 
     * @return
     *        boolean to report the status of the busyout.
     */
    public boolean busyoutServer()
    {
        // Always true, and isBusied also always reports true, so a busy-out followed by a status
        // query stays consistent.
        boolean result = true;

		return result;
    }
	
/*
     * Releases the server.
     * 
     * @return
     *        boolean to report the status of the release.
     */
    public boolean releaseServer()
    {
        boolean result = true;

		return result;
    }	
	
	
	/**
	 * isActive and isStandby both return true, so a caller choosing between them decides by which
	 * it checks first.
	 */
	public boolean isActive() 
	{
		return true;
	}
	
	public boolean isStandby()
	{
		return true;
	}
	
	
	/*
     *  Get the busied status of the server
     * 
     * @return
     *        boolean status of the server
     */
    public boolean isBusied() 
    {
	return true;
    }

    public Vector avlanconfig(String arguments)
		throws Exception 
	{
		    Vector stdOut = new Vector();
			// Always one error line and never an exception, despite the throws clause.
			stdOut.addElement("Error - Unexpected PCStubs Cmd: avlanconfig Not Supported For S8500,S8700");
			return stdOut;

	}

    public Vector update(String arguments) throws Exception 
	{
		Vector stdOut = new Vector();

		// "-q" and "-e" are prefix tests. The "???" pattern has no trailing ".*", so under matches
		// it only accepts exactly "???". Every branch adds one or more lines, so the result is
		// never empty. A null argument throws NullPointerException.
		if ( arguments.matches( "^-q.*$" ))
		{
			stdOut.addElement( "03.0-00.0.320.0" );
			stdOut.addElement( "02.1-00.0.411.3" );
		}
        	else if ( arguments.matches( "^-e.*$" ))
			stdOut.addElement( "" );
		else if ( arguments.matches( "^\\?\\?\\?" ))
			stdOut.addElement( "???" );
		else
			stdOut.addElement( "Error - Unexpected PCStubs avlanconfig Option: "
										+ arguments );
			
		return stdOut;
	}
	
	/**
	 * Return the maximum number of voice mail port supported by this
	 * platform type, e.g. S87x0/S8500/etc. Currently, these are constants.
	 */
	public int getMaxVoiceMailPort()
	{
		// A fixed limit of 4, independent of getPlatform.
		return 4;
	}
	
	/**
	 * Return the maximum number of voice mail box supported by this
	 * platform type, e.g. S87x0/S8500/etc. Currently, these are constants.
	 */
	public int getMaxVoiceMailBox()
	{
		// A fixed limit of 10, independent of getPlatform.
		return 10;
	}

	/**
	 * Return the RMB configuration information.
	 * @return a vector of string that contains MPCLI responses containing RMB config info.
	 * @throws ServerException - When during the work, like MPCLI, something goes wrong.
	 */
	public Vector getRmbConfig(boolean isInit) throws ServerException 
	{
		Vector stdOut = new Vector();
		
		// With isInit true the Vector comes back empty. With false it holds the same lines mpcli
		// returns for a script of logonlocal, getnethw, getip, setdhcp, setnethw and setip, in
		// that order. Keep the two methods in step if either changes.
		if (!isInit)
		{
			stdOut.addElement(new String("SUCCESS: logonlocal"));
			stdOut.addElement(new String("SUCCESS: getnethw -enabled"));
			stdOut.addElement(new String("  network interface enabled: true"));
			stdOut.addElement(new String("SUCCESS: getip -interface default"));
			stdOut.addElement(new String("   Hostname: rmb-host.example"));
			stdOut.addElement(new String("   Gateway IP Address: 203.0.113.254"));
			stdOut.addElement(new String("   Host IP Address: 203.0.113.148"));
			stdOut.addElement(new String("   Subnet mask: 255.255.255.0"));
			stdOut.addElement(new String("SUCCESS: setdhcp -enabled type=boolean false"));
			stdOut.addElement(new String("true"));
			stdOut.addElement(new String("SUCCESS: setnethw -enabled type=boolean true"));
			stdOut.addElement(new String("true"));
			stdOut.addElement(new String("SUCCESS: setip -ipaddress type=String 203.0.113.148"));
			stdOut.addElement(new String("true"));
			stdOut.addElement(new String("SUCCESS: setip -subnet type=String 255.255.255.0"));
			stdOut.addElement(new String("true"));
			stdOut.addElement(new String("SUCCESS: setip -gateway type=String 203.0.113.254"));
			stdOut.addElement(new String("true"));
		}
		return stdOut;
	}

	
	/**
	 * Return the product id from a Registry
	 * @return a string containing product id information.
	 * @throws ServerException - When during the work, like MPCLI, something goes wrong.
	 */
	public String getRmbProductID() throws ServerException 
	{
		// setRmbProductID discards its argument, so this always returns the same value, which
		// differs from getProductID.
		String result = "5000000000";
		return result;
	}
	
	/**
	 * Set the product id into a Registry.
	 * @param id a string containing product id information.
	 * @throws ServerException - When during the work, like MPCLI, something goes wrong.
	 */
	public void setRmbProductID(String id) throws ServerException 
	{
	    return;
	}

	/**
	 * Returns a flag whether a SoftwareDuplicaiton is active on the media server.
	 * @return a boolean value flagging SoftwareDuplication.
	 */
	public boolean isSoftwareDuplication() 
	{
		return false;
	}
	
	 /**
	 * Returns a boolean value flagging whether the control of server is changed by 
	 * comparing two control registry value.
	 * @return a boolean value flagging the control is changed or not.
	 * @throws ServerException - When something goes wrong during comparison.
	 */
	public boolean isCtrlChanged(String oldReg, String newReg) throws ServerException 
	{
		return false;
	}

	public int addTFTP() throws Exception
	{
		// addTFTP and deleteTFTP always return 0 and never throw.
		return 0;
	}

	public int deleteTFTP() throws Exception 
	{
		return 0;
	}

}
