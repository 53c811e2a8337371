package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Progress page that applies the product IDs posted from the ProductID page, stages a syslog entry
 * for each change, then redirects. Every path returns null.
 */
public class ProductIDProgress extends ProgressBase implements PageViewInterface {


	// string objects
	
	private static final String K_TITLE = "Server.ProductID.StatusTitle";
	private static final String K_PROC_INPUT = "Server.Common.ProcInput";
	private static final String K_PROC_SUCC = "Server.Common.ProcSucc";
	private static final String K_SRV = "Server.ProductID.Srv";
	private static final String K_CHANGING = "Server.ProductID.Changing";
	private static final String K_CHANGED = "Server.ProductID.Changed";
	
	// RMB PID
	private static final String K_RMB = "Server.ProductID.Rmb";
	private static final String K_CHANGING_RMB = "Server.ProductID.ChangingRmb";
	private static final String K_CHANGED_RMB = "Server.ProductID.ChangedRmb";
	
	/**
	 * Placeholder in the localized RMB strings, replaced by "MPC" on S8400 and by "RMB" otherwise.
	 * replaceAll reads it as a regex, where "#" matches itself.
	 */
	private static final String NAME_TAG = "#";
	
	

	public String process (SessionManager sessMgr, HttpServletRequest req, Context vCtx) {

		// Find the title of the page that should be displayed
		setTitle(sessMgr.getStringFactory().get(K_TITLE));			 				

		// STAGING FILE GENERATION
		String PageTitle = "Server - ProductID";
		
		// get syslog formated string
		AiwSyslog syslog = new AiwSyslog();
		String logLine = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
		
		// for staging
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		
		// Syslog setup runs before init, so the audit page title is set even when init fails.
		entireLog.append(logLine);		
        
        // set PageTitle to Audits log Page title
        AiwSyslog.setPageTitle(logLine);        
		
		// Common initialization & println
		if (!init(sessMgr, vCtx)) {
			return null;
		}

		// The overwrite values come from checkboxes, so null means unchecked and that ID is left
		// alone.
		String overwrite = sessMgr.getPostParameter(ProductID.OVERWRITE);
		String id = sessMgr.getPostParameter(ProductID.ID);
		String overwriteRmb = sessMgr.getPostParameter(ProductID.OVERWRITE_RMB);
		String idRmb = sessMgr.getPostParameter(ProductID.ID_RMB);
		
		// Print the message the page is beginning to process data
		output(sessMgr.getStringFactory().get(K_PROC_INPUT));
		

		// Check if input validation failed
		if ((overwrite != null && id == null) || 
		    (sessMgr.isS8400() || sessMgr.isS8500B() || sessMgr.isS8500C() || sessMgr.isS8510()) &&
            (overwriteRmb != null && idRmb == null)) {

			
			// DEBUG
			sessMgr.getLogger().error(this, "Post Parameters from " + ProductID.TEMPLATE + "\n" +
			ProductID.OVERWRITE + " = " + overwrite + "\n" +
			ProductID.ID + " = " + id + "\n" +
			ProductID.OVERWRITE_RMB + " = " + overwriteRmb + "\n" +
			ProductID.ID_RMB + " = " + idRmb);
			
			// Reached when a checked box arrived without its ID. The RMB pair counts only on the
			// four RMB models. No syslog is sent for this failure.
			sessMgr.setLastError(22100);
		    try {
                sessMgr.setSubstepStatus(ProductID.TEMPLATE, 4);
                sessMgr.save();
            } catch (Exception e) {
                // We are limited for return exception!
                sessMgr.getLogger().error(this, e.getMessage());          
            }
			
			redirect("1");
			return null;
		}
		
		// Print the message the server was successfully contacted
		output(sessMgr.getStringFactory().get(K_PROC_SUCC));

		// Collects both failures, so a failed product ID write does not stop the RMB write.
		String errMsg = "";

		if (overwrite != null) {
			
			// Print the message the product ID is being changed
			output(sessMgr.getStringFactory().get(K_CHANGING));

            // Staging
            tmpStr = " | " + "Product ID" + " | " + "checked";
            entireLog.append("\n" + logLine).append(tmpStr);
            tmpStr = " | " + "ID" + " | " + id;
            entireLog.append("\n" + logLine).append(tmpStr);
			
			try {
				ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().
						createServerInterface("Server");
				srv.setProductID(id);
				// Removing the attribute means the ProductID page shows a blank, unchecked field
				// next time.
				sessMgr.removeAttribute("server.productID");
				AiwInstallLogger.log("Media Server Product ID: "+ id);
				
				// Print the message the product ID was changed
				output(sessMgr.getStringFactory().get(K_CHANGED));
			} catch (ServerException e) {
				// Catch an exception from creating a ServerInterface object or 
				// reading or writing the data
				sessMgr.getLogger().error(this, e.getMessage());
				errMsg += sessMgr.getStringFactory().get(K_SRV) + e.getMessage();
			}
		}
		
		// Handle the MPC product ID for S8400, and the RMB product ID otherwise
		if( (sessMgr.isS8400() ||
		 	 sessMgr.isS8500B() ||
		 	 sessMgr.isS8500C() ||
		 	 sessMgr.isS8510() ) &&
		     overwriteRmb != null) 
		{
			
			// localization
			String nameTag = sessMgr.isS8400() ? "MPC" : "RMB";

			// Print the message the product ID is being changed
			output(sessMgr.getStringFactory().get(K_CHANGING_RMB).replaceAll(NAME_TAG, nameTag));
			

            // Staging
            tmpStr = " | " + "RMB Product ID" + " | " + "checked";
            entireLog.append("\n" + logLine).append(tmpStr);
            tmpStr = " | " + "RMB ID" + " | " + idRmb;
            entireLog.append("\n" + logLine).append(tmpStr);
            
			// Runs even if the product ID write above failed.
			try {
				ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().
						createServerInterface("Server");
				srv.setRmbProductID(idRmb);
				
				sessMgr.removeAttribute("server.productIDRmb");
				AiwInstallLogger.log("RMB Product ID: "+ idRmb);

				// Print the message the product ID was changed
				output(sessMgr.getStringFactory().get(K_CHANGED_RMB).replaceAll(NAME_TAG, nameTag));
			} catch (ServerException e) {
				// Catch an exception from creating a ServerInterface object or 
				// reading or writing the data
				sessMgr.getLogger().error(this, e.getMessage());
                
                // If the string is empty and the error is being concatenated, do not 
                // linebreak
                // else if the string is not empty, there must be previous errors so 
                // put a linebreak between messages
                if (errMsg.trim().length() != 0)
                    errMsg += "<br>";
                
                // localization
				errMsg += sessMgr.getStringFactory().get(K_RMB).replaceAll(NAME_TAG, nameTag) + 
						  e.getMessage();
			}
		} 
        
        // Staging
        tmpStr = " | " + "Submit" + " | " + "Continue";
        entireLog.append("\n" + logLine).append(tmpStr);
              
        // Check if there are any error messages to show
        if(errMsg.trim().length() != 0) {
            // Error 22101 carries the combined messages. Status 4 marks the substep failed, and
            // the redirect matches the bad-input path.
            sessMgr.setLastError(22101);
            sessMgr.setLastErrorData(errMsg);
            try {
                sessMgr.setSubstepStatus(ProductID.TEMPLATE, 4);
                sessMgr.save();
            } catch (Exception e) {
                // We are limited for return exception!
                sessMgr.getLogger().error(this, e.getMessage());          
            }
            // Write syslog with failure.
            syslog.sendToSyslog(entireLog, "f");
            syslog = null;
            entireLog = null;
            redirect("1");
            return null;
        }
        
        // Success log. Status 2 below marks the substep done, and save failures are only logged.
        syslog.sendToSyslog(entireLog, "s");
        syslog = null;
        entireLog = null;

        try {
            sessMgr.setSubstepStatus(ProductID.TEMPLATE, 2);
            sessMgr.save(); 
        } catch (Exception e) {
            // We are limited for return exception!
            sessMgr.getLogger().error(this, e.getMessage());          
        }
		redirect("0");
		return null;
	}


}
