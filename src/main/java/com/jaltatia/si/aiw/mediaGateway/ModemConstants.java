/*
 * Holds shared string constants for modem setup in one interface, so every class that refers to it
 * uses the same values. The groups are the values for the modem choice and model, the session
 * attribute keys for each gateway model, the Velocity context keys, and the names of the posted
 * form fields. Each gateway model repeats the same seven keys, differing only in the prefix before
 * the dot.
 */
package com.jaltatia.si.aiw.mediaGateway;

public interface ModemConstants {
	/*
	 * Modem Configuration
	 */
	//Modem selection
	public static final String MODEM_SELECTION_RS232 = "Serial Modem";
	/**
	 * Three values for the modem choice: serial, USB or none.
	 */
	public static final String MODEM_SELECTION_USB = "USB Modem";
	public static final String MODEM_SELECTION_NONE = "None";

	//Serial modem types
	public static final String SERIAL_MODEM_TYPE_1 = "MultiTech-ZBA";
	public static final String SERIAL_MODEM_TYPE_2 = "USR-Sportster";
	/**
	 * This entry is the four-letter text "null", not a Java null reference, so comparisons against
	 * it need equals.
	 */
	public static final String SERIAL_MODEM_TYPE_3 = "null";
	
	//USB modem types
	public static final String USB_MODEM_TYPE_1 = "MT5634ZBA-USB";
	/**
	 * As with the serial list, this is the text "null" and not a null reference.
	 */
	public static final String USB_MODEM_TYPE_2 = "null";

	//G350
	public static final String G350_MODEM_SELECTION 		= "g350.Modem_Selection";
	/**
	 * Keys follow the pattern of a model prefix, a dot, "Modem_" and a field name. The G450, G430
	 * and G250 blocks below repeat these seven fields with their own prefixes, so a new field has
	 * to be added to every block.
	 */
	public static final String G350_MODEM_IP_ADDR 		= "g350.Modem_PPPIPAddress";
	public static final String G350_MODEM_SUBNET_MASK 	= "g350.Modem_PPPSubnetMask";
	public static final String G350_MODEM_MODEM_TYPE 		= "g350.Modem_ModemType";
	public static final String G350_MODEM_ASG_ENABLED 	= "g350.Modem_ASGEnabled";
	public static final String G350_MODEM_CHAP_ENABLED 	= "g350.Modem_CHAPEnabled";
	public static final String G350_MODEM_CHAP_SECRET 	= "g350.Modem_CHAPSecret";
	
	//G450
	public static final String G450_MODEM_SELECTION 		= "g450.Modem_Selection";
	public static final String G450_MODEM_IP_ADDR 		= "g450.Modem_PPPIPAddress";
	public static final String G450_MODEM_SUBNET_MASK 	= "g450.Modem_PPPSubnetMask";
	public static final String G450_MODEM_MODEM_TYPE 		= "g450.Modem_ModemType";
	public static final String G450_MODEM_ASG_ENABLED 	= "g450.Modem_ASGEnabled";
	public static final String G450_MODEM_CHAP_ENABLED 	= "g450.Modem_CHAPEnabled";
	public static final String G450_MODEM_CHAP_SECRET 	= "g450.Modem_CHAPSecret";
	//G430
	public static final String G430_MODEM_SELECTION 		= "g430.Modem_Selection";
	public static final String G430_MODEM_IP_ADDR 		= "g430.Modem_PPPIPAddress";
	public static final String G430_MODEM_SUBNET_MASK 	= "g430.Modem_PPPSubnetMask";
	public static final String G430_MODEM_MODEM_TYPE 		= "g430.Modem_ModemType";
	public static final String G430_MODEM_ASG_ENABLED 	= "g430.Modem_ASGEnabled";
	public static final String G430_MODEM_CHAP_ENABLED 	= "g430.Modem_CHAPEnabled";
	public static final String G430_MODEM_CHAP_SECRET 	= "g430.Modem_CHAPSecret";
	//G250
	public static final String G250_MODEM_SELECTION 		= "g250.Modem_Selection";
	public static final String G250_MODEM_IP_ADDR 		= "g250.Modem_PPPIPAddress";
	public static final String G250_MODEM_SUBNET_MASK 	= "g250.Modem_PPPSubnetMask";
	public static final String G250_MODEM_MODEM_TYPE 		= "g250.Modem_ModemType";
	public static final String G250_MODEM_ASG_ENABLED 	= "g250.Modem_ASGEnabled";
	public static final String G250_MODEM_CHAP_ENABLED 	= "g250.Modem_CHAPEnabled";
	public static final String G250_MODEM_CHAP_SECRET 	= "g250.Modem_CHAPSecret";
	
	//Velocity context keys
	public static final String VCTX_MODEM_SELECTION 		= "modemSelection";
	public static final String VCTX_MODEM_SELECTION_VECTOR 	= "modemSelectionVector";
	public static final String VCTX_MODEM_DESCRIPTION 	    = "modemDescription";
	public static final String VCTX_MODEM_TITLE 		    = "modemSelectTitle";	
	
	//USB
	public static final String VCTX_MODEM_TYPE 		  = "modemSelectModemType";	
	public static final String VCTX_USB_MODEM_TITLE 	  = "usbModemConfigTitle";
	//RS232
	public static final String VCTX_SERIAL_MODEM_TITLE    = "serialModemConfigTitle";	
	
	//POST parameters
	public static final String POST_MODEM_SELECTION 		= "modemselection";
	public static final String POST_IP_ADDRESS 		        = "ipaddress";
	public static final String POST_SUBNET_MASK 	        = "subnetmask";
	public static final String POST_MODEM_TYPE 		        = "modemtype";
	public static final String POST_ENABLE_CHAP 	        = "enablechap";
	public static final String POST_ENABLE_ASG 	            = "enableasg";
	public static final String POST_CHAP_SECRET 	        = "chapsecret";	
}
