/*
 * Shows the generic error template for the INADS step, passing the string, error and session
 * managers to the Velocity context.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @brief Class that displays the error page for the INADS step.
 */
public class InadsError extends ProgressBase implements PageViewInterface, ServerConstants {
  public static final String TEMPLATE = "genericError";


  /**
   * @brief Constructor.
   */
  public InadsError() {
  }

  public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {

    sessMgr.setBackEnabled( true );
    // With Continue off and Back on, the user can only go back from this page.
    sessMgr.setContinueEnabled( false );

    // put data
    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);

    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }





}
