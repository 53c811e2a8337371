/*
 * Shows the error page for an authentication file that has no login in the SUSERS group, with back
 * enabled and continue disabled. If the server interface cannot be created, it sets
 * SERVER_INTERFACE_ERROR, redirects to "1" and returns null instead of the template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class InstallAuthErrorNoSusersLogin extends ProgressBase implements PageViewInterface{

    public static final String TEMPLATE = "server.InstallAuthErrorNoSusersLogin";
    private ServerInterface server;

	
    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ){

        setTitle("No Login exists as member of SUSERS group.");

        sessMgr.setBackEnabled(true);
        // Continue is disabled so the user can only go back from this page.
        sessMgr.setContinueEnabled(false);

	try {
	    server = (ServerInterface)(sessMgr.getInterfaceFactory().createServerInterface("Server"));

	} catch(Exception e) {
	    sessMgr.setLastError(SERVER_INTERFACE_ERROR);
	    redirect("1");
	    return null;
	}

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);


        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
