package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.infrastructure.WorkFlow;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
This class shows the error page for SNMP load failures.
 */
public class SNMPLoadError implements PageViewInterface {
    /** The template for this class */
    public static final String TEMPLATE = "genericError";

    /**
     Shows the generic error page and removes the SNMP configuration
     page from the top of the workflow stack.

     @param sessMgr The SessionManager
     @param req HttpServletRequest
     @param vCtx Velocity context
     @return VTL template path
     */
    public String process(SessionManager sessMgr, HttpServletRequest req,
		    Context vCtx) {

	sessMgr.setBackEnabled(true);
	sessMgr.setContinueEnabled(true);

	WorkFlow workflowMgr = sessMgr.getWorkFlowMgr();
	if (workflowMgr == null) {
	    sessMgr.getLogger().error(this, "SessionManager.getWorkFlowMgr() Returned NULL!");
	} else {
	    String stackTop = workflowMgr.peekStack();
	    if (stackTop.equals("alarming.SNMPConfig")) {
		workflowMgr.popStack();
	    }
	}

	// handle the full page error
	vCtx.put("StrMgr", sessMgr.getStringFactory());
	vCtx.put("ErrMgr", sessMgr.getErrorFactory());
	vCtx.put("SessMgr", sessMgr);
	return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
