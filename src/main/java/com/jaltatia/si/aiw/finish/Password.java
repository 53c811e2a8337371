package com.jaltatia.si.aiw.finish;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Shows whether the password file is installed and pre-checks the load box when it is not. It
 * marks the substep as 1 and saves first.
 */
public class Password implements PageViewInterface
{
    // Template Constants
    public static final String TEMPLATE = "finish.Password";
    
    private String pswdInstalled = "";
    private String checkPswd = "";

    /**
     * Process this page.
     * 
     * @param sessMgr SessionManager instance
     * @param req Servlet Request Object
     * @param vCtx Velocity Context
     */
    public String process(SessionManager sessMgr,
                          HttpServletRequest req,
                          Context vCtx)
    {
        try 
        {
            sessMgr.setSubstepStatus(TEMPLATE, 1);
            sessMgr.setStepsActive(true);
            sessMgr.save();
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, "Failed to set substep status");
        }
        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);
        
        // Check files and set check box form element
        // Get the server interface from the interface factory
        ServerInterface server = null;
        
        // If the lookup fails, the error is logged and the server check is skipped, leaving the
        // session flag as it was.
        try
        {
            server = (ServerInterface) sessMgr.getInterfaceFactory().
                                        createServerInterface("Server");
        }
        catch (Exception e)
        {
            sessMgr.getLogger().error(this, 
                "Failed to get a server interface");
        }
        if (server != null)
        {
            // The session flag is only raised from false to true here, from the server's report,
            // and never cleared. The session is saved again only when the flag changed.
            boolean save = false;
            if (!sessMgr.isPasswordFileInstalled() && 
                    server.isPasswordFileInstalled())
            {
               sessMgr.setPasswordFileInstalled(true);
               save = true;
            }
            if (save)
            {
                try
                {
                    sessMgr.save();
                }
                catch (Exception e)
                {
                    sessMgr.getLogger().error(this, e.getMessage());
                }
            }
        }
        
        // Initialize local variables based on session manager vars
        if (sessMgr.isPasswordFileInstalled())
        {
            // The leading space is part of the label text. The box is checked only when the file
            // is not installed.
            pswdInstalled = " Installed";
            checkPswd = "";
        }
        else 
        {
            pswdInstalled = " Not installed";
            checkPswd = "checked";
        }
        // Manages Strings of this application
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        // Manages Errors in this application
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        // Put local variable into the context
        vCtx.put("loadPassword", pswdInstalled);
        vCtx.put("checkPswd", checkPswd);
        // Manages Session variables in this application
        vCtx.put("SessMgr", sessMgr);
        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
