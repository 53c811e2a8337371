package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/** Generic error view, called when view requested by client is not implemented.
 *
 * @see TemplateFactory
 */
public class GenericErrorView extends ProgressBase implements PageViewInterface,
                                                              ServerConstants {
  public static final String TEMPLATE = "genericError";
  
  /** Processes a generic error request.
   *  @param sessMgr   SessionManager for this session
   *  @param req       Request data sent by client
   *  @param vCtx      Velocity context containing model objects for template
   *  @return the template (minus its .vm extension) associated with this 
   *  page.
   */
  public String process (SessionManager sessMgr,
			 HttpServletRequest req,
			 Context vCtx) {

    // The error page offers going back but not continuing.
    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(false);
    // These are the same three keys the controller sets when it falls back to this template
    // itself.
    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);
    // Uses the literal name rather than TEMPLATE; both are "genericError".
    return sessMgr.getTemplateFactory().getTemplate("genericError");
  }
}
