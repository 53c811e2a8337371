package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/** Dummy view, used as a place-holder for not implemented yet.
 */
public class DummyView implements PageViewInterface {
  
  /** Processes a dummy request.
   *  @param sessMgr   SessionManager for this session
   *  @param req       Request data sent by client
   *  @param vCtx      Velocity context containing model objects for template
   *  @return the template (minus its .vm extension) associated with this 
   *  page.
   */
  public String process (SessionManager sessMgr,
			 HttpServletRequest req,
			 Context vCtx) {
    // Every request routed here renders the same "dummy" template; the request and context are not
    // read.
    return sessMgr.getTemplateFactory().getTemplate("dummy");
  }
}
