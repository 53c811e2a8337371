package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/** Page view to display footer control.
 *
 * The footer is used on every HTML page in AIW, so it always sits
 * at the bottom of the browser.
 * @see TemplateFactory
 */
public class FooterView implements PageViewInterface {
  
  /** Processes a request for the footer control.
   *  @param sessMgr   SessionManager for this session
   *  @param req       Request data sent by client
   *  @param vCtx      Velocity context containing model objects for template
   *  @return the template (minus its .vm extension) associated with this 
   *  page.
   */
  public String process (SessionManager sessMgr,
			 HttpServletRequest req,
			 Context vCtx) {
    
    req.getParameter("page");
    // Only the SessionManager is placed in the context, under the same "SessMgr" key the other
    // views use.
    vCtx.put("SessMgr", sessMgr);
        
    return sessMgr.getTemplateFactory().getTemplate("footer");
  }
}
