/*
 * Holds the alarm dial-out settings for two phone numbers: which numbers alarms originate from,
 * each number, and whether alarms sent to each are abbreviated. Both constructors set the fields
 * and then build the fixed list of three origination choices, which callers read through
 * getAlarmOriginationVector. After construction the fields change only through the setters.
 * toString formats them as tab-indented lines, and writeInstallLog puts a heading before that text
 * and passes it to the install logger.
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.util.log.AiwInstallLogger;

import java.util.Vector;

/**
 * This class defines the attributes and methods for a OSS description.
 * It is stored in the SessionManager after the information is loaded from
 * the server.
 */
public class OSSDescription implements AlarmingConstants {
//--- Class Attributes ----------------------------------------------

    private String alarmOrigination;
    /**
     * Built anew by each constructor; the getter returns this same Vector, not a copy.
     */
    private Vector alarmOriginationVector;
    private String firstPhoneNumber;
    private String secondPhoneNumber;
    private boolean firstAlarmAbbreviation;
    private boolean secondAlarmAbbreviation;

//--- Class Constructors --------------------------------------------

    public OSSDescription() {
        // The default origination equals the first entry of the choice list. The phone numbers
        // start empty rather than null, so toString prints blank values.
        alarmOrigination = "Neither Phone Number";
        firstPhoneNumber = "";
        secondPhoneNumber = "";
        firstAlarmAbbreviation = false;
        secondAlarmAbbreviation = false;

        initializeAlarmOriginationVector();
    }

    public OSSDescription(String alarmOrigination,
                          String firstPhoneNumber,
                          String secondPhoneNumber,
                          boolean firstAlarmAbbreviation,
                          boolean secondAlarmAbbreviation) {
        // Values are stored as given, with no check that alarmOrigination is one of the three
        // labels; a null string prints as "null" in toString.
        this.alarmOrigination = alarmOrigination;
        this.firstPhoneNumber = firstPhoneNumber;
        this.secondPhoneNumber = secondPhoneNumber;
        this.firstAlarmAbbreviation = firstAlarmAbbreviation;
        this.secondAlarmAbbreviation = secondAlarmAbbreviation;

        initializeAlarmOriginationVector();
    }

//--- Get Methods ---------------------------------------------------

    public String getAlarmOrigination() {
        return (alarmOrigination);
    }

    public String getFirstPhoneNumber() {
        return (firstPhoneNumber);
    }

    public String getSecondPhoneNumber() {
        return (secondPhoneNumber);
    }

    public boolean getFirstAlarmAbbreviation() {
        return (firstAlarmAbbreviation);
    }

    public boolean getSecondAlarmAbbreviation() {
        return (secondAlarmAbbreviation);
    }

    public Vector getAlarmOriginationVector() {
        return (alarmOriginationVector);
    }

    //--- Set Methods ---------------------------------------------------

    public void setAlarmOrigination(String value) {
        alarmOrigination = value;
    }

    public void setFirstPhoneNumber(String value) {
        firstPhoneNumber = value;
    }

    public void setSecondPhoneNumber(String value) {
        secondPhoneNumber = value;
    }

    public void setFirstAlarmAbbreviation(boolean value) {
        firstAlarmAbbreviation = value;
    }

    public void setSecondAlarmAbbreviation(boolean value) {
        secondAlarmAbbreviation = value;
    }

//--- Class Methods -------------------------------------------------

    private void initializeAlarmOriginationVector() {
        // The insertion order sets the choices at positions 0, 1 and 2. The labels match those
        // OSSLoadProgress assigns for the server words "neither", "first" and "both".
        alarmOriginationVector = new Vector();
        alarmOriginationVector.addElement("Neither Phone Number");
        alarmOriginationVector.addElement("First Phone Number");
        alarmOriginationVector.addElement("Both Phone Numbers");
    }

//--- External Methods ----------------------------------------------

    public String toString() {
        // With the defaults this yields "\n\tAlarm Origination:  Neither Phone Number\n\tFirst
        // Phone Number:  \n\tFirst Alarm Abbreviation:  NO..." and ends with a newline. The
        // booleans show as YES or NO.
        String descriptionString = "";
        descriptionString += ("\n\tAlarm Origination:  " + alarmOrigination);
        descriptionString += ("\n\tFirst Phone Number:  " + firstPhoneNumber);
        descriptionString += ("\n\tFirst Alarm Abbreviation:  " +
                (firstAlarmAbbreviation ? "YES" : "NO"));
        descriptionString += ("\n\tSecond Phone Number:  " + secondPhoneNumber);
        descriptionString += ("\n\tSecond Alarm Abbreviation:  " +
                (secondAlarmAbbreviation ? "YES" : "NO"));
        descriptionString += "\n";

        return (descriptionString);
    }

//--- Internal Methods ----------------------------------------------/

    protected void writeInstallLog() {
        // The heading runs straight into toString's leading newline, so each field lands on its
        // own line under "OSS Configuration".
        String logString = "OSS Configuration";
        logString = logString + this.toString();

        AiwInstallLogger.log(logString);
    }
}
