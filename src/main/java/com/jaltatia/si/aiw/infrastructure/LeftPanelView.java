package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class LeftPanelView implements PageViewInterface
{

	/**
	 *   Hook to enable loading of the head end as interface requires
	 *   @param SessionManager.
	 *   @param HttpServletRequest
	 *   @param Context.
	 *   @return java.lang.String
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{

		//get the parameters that are passed by application
		String page = req.getParameter("page");

		// Set the user context to the velocity engine
		vCtx.put("SessMgr", sessMgr);
		// The template gets the manager's live step table, so status changes show on the next
		// render without any copying.
		vCtx.put("StepsTable", sessMgr.getLeftPanelMgr().getSteps());

		return(sessMgr.getTemplateFactory().getTemplate("leftPanel"));

	}
}
