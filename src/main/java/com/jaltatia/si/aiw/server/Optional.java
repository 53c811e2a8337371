package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
Purpose: Displays the optional services selection page of server configuration.
<p>
Assumptions:
<ul>
<li> session manager is valid
</ul>
Variables needed from Session Manager:
<ul>
<li> server.ethSwt_selected: string
<li> server.ups_selected: string
<li> server.dns_selected: string
<li> server.ntp_selected: string
<li> server.inads_selected: string
<li> server.routes_selected: string
<li> server.rmb_selected: string
</ul>
New variable(s) in session manager:
<br>
    None
*/
public class Optional implements PageViewInterface {

  /** the name of the velocity template for this page */
  public static final String TEMPLATE = "server.Optional";

  /**
   * Context keys the template reads. Each one holds either CHECKED or NOT_CHECKED, set in process
   * below.
   */
  public static final String ETHSWT_CHECKED="EthSwtChecked";
  public static final String UPS_CHECKED="UpsChecked";
  public static final String DNS_CHECKED="DnsChecked";
  public static final String NTP_CHECKED="NtpChecked";
  public static final String INADS_CHECKED="InadsChecked";
  public static final String ROUTES_CHECKED="RoutesChecked";
  public static final String RMB_CHECKED="RmbChecked";

  public static final String CHECKED = "checked";
  public static final String NOT_CHECKED = "";

  /** session attribute holding the highest selected optional step */
  public static final String MAX_STEPS = "max_step";

  public static final String V_CNA="Cna";
  public static final String V_CNB="Cnb";
  public static final String V_UNUSED="Unused";


  /**
   * This is the function called when the .htm page is accessed.
   *
   * Marks the checkboxes of the previously selected optional services
   * and fills the velocity context for the page.
   *
   * @param sessMgr session manager.
   * @param req Http request. (not used)
   * @param vCtx Velocity Context.
   * @return name of template to use.
   * @see SessionManager
   */
  public String process(SessionManager sessMgr, HttpServletRequest req,
        Context vCtx) {

    /* Set up the tracking info for this page */
    // Detailed info
    try{
      // A failure to record tracking status or save the session is only logged, and the page is
      // still rendered.
      sessMgr.setMajorStepStatus(TEMPLATE, 1);
      sessMgr.setSubstepStatus(TEMPLATE, 1);
      sessMgr.setGroup("OPTIONAL");
      sessMgr.save();
    }
    catch(Exception e) {
       sessMgr.getLogger().error(this, e);
    }

    // Both navigation buttons stay enabled here because selecting no optional service is a valid
    // choice.
    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(true);

    String ethSwtChecked = NOT_CHECKED;
    String upsChecked = NOT_CHECKED;
    String dnsChecked = NOT_CHECKED;
    String ntpChecked = NOT_CHECKED;
    String inadsChecked = NOT_CHECKED;
    String routesChecked = NOT_CHECKED;
    String rmbChecked = NOT_CHECKED;

    // Only the exact value "yes" checks a box. A null value, "no" or any other string leaves it
    // unchecked. These attributes are written by OptionalProgress.
    String val = sessMgr.getAttribute("server.ethSwt_selected");
    if (val != null && val.equals("yes"))
      ethSwtChecked = CHECKED;
    val = sessMgr.getAttribute("server.ups_selected");
    if (val != null && val.equals("yes"))
      upsChecked = CHECKED;

    val = sessMgr.getAttribute("server.dns_selected");
    if (val != null && val.equals("yes"))
      dnsChecked = CHECKED;
    val = sessMgr.getAttribute("server.ntp_selected");
    if (val != null && val.equals("yes"))
      ntpChecked = CHECKED;

    val = sessMgr.getAttribute("server.inads_selected");
    if (val != null && val.equals("yes"))
      inadsChecked = CHECKED;
    val = sessMgr.getAttribute("server.routes_selected");
    if (val != null && val.equals("yes"))
      routesChecked = CHECKED;
    val = sessMgr.getAttribute("server.rmb_selected");
    if (val != null && val.equals("yes"))
      rmbChecked = CHECKED;

    // The template reads strings, errors and session data through these three keys, so every page
    // in this package uses the same names.
    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);

    vCtx.put(ETHSWT_CHECKED,ethSwtChecked);
    vCtx.put(UPS_CHECKED, upsChecked);
    vCtx.put(DNS_CHECKED,dnsChecked);
    vCtx.put(NTP_CHECKED,ntpChecked);
    vCtx.put(INADS_CHECKED,inadsChecked);
    vCtx.put(ROUTES_CHECKED,routesChecked);
    vCtx.put(RMB_CHECKED,rmbChecked);

    // Cna, Cnb and Unused are put only on S8700, so on other platforms they are absent from the
    // context. cna and cnb may be null if server identity has not stored them.
    if( sessMgr.isS8700()) {
        // capture cna/cnb information
        String cna = sessMgr.getAttribute("server.SrvIdentity.cna");
        String cnb = sessMgr.getAttribute("server.SrvIdentity.cnb");
        vCtx.put(V_CNA, cna);
        vCtx.put(V_CNB, cnb);
        vCtx.put(V_UNUSED, "UNUSED");
    }

    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }

}
