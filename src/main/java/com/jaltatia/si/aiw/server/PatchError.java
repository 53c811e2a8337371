/*
 * Builds the patch error page. It turns the back button on and continue off, so the user can only
 * go back. It then fills the Velocity context with the string factory, error factory and session
 * manager, and returns the generic error template.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Patch error handler
 */
public class PatchError extends ProgressBase implements PageViewInterface,
      ServerConstants
{
   public static final String TEMPLATE = "genericError";

   /**
    * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface#process(com.jaltatia.si.aiw.infrastructure.SessionManager,
    *      javax.servlet.http.HttpServletRequest, org.apache.velocity.context.Context)
    */
   public String process (SessionManager sessMgr, HttpServletRequest req,
         Context vCtx)
   {
      // Enable back button and disable continue button.
      sessMgr.setBackEnabled(true);
      sessMgr.setContinueEnabled(false);

      // Putting the session manager in the context lets the template reach the last error code and
      // data. PatchProgress stores these with setLastError and setLastErrorData before it
      // redirects.
      vCtx.put("StrMgr", sessMgr.getStringFactory());
      vCtx.put("ErrMgr", sessMgr.getErrorFactory());
      vCtx.put("SessMgr", sessMgr);

      // The returned template string is the page output. The ProgressBase redirect and output
      // calls are not used here.
      return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
   }

}
