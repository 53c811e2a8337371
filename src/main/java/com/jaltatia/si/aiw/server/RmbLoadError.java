/*
 * Shows the generic error page after the RMB load fails. Before rendering, it takes "server.Rmb"
 * off the workflow stack when that entry is on top. It then enables only Back and passes the same
 * three managers to Velocity as the other error pages do.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.infrastructure.WorkFlow;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Controls error display for RmbLoadProgress
 */
public class RmbLoadError implements PageViewInterface
{
	public static final String TEMPLATE = "genericError";
	
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(false);
		
		WorkFlow workflowMgr = sessMgr.getWorkFlowMgr();
		if (workflowMgr == null)
		{
			// A missing workflow manager is only logged, and the error page is still built and
			// returned.
			sessMgr.getLogger().error(this, "WorkFlow manager is NULL!");
		}
		else
		{
			// Only the top entry is checked, so a "server.Rmb" entry lower in the stack stays in
			// place.
			String stackTop = workflowMgr.peekStack();
			// Drop the RMB step from the workflow stack if it is on top.
			if (stackTop.equals("server.Rmb"))
			{
				workflowMgr.popStack();
			}
		}
		
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);

		return sessMgr.getTemplateFactory().getTemplate(RmbLoadError.TEMPLATE);
	}
}
