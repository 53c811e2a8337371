/*
 * Loads the current OSS alarm dial-out settings into a new OSSDescription and stores it in the
 * session under "Alarming.ossDescription", printing a progress line before and after each step.
 * process runs the steps in a fixed order: progress page init, server interface creation,
 * loadAlmCall for the phone numbers and abbreviation flags, loadAlmEnable for the origination,
 * then the store. A failed step after init logs, sets error 29350, shows a message, waits two
 * seconds and redirects with "5"; success redirects with "0". When the session attribute
 * "Alarming.ossEPW" is "yes", both loaders read session attributes instead of running server
 * commands.
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class defines the following Web Page:
 * OSS load progress -- View OSSLoadProgress
 */
public class OSSLoadProgress extends ProgressBase implements PageViewInterface, AlarmingConstants {


    //--- Class Attributes ----------------------------------------------

    private SessionManager sessMgr = null;


    //--- External Methods ----------------------------------------------

    public String process(SessionManager sessionManager,
                          HttpServletRequest req,
                          Context vCtx) {
        sessMgr = sessionManager;
        OSSDescription ossDescription = new OSSDescription();
        ServerInterface serverImpl = null;
        boolean epwFlag = false;

        setTitle(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.TITLE"));
        // If the progress page cannot be set up, error 0 is recorded and no loading is attempted.
        // Every path here returns null; the page content comes from the output and redirect calls.
        if (!init(sessMgr, vCtx)) {
            sessMgr.setLastError(0);
            return (null);
        }

        try {
            // The server interface is created even in EPW mode, where the loaders never use it, so
            // a creation failure stops the load in either mode.
            serverImpl = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "InterfaceFactory.createServerInterface(Server) Failed");
            sessMgr.setLastError(29350);
            sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.CREATESERVERINTERFACE") + "Server");
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.CREATESERVERINTERFACEFAILURE"));
            sleep(2);
            redirect("5");
            return (null);
        }

        // With EPW the values come from session attributes instead of the server
        if ((sessMgr.getAttribute("Alarming.ossEPW") != null) &&
                (sessMgr.getAttribute("Alarming.ossEPW").equals("yes")))
            epwFlag = true;

        try {
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.LOADALMCALLSTART"));
            // Numbers and flags are loaded before the origination; both loaders fill the same
            // description object.
            loadAlmCall(ossDescription, serverImpl, epwFlag);
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.LOADALMCALLPASS"));
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "loadAlmCall(ossDescription, serverImpl, epwFlag) Failed");
            sessMgr.setLastError(29350);
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.LOADALMCALLFAIL"));
            sleep(2);
            redirect("5");
            return (null);
        }

