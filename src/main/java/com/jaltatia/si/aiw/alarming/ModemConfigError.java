package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @Class ModemConfigError
 * @Extend N/A
 * @Implement PageViewInterface
 * @Description
 * ModemConfigError.process() - Called when the modem configuration failed.
 * This page returns the generic error page to the user with 
 * show back button and hide continue button parameters.
 */
public class ModemConfigError implements PageViewInterface {
		
	public static final String TEMPLATE = "genericError";
	
	public ModemConfigError()
	{
		super();
	}
	
    /**
     * Back is enabled and Continue is disabled, so the only way out of the shared genericError
     * page is back.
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
