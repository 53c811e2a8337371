/*
 * Shows the login form once the session holds a connection flag, a known login type and, for ASG
 * logins, a stored challenge and product id; otherwise it sends the user to the main page. The
 * form gets the string, error and session objects, plus the user name, challenge and product id,
 * through the Velocity context.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Implements the login form.
 *
 *
 */
public class Login extends ProgressBase implements PageViewInterface
{
  /** Template argument labels */
  private static final String USER_NAME = "UserID";
  /**
   * Velocity context keys under which the template reads the ASG challenge and the product id.
   */
  private static final String CHALLENGE = "Challenge";
  private static final String PRODUCT_ID = "ProductID";



  /**
   * process - Entry point after the Continue button is selected.
   *
   * @param     sessMgr
   * @param     req
   * @param     vCtx
   * @return    String
   */
  public String process( SessionManager sessMgr, HttpServletRequest req, Context vCtx ) {

        // Steps are hidden while navigation, Back and Continue stay enabled, on both the form path
        // and the redirect path.
        sessMgr.setStepsActive(false);
      sessMgr.setNavEnabled(true);
      sessMgr.setBackEnabled(true);
      sessMgr.setContinueEnabled(true);

      String connected;
      String challenge;
      String pid;
      // A failure reading any of the three objects is treated as if none were stored, which sends
      // the user to the main page.
      try {
          connected = (String)sessMgr.getObject("login.Connected");
          challenge = (String)sessMgr.getObject("login.asgChallenge");
          pid = (String)sessMgr.getObject("login.productId");
      } catch (Exception e) {
          connected = null;
          challenge = null;
          pid = null;
      }
      // Example: an ASG login with a challenge but no product id redirects, while a non-ASG login
      // needs only the connection flag and a known type.
      if (connected == null || sessMgr.getLoginType().equalsIgnoreCase("Unknown") ||
              (sessMgr.isAsgLogin() && (challenge == null || pid == null))) {
          // init is only called on the redirect path; the form path renders through the template
          // instead.
          if (init(sessMgr, vCtx) == false) {
            return null;
          }
          // Kick the user to the AIW main page
          redirect("0");
          return null;
      }

      vCtx.put("StrMgr",  sessMgr.getStringFactory());
      vCtx.put("ErrMgr",  sessMgr.getErrorFactory());
      vCtx.put("SessMgr",   sessMgr); // For normal rendering of this form
      vCtx.put(USER_NAME,   sessMgr.getUserLogin() );
      vCtx.put(CHALLENGE, challenge );
      vCtx.put(PRODUCT_ID, pid );
      return sessMgr.getTemplateFactory().getTemplate("login.Login");
  }
}
