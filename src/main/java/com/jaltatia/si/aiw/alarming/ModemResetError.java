package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @Class ModemResetError
 * @Extend N/A
 * @Implement PageViewInterface
 * @Description
 * ModemResetError.process() - Called when the modem reset failed.
 * This page returns the generic error page to the user with
 * show back button and hide continue button parameters.
 */
public class ModemResetError implements PageViewInterface {
		
	public static final String TEMPLATE = "genericError";
	
	public ModemResetError()
	{
		super();
	}
	
    /**
     * Back is enabled and Continue is disabled, so after a failed reset the user can only go back
     * from genericError.
     */
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) 
    {
    	sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
