package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
Purpose: Error page for the optional services step of server configuration.
<p>
Assumptions:
<ul>
<li> session manager is valid
</ul>
New variable(s) in session manager:
   None
*/
public class OptionalError implements PageViewInterface {

  /** the name of the velocity template for this page */
  public static final String TEMPLATE = "genericError";


  /**
   * This is the function called when the .htm page is accessed.
   *
   * Disables the continue button and fills the velocity context
   * for the generic error page.
   *
   * @param sessMgr session manager.
   * @param req Http request. (not used)
   * @param vCtx Velocity Context.
   * @return name of template to use.
   * @see SessionManager
   */
  public String process(SessionManager sessMgr, HttpServletRequest req,
        Context vCtx) {

    // Back stays enabled but Continue is disabled, so the user can only leave this error by going
    // back to the selections.
    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(false);

    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);

    // This class has no template of its own and shares the generic error page.
    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }

}
