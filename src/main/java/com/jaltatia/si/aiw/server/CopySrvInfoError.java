/*
 * Shows the shared genericError template with Back on and Continue off, putting the string, error
 * and session managers into the Velocity context for the template to read.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class CopySrvInfoError implements PageViewInterface
{
  public static final String TEMPLATE = "genericError";
  
  /* (non-Javadoc)
   * @see com.jaltatia.si.aiw.infrastructure.PageViewInterface#process(com.jaltatia.si.aiw.infrastructure.SessionManager, javax.servlet.http.HttpServletRequest, org.apache.velocity.context.Context)
   */
  public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
  {
    sessMgr.setBackEnabled(true);
    // Continue is turned off, leaving Back as the enabled wizard button.
    sessMgr.setContinueEnabled(false);
    vCtx.put("StrMgr",sessMgr.getStringFactory());
    vCtx.put("ErrMgr",sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);

    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }

}
