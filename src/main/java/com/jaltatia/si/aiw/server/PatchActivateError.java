package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
Purpose: Generic error page.
<p>
Assumptions:
<ul>
<li> session manager is valid
</ul>
Variables needed from Session Manager:
<ul>
<li> None
</ul>
New variable(s) in session manager:
<br>
    None
*/
public class PatchActivateError implements PageViewInterface {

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


    // Back stays enabled but Continue is disabled, so the only way off this error page is back.
    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(false);

    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);

    // This page shares the generic error template. The template reads the error to show through
    // the ErrMgr key.
    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }

}
