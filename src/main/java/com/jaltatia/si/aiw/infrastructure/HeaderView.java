package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/** Page view to display header control.
 *
 * The header is used on every HTML page in AIW, so it always sits
 * at the top of the browser.
 * @see TemplateFactory
 */
public class HeaderView implements PageViewInterface {
  
  /** Processes a request for the header control.
   *  @param sessMgr   SessionManager for this session
   *  @param req       Request data sent by client
   *  @param vCtx      Velocity context containing model objects for template
   *  @return the template (minus its .vm extension) associated with this 
   *  page.
   */
  public String process (SessionManager sessMgr,
			 HttpServletRequest req,
			 Context vCtx) {
    // Only the SessionManager is put in the context for the header template; the request is not
    // read.
    vCtx.put("SessMgr", sessMgr);
    
    return sessMgr.getTemplateFactory().getTemplate("header");
  }
}
