package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/** Page view to display Help control.
 *
 * The Help control is used on every HTML page in AIW (in a popup window).
 * @see TemplateFactory
 */
public class HelpView implements PageViewInterface {
  private final static String SEGMENT = "segment";
  private final static String SUB_SEGMENT = "anchor";
  private final static String PAGE_HELP = "pageHelp";
  private final static String ABOUT = "About";
  private final static String LOGIN = "Login";
  private final static String OVERVIEW = "Overview";
  private final static String PRE_INSTALL = "PreInstall";
  private final static String MEDIA_SERVER = "MediaServer";
  private final static String MEDIA_GATEWAYS = "MediaGateways";
  private final static String LICENSE = "License";
  private final static String TELEPHONY = "Telephony";
  private final static String TRUNKS = "Trunks";
  private final static String WARRANTY = "Warranty";
  private final static String ANCHOR = "Anchor";
  private final static String PREINSTALL_WORKSHEET = "PreinstallWorksheet";
  private final static String HELP_BASE = "help.";

  /** Processes a request for the Help control.
   *  @param sessMgr   SessionManager for this session
   *  @param req       Request data sent by client
   *  @param vCtx      Velocity context containing model objects for template
   *  @return the template (minus its .vm extension) associated with this 
   *  page.
   */
  public String process (SessionManager sessMgr,
			 HttpServletRequest req,
			 Context vCtx) {
    req.getParameter(SEGMENT);
    String anchor = req.getParameter(SUB_SEGMENT);
                
    String tmpAnchor = null;
    if (anchor != null)
    {
      // Keeps the text after the last dot, e.g. "trunks.ConfigNB" gives "ConfigNB"; an anchor with
      // no dot is used whole.
      if (anchor.indexOf('.') == -1)
        tmpAnchor = anchor;
      else
        tmpAnchor = anchor.substring(anchor.lastIndexOf('.') + 1,
                                     anchor.length());
    }
        
        /** Determine the template to use.
         *  If the anchor starts with "About" or "PreinstallWorksheet",
         *  the anchor names the template.
         *  If the current page ends with "Progress" or "Error", use NoHelp.
         *  Otherwise, use the template named by the first segment of the
         *  current page, with special cases for media gateways and login.
         */

         
        String template = HELP_BASE;

        String currPage = sessMgr.getCurrentPage();
        // The current page must be non-null and contain a dot, e.g. "mediaGateway.Setup" gives
        // "mediaGateway"; with no dot, substring throws.
        String seg = currPage.substring(0, currPage.indexOf('.'));

        // Order matters: an anchor-named template wins over NoHelp, and the gateway models are
        // tried in this order, so the first match is used.
        if (anchor != null &&
            (anchor.startsWith(ABOUT) || anchor.startsWith(PREINSTALL_WORKSHEET)))  {
            // The full anchor is appended, not tmpAnchor, e.g. "About" gives "help.About".
            template += anchor;
        }
        else if (currPage.endsWith("Progress") || currPage.endsWith("Error"))
            template += "NoHelp";
        else if(seg.equals("mediaGateway") && sessMgr.isG350())
            template += "G350mediaGateway";
        else if(seg.equals("mediaGateway") && sessMgr.isG250Type())
            template += "G250mediaGateway";
        else if(seg.equals("mediaGateway") && sessMgr.isG430())
            template += "G430mediaGateway";
        else if(seg.equals("mediaGateway") && sessMgr.isG450())
            template += "G450mediaGateway";
        else if (currPage.startsWith("login.EnterRootPassword") ||
	         currPage.startsWith("login.EnterSnmpString"))
          template += "loginMediaGateway";
        else
            template += seg;

        // Differentiate between Analog/Digital ConfigNB help pages...
        if (currPage.endsWith("ConfigNB"))
        {
            // An Analog trunk type overrides the requested anchor; any other value, or none, keeps
            // it.
            String trunkType = sessMgr.getAttribute("trunks.trunk_type");
            if (trunkType != null && trunkType.equals("Analog"))
               tmpAnchor = "AnalogConfig";
        }

	vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("SessMgr", sessMgr);
        // May be null when no anchor parameter was sent.
        vCtx.put(ANCHOR, tmpAnchor);

        return sessMgr.getTemplateFactory().getTemplate(template);
  }
}
