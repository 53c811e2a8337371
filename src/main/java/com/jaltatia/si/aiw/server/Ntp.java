/*
 * Prepares the NTP root page. It sets the Ntp step's major and substep status to 1 in the session,
 * enables Back and Continue, and resolves the NTP choice from the session or, failing that, from
 * the NTP server interface. When isS8700() is true it also works out the value shown as DupSrv and
 * whether Sync should be shown as checked.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.NTPInterface;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class Ntp implements PageViewInterface {

	/* Description: Root Page for Ntp Data steps. */
     
	public static final String CHECKED = "checked";

    public static final String EMPTY = "";

    public static final String NA = "N/A";

    public static final String CHOICE = "choice";

    public static final String V_SYNC = "Sync";

    public static final String V_DUPSRV = "DupSrv";

	public static final String TEMPLATE = "server.Ntp";

	public String process(SessionManager sessMgr,
                          HttpServletRequest req, Context vCtx) {

        // Toggle current page step status
        try {
            // The status updates and the save share one try, so a failure stops the remaining
            // updates but is only logged, and the page still renders.
            sessMgr.setMajorStepStatus(Ntp.TEMPLATE, 1);
            sessMgr.setSubstepStatus(Ntp.TEMPLATE, 1);
            sessMgr.setGroup("OPTIONAL");
            sessMgr.save();
        }
        catch (Exception e) {
            sessMgr.getLogger().error(this, e.getMessage());
        } 

        sessMgr.setBackEnabled(true);
        sessMgr.setContinueEnabled(true);

		NTPInterface ntpIntf = (NTPInterface) sessMgr.getInterfaceFactory()
        .createServerInterface("NTP");

        // A choice already stored in the session wins over the server's value; with no interface
        // the choice becomes EMPTY.
        String choice = sessMgr.getAttribute("server.ntpchoice");
        if (choice == null) {
            choice = (ntpIntf != null) ? String.valueOf(ntpIntf
                    .getNTPChoice()) : EMPTY;
        }

        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());
        vCtx.put("SessMgr", sessMgr);
        vCtx.put(Ntp.CHOICE, choice);
        if (sessMgr.isS8700()) {
            String srvNum = sessMgr.getAttribute(
                    "server.SelectConfig.srvNum");
            String dupSrv = NA;
            // Picks the other server's identity: srvNum 1 gives srv2, 2 gives srv1, and a missing
            // or different value leaves N/A.
            if (srvNum != null) {
                if (srvNum.equals("1"))
                    dupSrv = sessMgr.getAttribute(
                            "server.SrvIdentity.srv2");
                else if (srvNum.equals("2"))
                    dupSrv = sessMgr.getAttribute(
                            "server.SrvIdentity.srv1");
            }
            // Sync is checked for choice 1 and also when no choice is known, for example EMPTY
            // because the interface was null.
            if (choice.equals(String.valueOf(1))
                    || choice.equals(EMPTY))
                vCtx.put("Sync", CHECKED);
            else
                vCtx.put("Sync", EMPTY);
            vCtx.put("DupSrv", dupSrv);
        }
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}

}
