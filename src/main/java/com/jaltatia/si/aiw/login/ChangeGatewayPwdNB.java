/*
 * Renders the gateway password change page with the step display off, navigation and Continue on
 * and Back off. The login id stored in the session under login.Userid is passed to the template as
 * userid, next to the string, error and session managers.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ChangeGatewayPwdNB implements PageViewInterface
{
	public static final String TEMPLATE = "login.ChangeGatewayPwdNB";

	private String pswdInstalled = "";
	private String checkPswd = "";
	public static final String USERID = "userid";
	
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
    	String retStr = "";

		sessMgr.setStepsActive(false);		
		sessMgr.setNavEnabled(true);
		sessMgr.setBackEnabled(false);
		sessMgr.setContinueEnabled(true);

	    // EnterRootPasswordProgress is the shown code that sets login.Userid, copying it from the
	    // posted name parameter.
	    vCtx.put(USERID,sessMgr.getAttribute("login.Userid"));
		
        // Add all the objects to the velocity context 
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

		retStr = sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
        
        return retStr;
    }
}
