/*
 * Handles the duplication link form post: it checks that the two server addresses, subnet mask and
 * speed were all posted, stores them in the session and in the server identity object, and saves
 * the identity for the platform. While doing so it builds an audit log with one line for each
 * field whose stored value differs from the posted one, and sends it flagged "s" or "f". After a
 * successful save it writes the values to the install log, marks the substep done and redirects to
 * the first usable ethernet port page. Missing input or a failed save marks an error and redirects
 * to page 9.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * The controller for setting Duplication link parameters.
 */

public class DupLinkProgress extends ProgressBase implements PageViewInterface
{
    /**
     * Keys looked up in the session's string factory for the status title and the progress lines
     * passed to output.
     */
    private static final String K_TITLE = "Server.DupLink.StatusTitle";
    private static final String K_PROC_INPUT = "Server.DupLink.ProcData";
    private static final String K_PROC_SUCC = "Server.DupLink.ProcSucc";
    private static final String K_SAVING = "Server.Common.Saving";
    private static final String K_SAVED = "Server.Common.Saved";
    /**
     * Logged when a port selection read from the session is null, which shows up as the
     * NullPointerException caught in the next-page loop.
     */
    private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for ethernet ports selected !!!";

    /**
     * {@inheritDoc}
     */
    @Override
    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        setTitle(sessMgr.getStringFactory().get(K_TITLE));

        // If init reports failure, the method returns null before any post parameter is read or
        // anything is saved.
        if (!init(sessMgr, vCtx))
        {
            return null;
        }

        output(sessMgr.getStringFactory().get(K_PROC_INPUT));

        String PageTitle = "Media Server - DupLink";
		// Audit log
		AiwSyslog syslog = new AiwSyslog();
		// Every audit line starts with this prefix, which is the request's syslog format followed
		// by the page title. entireLog begins with one bare prefix line and gains one more line
		// for each event.
		String logLine = syslog.getSyslogFormat(sessMgr, req)+PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;
		entireLog.append(logLine);
		AiwSyslog.setPageTitle(logLine);
			
