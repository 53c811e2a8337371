package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Implements the logoff form.
 *
 *
 */
public class Logoff extends ProgressBase implements PageViewInterface{
  public static final String TITLE = "Exit AIW";
  public static final String TEMPLATE = "login.Logoff";
  public static final String HOST = "host";

  /**
   * process - Entry point after the Continue button is selected.
   *
   * @param     sessMgr
   * @param     req
   * @param     vCtx
   * @return    String
   */
    public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {
        // Shutdown the OSSI connection
        sessMgr.setBackEnabled(false);
        sessMgr.setContinueEnabled(false);
        sessMgr.getInterfaceFactory().invalidateOssiConnection();

        if( req.getParameter( "finished" ) != null) {
            try {
                sessMgr.setAttribute("finish.aiw_complete", "yes");
                sessMgr.save();

            } catch( Exception e ) {
                sessMgr.getLogger().error(this, e.getMessage());
            }
        }

        setTitle(TITLE);

        if (init(sessMgr, vCtx) == false) {
            return null;
        }

        output("Thanks for using the Jaltatia Installation Wizard");
        // The browser supplies the host (NodeName.example.com) it used for this page
        outputString("<Script language='JavaScript'>"
                + "top.location='https://' + window.location.host + '/cgi-bin/im/aiw/aiw_stop';"
                + "</Script>");

        output("</body></html>");
        closeOutput();

        return null;
    }
}
