package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.util.log.AiwInstallLogger;

import java.util.Vector;

/**
 * 
 * @Class ModemDescription
 * @Extend N/A
 * @Implement N/A
 * @Description Modem Description is used to storing and retrieving information for display in the 
 *  			Modem Configuration form.
 *  			It has the information as follows:
 * 				(1) If the modem is detected (boolean)
 * 				(2) Modem handshake test results (boolean)
 * 				(3) Modem offhook test results (boolean)
 * 				(4) Modem access level (String)
 * 				(5) Vector of modem access level options
 */
public class ModemDescription implements AlarmingConstants
{
	/**
	 * State for the Modem Configuration form. It is kept in the session under
	 * SESSMGR_MODEMDESCRIPTION.
	 */
	private boolean modemDetected;
	private boolean handshakeTest;
	private boolean offhookTest;
	private String modemAccess;
	private Vector modemAccessVector;
	
	// default constructor
	public ModemDescription()
	{
		this.modemDetected = false;
		this.handshakeTest = false;
		this.offhookTest = false;
		// By default no modem is detected, both tests fail and access is disabled.
		this.modemAccess = MODEMACCESS_OFF;
		
		// initialize modem access vector
		initializeModemAccessVector();
	}
	
	// constructor
	public ModemDescription(boolean modemDetected, boolean handshakeTest, boolean offhookTest, String modemAccess)
	{
		this.modemDetected = modemDetected;
		this.handshakeTest = handshakeTest;
		this.offhookTest = offhookTest;
		// modemAccess is stored as given; it is not checked against the option vector.
		this.modemAccess = modemAccess;
		
		// initialize modem access vector
		initializeModemAccessVector();
	}

	// get methods
	public boolean getModemDetected()
	{
		return this.modemDetected;
	}
	public boolean getHandshakeTest()
	{
		return this.handshakeTest;
	}
	public boolean getOffhookTest()
	{
		return this.offhookTest;
	}
	public String getModemAccess()
	{
		return this.modemAccess;
	}
	/**
	 * This returns the internal Vector itself, so changes by a caller alter this object's options.
	 */
	public Vector getModemAccessVector()
	{
		return this.modemAccessVector;
	}
	
	// set methods
	public void setModemDetected(boolean value)
	{
		this.modemDetected = value;
	}
	
	public void setHandshakeTest(boolean value)
	{
		this.handshakeTest = value;
	}
	public void setOffhookTest(boolean value)
	{
		this.offhookTest = value;
	}
	public void setModemAccess(String value)
	{
		this.modemAccess = value;
	}
	

	/**
	 * The order OFF, ONE, MULTIPLE is the order the options are listed in.
	 */
	private void initializeModemAccessVector()
	{
		// initialize the vector
		modemAccessVector = new Vector();
		
		modemAccessVector.addElement(MODEMACCESS_OFF);
		modemAccessVector.addElement(MODEMACCESS_ONE);
		modemAccessVector.addElement(MODEMACCESS_MULTIPLE);		
	}
	
	/**
	 * Each field goes on its own tab-indented line. A false flag prints as "FAIL", for example
	 * "\n\tModem Detected:  FAIL".
	 */
	public String toString()
	{
		String descriptionString = "";
				
		descriptionString += "\n\tModem Detected:  "+((modemDetected ? "PASS" : "FAIL"));
		descriptionString += "\n\tHandshake Test:  "+((handshakeTest ? "PASS" : "FAIL"));
		descriptionString += "\n\tOffhook Test:  "+((offhookTest ? "PASS" : "FAIL"));
		descriptionString += "\n\tModem Access:  "+modemAccess;
		descriptionString += "\n";
		
		return descriptionString;
	}
	
	/**
	 * Protected so that ModemConfigProgress in this package can call it. It logs "Modem
	 * Configuration" followed by toString().
	 */
	protected void writeInstallLog()
	{
		String logString = "Modem Configuration";
		logString += this.toString();
		AiwInstallLogger.log(logString);
	}

}
