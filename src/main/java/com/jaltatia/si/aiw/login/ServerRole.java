/*
 * Renders the server role page. It marks the page's step and substep with status 1, enables Back
 * and Continue, and passes the role and the ImportEPW attribute to the template. The role comes
 * from SERVER_ROLE or, when that is unset, from the server, mapped to lsp, ess or main. When
 * isS8400 and the role is ess, the primary controller type is also passed, defaulting to duplex
 * and lowercased.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class ServerRole implements PageViewInterface
{
    public static final String TEMPLATE = "login.ServerRole";
	public static final String ROLE = "role";

	public static final String EPW = "epw";
	public static final String PRIMARY_CONTROLLER = "primaryctrlr";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        // Set major & sub step status
        try
        {
            sessMgr.setMajorStepStatus(TEMPLATE, 1);
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.setStepsActive(true);

            sessMgr.save();
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, "Failed to set substep status");
        }

        // Enable Back & Continue buttons
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

		String role = sessMgr.getAttribute("SERVER_ROLE");
		String importEpw = sessMgr.getAttribute("ImportEPW");

		sessMgr.getLogger().debug(this, "Role: [" + role + "]");

		// The role found here only goes to the template and is not stored back in SERVER_ROLE; any
		// server role other than lsp or ess, such as "x", becomes main.
		if (role == null)
		{
			ServerInterface svrIf = (ServerInterface) sessMgr.getInterfaceFactory().createServerInterface("Server");
			String currRole = svrIf.getRole();

			if (currRole.equals("lsp"))
				role = "lsp";		

			else if (currRole.equals("ess"))
				role = "ess";		

			else
				role = "main";
		}
		// role cannot be null here, since a null was replaced above. A stored SERVER_ROLE keeps
		// its case, so "ESS" would not match.
		if (sessMgr.isS8400() && role.equals("ess"))
		{
            String primaryctrlr = null;
            primaryctrlr = sessMgr.getAttribute("server.ctrlerType");
			
            if (primaryctrlr == null)
                primaryctrlr = "duplex";	
			
			vCtx.put(PRIMARY_CONTROLLER, primaryctrlr.toLowerCase());
		}

       	// Load these utility classes
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr",sessMgr);
		vCtx.put(EPW, importEpw);
		vCtx.put(ROLE, role);

       return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
