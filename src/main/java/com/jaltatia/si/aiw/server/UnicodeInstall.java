/*
 * Prepares the Unicode file selection page. It clears upload state in the session, records substep
 * progress and enables Back and Continue. It then puts the status text of four phone message files
 * into the Velocity context for the template. The "uploadComplete" and "multipartParser" values
 * reset here are the ones UnicodeInstallProgress sets when it parses an upload.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Unicode file install page.
 *
 */
public class UnicodeInstall extends ProgressBase implements PageViewInterface, ServerConstants {
    
    /**
     * The template file for this page.
     */
    public static final String TEMPLATE = "server.UnicodeInstall";
    private static final String STD_UNICODE_STATUS = "standardUnicodeStatus";
    private static final String CUST_UNICODE_STATUS = "customUnicodeStatus";
    private static final String STD_USERDEFINED_STATUS = "standardUserDefinedStatus";
    private static final String CUST_USERDEFINED_STATUS = "customUserDefinedStatus";
    
    /**
     * Main routine
     * @param sessMgr The session manager top level object.
     * @param req The HttpServletRequest object.
     * @param vCtx Velocity context.
     * @return Name of template for next page.
     */
    public String process(final SessionManager sessMgr, final HttpServletRequest req, final Context vCtx) {
    	try{    	
    	    // Resetting these before the form is shown stops a parser or completion flag from an
    	    // earlier upload carrying over into the next submission.
    	    sessMgr.setAttribute("uploadComplete", "false");
    		sessMgr.removeAttribute("multipartParser");  				
    		
    		sessMgr.setSubstepStatus(TEMPLATE, 1);
    		sessMgr.setGroup("NONE");
    		sessMgr.save();
    	} catch (Exception e) {
                // An exception anywhere in this block skips its remaining steps and is only logged
                // at debug level, so the page still renders.
                sessMgr.getLogger().debug(this, "Failed to save SessionManger data");
    	}
           
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        
        ServerInterface svrIf = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
        // Four calls cover each standard/custom and Unicode/user-defined pair. The second flag is
        // true for the custom files and the third is true for the Unicode files, matching the
        // context keys below.
        String stdUnicodeStatus = svrIf.getPhoneMessageFileStatus(true, false, true);
        String custUnicodeStatus = svrIf.getPhoneMessageFileStatus(true, true, true);
        String stdUserDefinedStatus = svrIf.getPhoneMessageFileStatus(true, false, false);
        String custUserDefinedStatus = svrIf.getPhoneMessageFileStatus(true, true, false);

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        vCtx.put(STD_UNICODE_STATUS, stdUnicodeStatus);
        vCtx.put(CUST_UNICODE_STATUS, custUnicodeStatus);
        vCtx.put(STD_USERDEFINED_STATUS, stdUserDefinedStatus);
        vCtx.put(CUST_USERDEFINED_STATUS, custUserDefinedStatus);
        
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
