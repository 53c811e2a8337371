/*
 * Shows the SNMP trap receiver configuration page from data already in the session. It first
 * records step 1 and substep 1 for this page and saves the session. If there is no trap
 * destination Vector under "Alarming.snmpDescription", it sets up the progress page and redirects
 * with "1" instead of rendering. Otherwise it reads three "true"/"false" session attributes and
 * passes them with the Vector to the template.
 */
package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class defines the following Web Page:
 * "Simple Network Management Protocol (SNMP) Trap Receiver Configuration Page" -- View SNMPConfig
 */
public class SNMPConfig extends ProgressBase implements PageViewInterface, AlarmingConstants {

//--- External Methods ----------------------------------------------


    public String process(SessionManager sessMgr,
                          HttpServletRequest req,
                          Context vCtx) {
        String TEMPLATE = "alarming.SNMPConfig";
        Vector snmpDescription;
        boolean alarmAbbreviation = false;
        boolean alarmOriginationEnabled = false;
        boolean alarmSnmpConfOldCmd = false;

        // A failure while recording status is only logged; the page still goes on.
        try {
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.save();
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "SessionManager.set???Status() Failed", e);
        }


        snmpDescription = null;
        try {
            snmpDescription = (Vector) sessMgr.getObject("Alarming.snmpDescription");
            if (snmpDescription == null) {
                // Not loaded yet: redirect "1" leaves this page without rendering, and a failed
                // progress setup records error 0 instead.
                if (!init(sessMgr, vCtx)) {
                    sessMgr.setLastError(0);
                    return (null);
                }

                redirect("1");
                return (null);
            } else {
                // Each flag is true only for the exact text "true". A missing attribute throws
                // here and lands in the catch below, giving the same error 29450 as a failed read.
                alarmAbbreviation = sessMgr.getAttribute("Alarming.snmpAlarmAbbreviation").equals("true");
                alarmOriginationEnabled = sessMgr.getAttribute("Alarming.snmpAlarmOriginationEnabled").equals("true");
                alarmSnmpConfOldCmd = sessMgr.getAttribute("Alarming.AlmSnmpConfOldCmd").equals("true");
            }
        } catch (Exception e) {
            sessMgr.getLogger().error(this,
                    "SessionManager.getObject(SESSMGR_SNMPDESCRIPTION) Failed", e);
            sessMgr.setLastError(29450);
            sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ") +
                    "Alarming.snmpDescription");
            output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
            sleep(2);
            redirect("5");
            return (null);
        }

        // Back and Continue are enabled only once the data has been read.
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

        // The flags go to the template as the strings "true" and "false", not as booleans.
        vCtx.put("trapDestinationVector", snmpDescription);
        if (alarmAbbreviation)
            vCtx.put("alarmAbbreviation", "true");
        else
            vCtx.put("alarmAbbreviation", "false");

        if (alarmOriginationEnabled)
            vCtx.put("alarmOriginationEnabled", "true");
        else
            vCtx.put("alarmOriginationEnabled", "false");

        if (alarmSnmpConfOldCmd)
            vCtx.put("alarmSnmpConfOldCmd", "true");
        else
            vCtx.put("alarmSnmpConfOldCmd", "false");

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        return (sessMgr.getTemplateFactory().getTemplate(TEMPLATE));
    }


}
