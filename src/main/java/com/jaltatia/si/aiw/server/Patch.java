package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
Purpose: User Control of the "patch" service.
<p>
Assumptions:
<ul>
<li> session manager is valid
</ul>
New variable(s) in session manager:
<br>
List of new attributes:
<ul>
<li> uploadComplete: string, reset to "false"
<li> multipartParser: removed
</ul>
*/
public class Patch extends ProgressBase 
                   implements PageViewInterface, ServerConstants {
    /** the name of the velocity template for this page */
    public static final String TEMPLATE = "server.Patch";

	private String checkInstallPatch ="";

	//Variables used in Velocity file 
	private String CHECK_INSTALL_PATCH = "checkInstallPatch";

    /**
    * This is the function called when the .htm is accessed.
    *
    * Logs the software upgrade submit, resets the upload state
    * and fills the velocity context for the page.
    *
    * @param sessMgr session manager.
    * @param req Http request.
    * @param vCtx Velocity Context.
    * @return name of template to use.
    * @see SessionManager
    */
    public String process(SessionManager sessMgr,  	
                        HttpServletRequest req,
                        Context vCtx) {
        AiwSyslog syslog = new AiwSyslog();
        StringBuffer msg = new StringBuffer("");
        
        String logFormat = syslog.getSyslogFormat(sessMgr, req);
            // A missing pageid is treated as empty, so no title lines are added. The message is
            // still sent, possibly empty.
            String pageid = sessMgr.getPostParameter("pageid") == null ? "" :sessMgr.getPostParameter("pageid");
            
        if("cmupgradelist".equals(pageid))
        {
            msg.append(logFormat).append("Media Server - Software Upgrade ");
            AiwSyslog.setPageTitle(msg.toString());
            msg.append("\n"+logFormat).append("Media Server - Software Upgrade | Submit | Continue");
        }

        // The log is sent with "s" whether or not any lines were added.
        syslog.sendToSyslog(msg, "s");
        syslog = null;
        msg = null;


		// Detailed info
        try{
            // reset these
            sessMgr.setAttribute("uploadComplete", "false");
            // The upload state is reset so each visit starts a fresh upload. Failures in this
            // block are only debug-logged and do not stop the page.
            sessMgr.removeAttribute("multipartParser");
            
	        sessMgr.setSubstepStatus(TEMPLATE, 1);
	        sessMgr.setGroup("NONE");
	        sessMgr.save();
		}
		catch(Exception e)
		{
	       sessMgr.getLogger().debug(this,
								"Failed to save SessionManger data");
		}
        
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        // Patch information is built before the context is filled, so the template sees current
        // data.
        sessMgr.buildPatchInfo();

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        vCtx.put(CHECK_INSTALL_PATCH,checkInstallPatch);
       
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }

  }
