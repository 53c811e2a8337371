/*
 * Shows the INADS screen. It marks the INADS step as in progress in the session, turns on both
 * Back and Continue, chooses which dial-up IP address to pre-fill, and returns the template name
 * after putting the string, error and session managers into the Velocity context.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.INADSInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @brief Main screen for the INADS category.<br>
 */
public class Inads implements PageViewInterface, ServerConstants {
  public static final String TEMPLATE = "server.Inads";
  public static final String SERVER_INADS_DIALUPIPADDR = "dialupipaddr";
  public static final String SERVER_INADS_RRIPADDR = "rripaddr";
  public static final String SERVER_INADS_RRSUBNETMASK = "rrsubnetmask";



  /**
   * @brief Constructor.
   */
  public Inads() {
  }

  public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {
   

    String         dial_up_ipaddr      = null;
    
    
    // A failure to record or save the step status is only logged, so the page still renders.
    try {
      sessMgr.setMajorStepStatus( "server.Inads", 1 );
      sessMgr.setSubstepStatus( "server.Inads", 1);
      sessMgr.setGroup("OPTIONAL");
      sessMgr.save();
    } catch (Exception e) {
          sessMgr.getLogger().error(this, e.getMessage());
    }
    
    sessMgr.setBackEnabled( true );
    sessMgr.setContinueEnabled( true );
    INADSInterface svrIf = (INADSInterface) sessMgr.getInterfaceFactory().createServerInterface( "INADS" );

    //
    //  Dial Up address
    String readIP = sessMgr.getAttribute("DisplayCurrIP");
    // The session value "server.DialUpAddr" is used only when "DisplayCurrIP" is absent.
    // Otherwise, or if that value is null, the address comes from the INADS interface when both
    // are present, and "" otherwise. For example, if both attributes are absent, the result is "".
    if (readIP == null)
        dial_up_ipaddr = sessMgr.getAttribute("server.DialUpAddr");
    if (dial_up_ipaddr == null)
        dial_up_ipaddr = ((readIP != null) && (svrIf != null)) ? svrIf.getDialupIPAddr() : "";

    // put data
    vCtx.put("StrMgr",    sessMgr.getStringFactory());
    vCtx.put("ErrMgr",    sessMgr.getErrorFactory());
    vCtx.put("SessMgr",   sessMgr);
    vCtx.put(SERVER_INADS_DIALUPIPADDR, dial_up_ipaddr);
    
    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }
}
