package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Asks for the existing IP addresses of the server (and of the G700 stack) during an upgrade;
 * GetExistingIpProgress reads the posted serverIp and stackIp.
 */
public class GetExistingIp implements PageViewInterface
{
    public static final String TEMPLATE = "login.GetExistingIp";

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

        // Load these utility classes for the template
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
