/*
 * Builds the product ID form page. It records the step as in progress, then reads the current
 * product ID from the server and compares it with any ID already stored in the session to decide
 * whether the overwrite box starts checked. On S8400, S8500B, S8500C and S8510 the same is done
 * for the RMB product ID. Everything the Velocity template needs is put into the context, and the
 * template text is returned.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ProductID implements PageViewInterface {

	// velocity template file
	public static final String TEMPLATE = "server.ProductID";
	
	/**
	 * Shown as the current value when the server read fails, or as the RMB value on models without
	 * one.
	 */
	public static final String NA = "N/A";
	/**
	 * Form field names, shared with the page that processes this form, so both sides must agree.
	 */
	public static final String OVERWRITE = "overWrite";
	public static final String OVERWRITE_RMB = "overWriteRmb";
	public static final String ID = "id";
	public static final String ID_RMB = "idRmb";
			
	
	// velocity context variable keys
	
	private static final String V_ID = "Id";
	private static final String V_CURR_ID = "CurrId";
	private static final String V_ID_RMB = "IdRmb";
	private static final String V_CURR_ID_RMB = "CurrIdRmb";
	private static final String V_OVERWRITE = "Overwrite";
	private static final String V_OVERWRITE_RMB = "OverwriteRmb";

	
	public String process (SessionManager sessMgr, HttpServletRequest req, Context vCtx) {
		
		// The status is saved before rendering, and a failed save is only logged so the page still
		// appears.
		try {
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.setGroup("NONE");
			sessMgr.save();
		} catch (Exception e) {
			// Only catch exception from sessMgr.save method to make sure it does not stop flow
			sessMgr.getLogger().error(this, e.getMessage());
		} // try
		
		// Enable back/continue buttons
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		
		String overwrite = "";
		String overwriteRmb = "";
		// Only these models carry a second (RMB) product ID; for all others the RMB read and the
		// RMB context keys are skipped.
		boolean requiredRmbPID = sessMgr.isS8400() ||
		                         sessMgr.isS8500B() ||
		                         sessMgr.isS8500C() ||
		                         sessMgr.isS8510();
		
		String currId;
		String currIdRmb;
		
		// try to retrieve current data from mo
		try {
			ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
			currId = srv.getProductID();
			if(requiredRmbPID) {
				currIdRmb = srv.getRmbProductID();
			}
			else {
				currIdRmb = NA;
			}
		}
		catch (ServerException se) {
			// Current data could not be read, so show NA
			currId = NA;
			// An exception from either read sets both values to N/A, even if the first read had
			// already succeeded.
			currIdRmb = NA;
		}


		// get attributes

		String id = sessMgr.getAttribute("server.productID");
		if (id != null) {
            // A stored ID that differs from the server's pre-checks overwrite; for example, stored
            // "123" against current "N/A" gives "checked".
            if (!id.equals(currId)) {
                overwrite = "checked";
            }
		} else {
			// With no stored ID, the field is shown empty and overwrite stays unchecked.
			id = "";
		}
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        
        vCtx.put("SessMgr", sessMgr);
		
		vCtx.put(V_ID, id);
		vCtx.put(V_CURR_ID, currId);
		vCtx.put(V_OVERWRITE, overwrite);
		
		// The RMB keys are absent from the context on other models, so the template must cope with
		// them being missing.
		if(requiredRmbPID) {
			
			String idRmb = sessMgr.getAttribute("server.productIDRmb");
			if (idRmb != null) {
				if (!idRmb.equals(currIdRmb)) {
					overwriteRmb = "checked";
				}
			} else {
				idRmb = "";
			}
			
			vCtx.put(V_ID_RMB, idRmb);
			vCtx.put(V_CURR_ID_RMB, currIdRmb);
			vCtx.put(V_OVERWRITE_RMB, overwriteRmb);
			
		}
		
		// return complete template
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
