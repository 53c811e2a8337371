package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * OSSConfigError -- OSSConfigError Class Implementation.
 * 
 *          <li>Methods:</li>
 *          <li></li>
 *          <li>process - processes the OSSConfigError page request</li>
 */
public class OSSConfigError implements PageViewInterface
{
  // Class variables
  public static final String TEMPLATE = "genericError";

  /**
   * Class constructor.
   */
  public OSSConfigError()
  {

    // No action.
  }

  /**
   * Processes the OSSConfigError page request.
   * 
   * @param sessMgr
   *            SessionManager holding persistent state data.
   * @param req
   *            HTTPServletRequest coming from client.
   * @param vCtx
   *            Context Velocity context used by View rendering.
   * 
   * @return the name of the Template to render the view.
   */
  public String process( SessionManager sessMgr, HttpServletRequest req,
                         Context vCtx )
  {

    //
    // Enable the back button and disable the continue button.
    //
    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(false);

    // Add the following Velocity Engines to the Velocity Context
    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);

    return sessMgr.getTemplateFactory().getTemplate(
                                        "genericError");
  }
}
