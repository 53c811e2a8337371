/*
 * Handles the wizard's last page. It writes a syslog record of what was submitted, marks the
 * finish step done and removes a pending telephony.Language entry from the workflow stack. It then
 * renders finish.Done with Back enabled and Continue disabled.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.infrastructure.WorkFlow;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 *
 * Last page in AIW wizard.
 *
 */

public class Done implements PageViewInterface
{
    /** Template name constant. */
    public static final String TEMPLATE = "finish.Done";

    public String process(com.jaltatia.si.aiw.infrastructure.SessionManager sessMgr,
                          HttpServletRequest req,
                          Context vCtx)
    {
        // The syslog title is built from the page name and the button pressed;
        // the page name is hardwired here.
        String PageTitle = "Finish Up - Launch Device Manager";
        AiwSyslog syslog = new AiwSyslog();
        // Each syslog line starts with the syslog prefix built from the session and request,
        // followed by the hardwired title; that same text is also recorded as the page title.
        String logLine = syslog.getSyslogFormat(sessMgr, req)+PageTitle;
        StringBuffer entireLog = new StringBuffer("");
        String tmpStr = null;
        entireLog.append(logLine);
        AiwSyslog.setPageTitle(logLine);
        String DM = sessMgr.getPostParameter("DM");
        // If the checkbox was checked...
        if ( DM!= null && DM.equals("1") )
        {
        	tmpStr = " | Button | Launch DM";
        	// With DM equal to "1" the record holds three newline-separated lines: the bare
        	// prefix, the prefix plus " | Button | Launch DM", and the prefix plus " | Submit |
        	// Continue". Otherwise the Button line is left out.
        	entireLog.append("\n"+logLine).append(tmpStr);
        }
        
        tmpStr = " | Submit | Continue";
		entireLog.append("\n"+logLine).append(tmpStr);
        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
    	entireLog = null;             

        
        try{
            // The step statuses are set and saved before rendering; a failure is only logged, so
            // the page still renders.
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setMajorStepStatus("finish", 2);
            sessMgr.save();
        }catch (Exception e){
            sessMgr.getLogger().error(this, e.getMessage());
        }
        WorkFlow workflowMgr = sessMgr.getWorkFlowMgr();
        if (workflowMgr == null)
            sessMgr.getLogger().error(this, "SessionManager.getWorkFlowMgr() Returned NULL!");
        else{
            String stackTop = workflowMgr.peekStack();
            // Only a telephony.Language entry on top is popped; any other top entry stays in
            // place.
            if (stackTop.equals("telephony.Language")){
                workflowMgr.popStack();
            }
        }
        
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false);
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
