package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.infrastructure.WorkFlow;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @Class ModemStatusError
 * @Extend N/A
 * @Implement PageViewInterface
 * @Description
 * ModemStatusError.process() - Called when reading the modem status failed.
 * This page returns the generic error page to the user with 
 * show back button, show continue button parameters, 
 * and removes the ModemConfig page from the top of the workflow stack.
 */
public class ModemStatusError implements PageViewInterface {
		
	public static final String TEMPLATE = "genericError";
	
	public ModemStatusError()
	{
		super();
	}
	
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx) 
    {
    	sessMgr.setBackEnabled(true);
		// Unlike the other error pages, Continue stays enabled here, so the user can skip the
		// modem step.
		sessMgr.setContinueEnabled(true);
		
		// If necessary, remove the ModemConfig page from the workflow stack so the 
		// Continue button does not redirect to the page that called this page, which
		// would create a never-ending loop
		WorkFlow workflowMgr = sessMgr.getWorkFlowMgr();
		// A missing workflow manager is only logged. The error page still renders with the stack
		// untouched.
		if(workflowMgr == null)
		{
			sessMgr.getLogger().error(this, "SessionManager.getWorkFlowMgr() Returned NULL!");
		}
		else
		{
			// The page name is checked explicitly
			String stackTop = workflowMgr.peekStack();
			// This must equal ModemConfig's TEMPLATE string. Only the top entry is checked and
			// popped, once.
			if(stackTop.equals("alarming.ModemConfig"))
			{
				workflowMgr.popStack();
			}
		}
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
