/*
 * Shared string constants for the alarming pages: arguments passed to server commands, text
 * expected in their output, dropdown labels, session keys, Velocity context keys and POST
 * parameter names. Implementing classes such as ModemConfigProgress and ModemResetProgress use
 * them unqualified. The modem access labels connect the form, the stored ModemDescription and
 * modserv: configureModem compares the posted label with the stored one and maps it to a modserv
 * argument.
 */
package com.jaltatia.si.aiw.alarming;

/**
 * 
 * @Class AlarmingConstants
 * @Extend N/A
 * @Implement N/A
 * @Description This interface defines all Alarming related unique constants.
 * 				(1) The constants related to modem configuration
 * 				(2) The constants related to OSS configuration
 * 				(3) The constants related to SNMP trap destination configuration
 * 				(4) The constants related to alarm origination option configuration 
 * 
 */

public interface AlarmingConstants
{
	//=========================== MODEM CONFIGURATIONS ============================//

	// testmodem command arguments - send to serverImpl.testModem(...)
	public static final String TESTMODEM_ARG_L = "-l";
	public static final String TESTMODEM_ARG_S = "-s";
	/**
	 * ModemResetProgress passes this whole string, flag and value together, as the single argument
	 * to serverImpl.testModem.
	 */
	public static final String TESTMODEM_ARG_RESETUSB = "-t reset_usb";
	/**
	 * ModemResetProgress builds the pattern "^.*\\s+PASS\\s*.*$" from this value, so at least one
	 * whitespace character must come before it. For example, "USB reset   PASS" succeeds, but a
	 * line that is just "PASS" does not, and the reset is then reported as failed. Regex
	 * metacharacters in this value would change the match.
	 */
	public static final String TESTMODEM_ARG_RESETUSB_OUT_PASS = "PASS";
	public static final String TESTMODEM_ARG_HANDSHAKE = "-t handshake";
	public static final String TESTMODEM_ARG_HANDSHAKE_OUT_PASS = "PASS";
	public static final String TESTMODEM_ARG_OFFHOOK = "-t offhook";
	public static final String TESTMODEM_ARG_OFFHOOK_OUT_PASS = "PASS";

	// modserv command arguments - send to serverImpl.modServ(...)
	public static final String MODSERV_ARG_T = "-T";
	public static final String MODSERV_ARG_STAT = "-stat";
	public static final String MODSERV_ARG_V = "-v";
	/**
	 * configureModem maps MODEMACCESS_OFF, MODEMACCESS_ONE and MODEMACCESS_MULTIPLE to these three
	 * arguments in that order. A posted value matching none of them leaves the argument as a
	 * single space, which is still passed to modServ.
	 */
	public static final String MODSERV_ARG_OFF = "-off";
	public static final String MODSERV_ARG_ONCE = "-once";
	public static final String MODSERV_ARG_RESPAWN = "-respawn";
	public static final String MODSERV_ARG_TEST = "-test";
	public static final String MODSERV_ARG_OUTCALL = "-outcall";
	public static final String MODSERV_ARG_RESTORE = "-restore";

	// modserv command output strings
	public static final String MODSERV_ARG_V_OUT_ND = "A modem has not been detected.";
	public static final String MODSERV_ARG_V_OUT_OFF = "Access through the modem is administered to disabled.";
	public static final String MODSERV_ARG_V_OUT_ONE = "Modem access is administered for one incoming call.";
	public static final String MODSERV_ARG_V_OUT_MULTIPLE = "Modem access is administered for incoming calls.";
	
	// dropdown list options for modem access values
	public static final String MODEMACCESS_OFF = "Disable modem";
	/**
	 * These labels are both the dropdown text and the value configureModem compares with equals,
	 * so changing the wording changes what the posted parameter and the stored ModemDescription
	 * must hold. ModemDescription lists them in the order off, one, unlimited and defaults to off.
	 */
	public static final String MODEMACCESS_ONE = "Enable modem for one incoming call";
	public static final String MODEMACCESS_MULTIPLE = "Enable modem for unlimited incoming calls";
	
	//=========================== OSS CONFIGURATIONS ============================//
	
	// almcall command arguments
	public static final String ALMCALL_ARG_NOARG = "";
	public static final String ALMCALL_ARG_F = "-f";
	public static final String ALMCALL_ARG_A = "-a";
	public static final String ALMCALL_ARG_S = "-s";
	public static final String ALMCALL_ARG_B = "-b";
	public static final String ALMCALL_ARG_T = "-t";
	public static final String ALMCALL_ARG_I = "-i";
	
	// almcall command output strings
	public static final String ALMCALL_ARG_NOARG_OUT_FIRSTOSSNUMBER = "First OSS Number:";
	public static final String ALMCALL_ARG_NOARG_OUT_SECONDOSSNUMBER = "Second OSS Number:";
	public static final String ALMCALL_ARG_NOARG_OUT_FIRSTABBREV = "Alarm Abbreviation on First Number:";
	public static final String ALMCALL_ARG_NOARG_OUT_SECONDABBREV = "Alarm Abbreviation on Second Number:";

	
	//=========================== SNMP CONFIGURATIONS ============================//
	
	// almsnmpconf command arguments
	public static final String ALMSNMPCONF_ARG_NOARG = "";
	public static final String ALMSNMPCONF_ARG_D = "-d";
	public static final String ALMSNMPCONF_ARG_C = "-c";
	public static final String ALMSNMPCONF_ARG_B = "-b";
	public static final String ALMSNMPCONF_ARG_E = "-e";
	public static final String ALMSNMPCONF_ARG_DEL = "-del";
		
	// almsnmpconf command output strings
	public static final String ALMSNMPCONF_ARG_NOARG_OUT_ABBREV  = "Alarm abbreviation is";

