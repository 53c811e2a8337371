package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/** Page view to display all categories.
 * @see TemplateFactory
 */
public class BootstrapView implements PageViewInterface {

  /** Processes a bootstrap request.
   *  @param sessMgr   SessionManager for this session
   *  @param req       Request data sent by client
   *  @param vCtx      Velocity context containing model objects for template
   *  @return The template (minus its .vm extension) associated with this 
   *  page.
   */
  public String process (SessionManager sessMgr,
			 HttpServletRequest req,
			 Context vCtx) {
    // The name passed is a key for TemplateFactory; the returned name has no .vm extension, as
    // handleRequest expects.
    return sessMgr.getTemplateFactory().getTemplate("bootStrap");
  }
}