        // Do a sanity check to make sure we have an IP address, subnet mask,
        // and speed
        String srv1 = sessMgr.getPostParameter("srv1");
        String srv2 = sessMgr.getPostParameter("srv2");
        String subnet = sessMgr.getPostParameter("subnet");
        String speed = sessMgr.getPostParameter("speed");
        sessMgr.getLogger().debug(this, " - Srv1: " + srv1 + " - Srv2: " + srv2
                + " - Subnet: " + subnet + " - Speed: " + speed);
        // All four post parameters must be non-null. If any is null, the else branch marks the
        // substep invalid (status 4), sets error 22100 and redirects to page 9.
        if ((srv1 != null) && (srv2 != null) && (subnet != null)
                && (speed != null))
        {
            // The port stored under the duplication-link identity key decides whose speeds are
            // read for the audit comparison.
            String ethNum = sessMgr.getAttribute("server.SrvIdentity.dupLink");
            // Determine the previous speed for the audit log
            ServerInterface srv =
                    (ServerInterface) sessMgr.getInterfaceFactory()
                            .createServerInterface("Server");
            Vector speeds = srv.getEthSpeed(ethNum);
            String oldspeed = sessMgr.getAttribute("server.DupLink.speed");
            // The previous speed is taken from the session when it is set. Otherwise it is the
            // first speed reported for the port, with "Unknown" replaced by the last SPEED_OPT
            // entry so that the comparison below has a concrete value.
            if (oldspeed == null)
            {
                oldspeed = (String) speeds.get(0);
                if (oldspeed.equals("Unknown"))
                {
                    oldspeed = SPEED_OPT[SPEED_OPT.length - 1];
                }
            }

            // The session attributes are overwritten before the save, so they hold the posted
            // values whether or not the save succeeds.
            sessMgr.setAttribute("server.DupLink.srv1", srv1);
            sessMgr.setAttribute("server.DupLink.srv2", srv2);
            sessMgr.setAttribute("server.DupLink.subnet", subnet);
            sessMgr.setAttribute("server.DupLink.speed", speed);

            output(sessMgr.getStringFactory().get(K_PROC_SUCC));
            output(sessMgr.getStringFactory().get(K_SAVING));

            ServerIdentityInterface srvId =
                    (ServerIdentityInterface) sessMgr.getInterfaceFactory()
                            .createServerInterface("ServerIdentity");
            String platform = sessMgr.getPlatformString();

            // Each stored value is compared with the posted one before the setters run, and a null
            // stored value counts as empty. Only a difference adds a line. For example, a stored
            // srv1 of "" and a posted "x" append the prefix plus " | Dup Server 1 | x".
            try
            {
				// Audit log the changed values
                tmpStr = srvId.getDupSrvIP(1) == null ? "" : srvId.getDupSrvIP(1);
                if(!tmpStr.equals(srv1)) {
                    tmpStr = " | Dup Server 1 | "+srv1;
					entireLog.append("\n"+logLine).append(tmpStr);
                }
                
                tmpStr = srvId.getDupSrvIP(2) == null ? "" : srvId.getDupSrvIP(2);
                if(!tmpStr.equals(srv2)) {
					tmpStr = " | Dup Server 2 | "+srv2;
					entireLog.append("\n"+logLine).append(tmpStr);
				}
                
                tmpStr = srvId.getDupMask() == null ? "" : srvId.getDupMask();
                if(!tmpStr.equals(subnet)) {
					tmpStr = " | Mask | "+subnet;
					entireLog.append("\n"+logLine).append(tmpStr);
				}
                tmpStr = oldspeed == null ? "" : oldspeed;
                if(!tmpStr.equals(speed)) {
					tmpStr = " | Speed | "+speed;
					entireLog.append("\n"+logLine).append(tmpStr);
				}
				
						srvId.setDupSrvIP(1, srv1, platform);
						srvId.setDupSrvIP(2, srv2, platform);
						srvId.setDupMask(subnet);
						srvId.setDupSpeed(speed);
				
				// The Submit line is appended whether or not any field changed.
				tmpStr = " | Submit | Continue";
				entireLog.append("\n"+logLine).append(tmpStr);
				
                try
                {                    
                    srvId.save(platform);
                }
                catch (ServerException e)
                {
					// On a ServerException from save, the audit log goes out flagged "f". The
					// error code comes from the exception itself, the mapped text of 22112 becomes
					// the error data, and the user is sent to page 9.
					syslog.sendToSyslog(entireLog,"f");
					syslog = null;
					entireLog = null;
					
                    sessMgr.getLogger().error(this, e.getMessage());
                    sessMgr.setLastError(e.getErrorCode());
                    sessMgr.setLastErrorData(sessMgr.getErrorFactory().mapError(
                            22112));
                    redirect("9");
                    return null;
                }
            }
            catch (Exception e)
            {
				// Any other exception while reading, setting or saving is logged, records error
				// 22112, sends the same failed audit entry and redirects to page 9.
				syslog.sendToSyslog(entireLog,"f");
				syslog = null;
				entireLog = null;
				
                sessMgr.getLogger().error(this, e);
                sessMgr.setLastError(22112);
                redirect("9");
                return null;
            }
			
			// This point is reached only after a successful save, so the audit log goes out
			// flagged "s".
			syslog.sendToSyslog(entireLog, "s");
			syslog = null;
			entireLog = null;

            // Now update the install log.

            AiwInstallLogger.log("Duplication Link -");
            AiwInstallLogger.log("\tServer 1: " + srv1);
            AiwInstallLogger.log("\tServer 2: " + srv2);
            AiwInstallLogger.log("\tSubnet Mask: " + subnet);
            AiwInstallLogger.log("\tSpeed: " + speed);
            
            // Lets send the user back to the page with the lowest->highest
            // number
            // where we have not selected "Unused".
            String[] eth =
                { sessMgr.getAttribute("server.SrvIdentity.cnb"),
                        sessMgr.getAttribute("server.SrvIdentity.corpLAN"),
                        sessMgr.getAttribute("server.SrvIdentity.pe") };
            String ethCtrlNetA =
                    sessMgr.getAttribute("server.SrvIdentity.cna");
            String[] choices =
                { "0",
                        "1",
                        "2",
                        "3",
                        "4" };
            String nextPage = null;
            // Picks the first of cnb (page 0), corpLAN (page 1) and pe (page 2) that is not
            // "UNUSED" and is not a duplicate. Index 1 needs nothing more, index 0 must differ
            // from corpLAN, and index 2 must differ from both and from cna. For example, cnb =
            // corpLAN = "eth1" skips index 0 and yields page "1".
            for (int i = 0; i < eth.length; i++)
            {
                try
                {
                    if (!eth[i].equals("UNUSED") && 
                        ((i == eth.length - 2) || 
                          (((i == eth.length - 3) || (!eth[i].equals(eth[eth.length - 3]))) && (!eth[i].equals(eth[eth.length - 2])))))
                    {
                        // Check if we are about to go to CNA and it isn't actually
                        // an Ethernet port
                        if ((i != 2) || (!ethCtrlNetA.equals(eth[i])))
                        {
                            nextPage = choices[i];
                            break;
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    // A null entry in eth, or a null cna reached at index 2, ends here with error
                    // 22108 and page 9.
                    sessMgr.getLogger().error(this,
                            L_ERR_ETHPORTS);
                    sessMgr.setLastError(22108);
                    redirect("9");
                    return null;
                }
            }
            // When no port qualifies, LSP and ESS roles go to page 4 and all other roles to page
            // 3.
            if (nextPage == null)
            {
                if (sessMgr.isRoleLsp() || sessMgr.isRoleEss())
                {
                    nextPage = choices[4];
                }
                else
                {
                    nextPage = choices[3];
                }
            }
            // Now, redirect to the next ethernet page showing promise that
            // we are done with this page.

            try
            {
                // Status 2 marks this substep done. A failure to save the session is only logged,
                // and the redirect still happens.
                sessMgr.setSubstepStatus("server.DupLink",
                        2);
                sessMgr.save();
            }
            catch (Exception e)
            {
                sessMgr.getLogger().error(this, e.getMessage());
            }

            output(sessMgr.getStringFactory().get(K_SAVED));
            redirect(nextPage);
            return null;
        }
        else
        {
            sessMgr.getLogger().error(
                    this,
                    "Post Parameters from " + "server.DupLink" + "\n"
                            + "srv1" + " = " + srv1 + "\n" + "srv2" + " = "
                            + srv2 + "\n" + "subnet" + " = " + subnet + "\n"
                            + "speed" + " = " + speed);
            sessMgr.setLastError(22100);
            // Update section status to invalid...
            try
            {
                sessMgr.setSubstepStatus("server.DupLink",
                        4);
                sessMgr.save();
            }
            catch (Exception e)
            {
                sessMgr.getLogger().error(this, e.getMessage());
            }
			// The failed audit entry here holds only the prefix line and the Submit line, because
			// no field comparison took place.
			tmpStr = " | Submit | Continue";
			entireLog.append("\n"+logLine).append(tmpStr);
			syslog.sendToSyslog(entireLog, "f");
			syslog = null;
			entireLog = null;
            redirect("9");
            return null;
        }
    }
}