        try {
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.LOADALMENABLESTART"));
            loadAlmEnable(ossDescription, serverImpl, epwFlag);
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.LOADALMENABLEPASS"));
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "loadAlmEnable(ossDescription, serverImpl, epwFlag) Failed");
            sessMgr.setLastError(29350);
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.LOADALMENABLEFAIL"));
            sleep(2);
            redirect("5");
            return (null);
        }

        try {
            // The description is stored only after both loaders succeed, so a partly filled one
            // never reaches the session.
            sessMgr.storeObject("Alarming.ossDescription", ossDescription);
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "SessionManager.storeObject(SESSMGR_OSSDESCRIPTION) Failed");
            sessMgr.setLastError(29350);
            sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_WRITE")
                    + "Alarming.ossDescription");
            output(sessMgr.getStringFactory().get("Alarming.OSSLoadProgress.SESSMGRSTOREOBJECTFAIL"));
            sleep(2);
            redirect("5");
            return (null);
        }

        redirect("0");
        return (null);
    }


    //--- Internal Methods ----------------------------------------------


    private void loadAlmCall(OSSDescription ossDescription,
                             ServerInterface serverImpl,
                             boolean epwFlag)
            throws Exception {
        Vector stdOut;
        String firstPhoneNumber;
        String secondPhoneNumber;
        boolean firstAlarmAbbreviation;
        boolean secondAlarmAbbreviation;

        // EPW mode: values come from session attributes, and no server command runs.
        if (epwFlag) {
            firstPhoneNumber = sessMgr.getAttribute("alarming.1st_phone_number");
            secondPhoneNumber = sessMgr.getAttribute("alarming.2nd_phone_number");
            // A flag is true only when its attribute exists and starts with Y or y. For example,
            // "yes" or "Y" gives true, while "no" or a missing attribute gives false.
            firstAlarmAbbreviation = (sessMgr.getAttribute("alarming.1st_phone_abbr") != null) &&
                    sessMgr.getAttribute("alarming.1st_phone_abbr").matches("^[Yy].*$");
            ;
            secondAlarmAbbreviation = (sessMgr.getAttribute("alarming.2nd_phone_abbr") != null) &&
                    sessMgr.getAttribute("alarming.2nd_phone_abbr").matches("^[Yy].*$");
            ;

            // Missing numbers become empty strings, matching the defaults of the no-argument
            // constructor.
            if (firstPhoneNumber == null)
                firstPhoneNumber = "";

            if (secondPhoneNumber == null)
                secondPhoneNumber = "";

            ossDescription.setFirstPhoneNumber(firstPhoneNumber);
            ossDescription.setSecondPhoneNumber(secondPhoneNumber);
            ossDescription.setFirstAlarmAbbreviation(firstAlarmAbbreviation);
            ossDescription.setSecondAlarmAbbreviation(secondAlarmAbbreviation);
        } else {
            stdOut = null;
            try {
                // A null result is turned into an exception so that it takes the same path as a
                // failed call. The catch adds support text naming the command and rethrows, and
                // process then reports the failure.
                stdOut = serverImpl.almCall("");
                if (stdOut == null)
                    throw new Exception();
            } catch (Exception e) {
                sessMgr.getLogger().error(this, "ServerImpl.almCall(ALMCALL_ARG_NOARG) Failed");
                sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SERVERINTERFACECMD") + "almcall");
                throw (e);
            }

            // Each output line is tested against fixed patterns. Lines that match none are
            // skipped, and a field that no line reports keeps its default.
            for (int i = 0; i < stdOut.size(); i++) {
                String line = (String) stdOut.elementAt(i);
                // The line is split at every colon, and a value is taken only when there are
                // exactly two parts. For example, "First OSS Number: 5551234" yields the value
                // "5551234".
                String[] splitArray = line.split(":");
                String value = "";

                if (splitArray.length == 2)
                    value = splitArray[1].trim();

                // The number must be all digits, so a line such as "First OSS Number: 555-1234"
                // does not match and the number stays "". If several lines match, the last one
                // wins.
                if (line.matches("^First OSS Number:\\s*\\d+$")) {
                    ossDescription.setFirstPhoneNumber(value);
                } else if (line.matches("^Second OSS Number:\\s*\\d+$")) {
                    ossDescription.setSecondPhoneNumber(value);
                } else if (line.matches("^Alarm Abbreviation on First Number:\\s*[YyNn]$")) {
                    // Here the value is a single Y, y, N or n, so the test is true only for Y or
                    // y.
                    ossDescription.setFirstAlarmAbbreviation(value.matches("^[Yy].*$"));
                } else if (line.matches("^Alarm Abbreviation on Second Number:\\s*[YyNn]$")) {
                    ossDescription.setSecondAlarmAbbreviation(value.matches("^[Yy].*$"));
                }
            }
        }
    }


    private void loadAlmEnable(OSSDescription ossDescription,
                               ServerInterface serverImpl,
                               boolean epwFlag)
            throws Exception {
        Vector stdOut = null;
        String alarmOrigination;

        // EPW mode stores the attribute as is. Unlike the phone numbers, there is no empty-string
        // default and no translation to the three labels.
        if (epwFlag) {
            alarmOrigination = sessMgr.getAttribute("alarming.alarm_origination");

            ossDescription.setAlarmOrigination(alarmOrigination);
        } else {
            try {
                // Failure handling matches almCall above: a null result becomes an exception, and
                // support text naming "almenable" is added before rethrowing.
                stdOut = serverImpl.almEnable("");
                if (stdOut == null)
                    throw new Exception();
            } catch (Exception e) {
                sessMgr.getLogger().error(this, "ServerImpl.almEnable(ALMENABLE_ARG_NOARG) Failed");
                sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SERVERINTERFACECMD") + "almenable");
                throw (e);
            }

            for (int i = 0; i < stdOut.size(); i++) {
                String line = (String) stdOut.elementAt(i);
                String[] splitArray = line.split(":");
                String value = "";

                if (splitArray.length == 2)
                    value = splitArray[1].trim();

                // The server words "neither", "first" and "both" map to the three labels. Any
                // other word, or a value containing a colon (which empties value), leaves the
                // origination at its default.
                if (line.matches("^Dial Out Alarm Origination:\\s*.+$")) {
                    if (value.equals("neither")) {
                        ossDescription.setAlarmOrigination("Neither Phone Number");
                    } else if (value.equals("first")) {
                        ossDescription.setAlarmOrigination("First Phone Number");
                    } else if (value.equals("both")) {
                        ossDescription.setAlarmOrigination("Both Phone Numbers");
                    }
                }
            }
        }
    }
}