	// almenable command arguments
	public static final String ALMENABLE_ARG_NOARG = "";
	public static final String ALMENABLE_ARG_NEITHER = "-d n";
	public static final String ALMENABLE_ARG_FIRST = "-d f";
	public static final String ALMENABLE_ARG_BOTH = "-d b";
	/**
	 * Several commands share the literal "-s", so only the name prefix shows which command a
	 * constant belongs to.
	 */
	public static final String ALMENABLE_ARG_S = "-s";
	
	// almenable command output strings
	public static final String ALMENABLE_ARG_NOARG_OUT_INCOMING = "Incoming Call:";
	public static final String ALMENABLE_ARG_NOARG_OUT_DIALOUT = "Dial Out Alarm Origination:";
	public static final String ALMENABLE_ARG_NOARG_OUT_SNMP = "SNMP Alarm Origination:";
	// dial out alarm origination values
	public static final String ALMENABLE_ARG_NOARG_OUT_DIALOUTVALUE_FIRST = "first";
	/**
	 * These lowercase words differ from the ALARMORIGINATION dropdown labels below, so moving
	 * between the two needs an explicit mapping, not a direct copy.
	 */
	public static final String ALMENABLE_ARG_NOARG_OUT_DIALOUTVALUE_NEITHER = "neither";
	public static final String ALMENABLE_ARG_NOARG_OUT_DIALOUTVALUE_BOTH = "both";
	
	// dropdown list options for alarm origination values
	public static final String ALARMORIGINATION_NEITHER = "Neither Phone Number";
	public static final String ALARMORIGINATION_FIRST = "First Phone Number";
	public static final String ALARMORIGINATION_BOTH = "Both Phone Numbers";
		
	//=========================== SESSION MANAGER DATA ============================//
	
	// Session attributes for maintaining information across the steps
	public static final String SESSMGR_MODEMDESCRIPTION = "Alarming.modemDescription";
	/**
	 * ModemConfig and ModemConfigProgress both read a ModemDescription under this key. When it is
	 * absent, ModemConfig calls init and redirects to "1", while ModemConfigProgress sets error
	 * 29250 and redirects to "5". In both, the key string is appended to the SESSMGR_READ error
	 * data.
	 */
	public static final String SESSMGR_OSSDESCRIPTION = "Alarming.ossDescription";
	public static final String SESSMGR_SNMPDESCRIPTION = "Alarming.snmpDescription";
	public static final String SESSMGR_MODEMEPW = "Alarming.modemEPW";
	/**
	 * ModemConfigProgress treats any non-null attribute under this key as a reason to run modserv
	 * even when the access level is unchanged. It removes the attribute and saves the session
	 * after a successful run.
	 */
	public static final String SESSMGR_MODEMEPW2 = "Alarming.modemEPW2";
	public static final String SESSMGR_OSSEPW = "Alarming.ossEPW";
	public static final String SESSMGR_SNMPEPW = "Alarming.snmpEPW";
	public static final String SESSMGR_SNMPALARMABBREVIATION = "Alarming.snmpAlarmAbbreviation";
	public static final String SESSMGR_ALARMORIGINATIONENABLED = "Alarming.snmpAlarmOriginationEnabled";
	public static final String SESSMGR_ALMSNMPCONFOLDCMD = "Alarming.AlmSnmpConfOldCmd";
	
	//=========================== VELOCITY DATA ============================//
	
	// Velocity Context attributes for passing information to/from the form.
	public static final String VCTX_MODEMDESCRIPTION = "modemDescription";
	/**
	 * ModemConfig puts the ModemDescription under VCTX_MODEMDESCRIPTION. A template reads context
	 * entries by these exact names, so renaming a value needs the same change in the template.
	 */
	public static final String VCTX_OSSDESCRIPTION = "ossDescription";
	public static final String VCTX_SNMPDESCRIPTION = "snmpDescription";
	public static final String VCTX_TRAPDESTVECTOR = "trapDestinationVector";
	public static final String VCTX_ALARMABBREVIATION = "alarmAbbreviation";
	public static final String VCTX_ALARMORIGINATION = "alarmOriginationEnabled";
	public static final String VCTX_ALARMSNMPCONFOLD = "alarmSnmpConfOldCmd";

		
			
	//===================== Post Parameter Names =================================//
	
	// Modem and OSS Configuration
	public static final String POST_MODEMACCESS = "modemaccess";
	/**
	 * These names are read with sessMgr.getPostParameter, as configureModem does with
	 * POST_MODEMACCESS, so each must equal the form field name exactly.
	 */
	public static final String POST_ALARMORIGINATION = "alarmorigination";
	public static final String POST_FISRTPHONENUMBER = "firstphonenumber";
	public static final String POST_SECONDPHONENUMBER = "secondphonenumber";
	public static final String POST_FISRTALARMABBREVIATION = "firstalarmabbreviation";
	public static final String POST_SECONDALARMABBREVIATION = "secondalarmabbreviation";
	
	public static final String POST_SNMPENABLED = "snmpenabled";

	// SNMP Configuration
	public static final String POST_DESTINATIONIPADDRESS = "trapDestinationIP";
	/**
	 * Unlike the lowercase names above, this group uses camelCase, and the lookup is
	 * case-sensitive.
	 */
	public static final String POST_COMMUNITYNAME = "trapDestinationCommName";
	public static final String POST_DESTINATIONENABLED = "trapDestinationEnabled";
	public static final String POST_SNMPALARMABBREVIATION = "snmpalarmabbreviation";
	public static final String POST_INTERFACEENABLED = "interfaceenabled";
	public static final String POST_IPADDRESS = "ipaddress";
	public static final String POST_SUBNETMASK = "subnetmask";
	public static final String POST_DEFAULTGATEWAY = "defaultgateway";
}
