/*
 * Sets the progress title, enables only Back, and creates a server interface, which it keeps in
 * the server field. It then renders its template with the string, error and session managers in
 * the Velocity context.
 */
package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 *
 * Shown when no login exists as a member of the SUSERS group.
 *
 */

public class InstallAuthErrorNoSusersLogin extends ProgressBase implements PageViewInterface
{
    /** Template name constant. */
    public static final String TEMPLATE = "finish.InstallAuthErrorNoSusersLogin";
    
    /** Server Interface Variable */
    private ServerInterface server;

	public String process(
		com.jaltatia.si.aiw.infrastructure.SessionManager sessMgr,
		HttpServletRequest req,
		Context vCtx)
	{
        setTitle("No Login exists as member of SUSERS group.");
        
		sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(false); // No button on this form
        //-----------------
        // fetch the server interface
        //-----------------
        try
        {
            server = 
                (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
        }
        catch (Exception e)
        {
           	// If the interface cannot be created, the page is not rendered. Instead the last error
           	// is set, the progress base redirects with "1", and the method returns null.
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
