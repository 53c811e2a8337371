package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Page for RMB data, shown in two passes. With no RmbData in the session it sets the load flag and
 * redirects to "1"; once the object exists it renders the template with it.
 */
public class Rmb extends ProgressBase implements PageViewInterface {
	
	public static final String TEMPLATE = "server.Rmb";
	public static final String V_RMB_DATA = "RmbData";
	
	
	
	public String process (SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		
		try {
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.setGroup("OPTIONAL");
			sessMgr.save();	
			} catch (Exception e) {
				// Only catch exception from sessMgr.save method to make sure it does not stop flow
				sessMgr.getLogger().error(this, e.getMessage());
			} // try
		
		// Enable back/continue buttons
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		
		RmbData rmbData = null;
		try {
			// An object of another type under this key fails the cast and ends on error 22108 with
			// redirect "5".
			rmbData = (RmbData)sessMgr.getObject("server.rmbData");
			
			// see if data has already been written to java bean
			if (rmbData == null) {
				
				// kick off load progress page
				
				// Common initialization & println          
		        if (!init(sessMgr, vCtx)) {
		            // init runs only on the loading pass; the display pass renders the template
		            // directly.
		            return null;
		        }
		        
		        sessMgr.setAttribute("server.rmbLoad", "yes");
		        redirect("1");
		        return null;
				
			}
			
		}
		catch (Exception e) {
			sessMgr.getLogger().error(this, "Failed to retrieve RmbData object", e);
			sessMgr.setLastError(22108);
			redirect("5");
			return null;
		}
		
		// fill out the page
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        
        vCtx.put("SessMgr", sessMgr);
		
		vCtx.put(V_RMB_DATA, rmbData);
				
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
