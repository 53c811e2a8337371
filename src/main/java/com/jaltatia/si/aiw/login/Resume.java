/*
 * Maps the last accessed page to a page to resume at and a label for it, and stores the target
 * under resumeStep for ResumeProgress. It then renders the resume template with that label and
 * with whether the wizard was completed. Error and progress pages are cut back to their base page,
 * a few pages map to server.Install, most media gateway and trunk pages collapse to list pages,
 * and other pages resume as they are. The label is a fixed string for some pages, otherwise the
 * left panel substep name, otherwise "unknown".
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
* Class: Resume
* 
* @description  This class handles outputting the Resume page to the user.  The Resume page
*               appears if the admin ran the AIW before, but then cancelled or did not 
*               complete running the AIW.  The admin is able to choose to either resume
*               from the step they last successfully completed or to restart the AIW all
*               together.
*
*/
public class Resume implements PageViewInterface
{
    public static final String TEMPLATE = "login.Resume";
    /**
     * ResumeProgress reads the saved target under this key when the user chooses to resume.
     */
    public static final String RESUME_STEP = "resumeStep";
    public static final String RERUN = "rerun";

    public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
    {
        sessMgr.setNavEnabled(true);
        sessMgr.setBackEnabled(false);
        sessMgr.setContinueEnabled(true);

        vCtx.put("SessMgr",sessMgr);
        vCtx.put("StrMgr", sessMgr.getStringFactory());
        vCtx.put("ErrMgr", sessMgr.getErrorFactory());

        String currStep = sessMgr.getLastAccessedPage();
		String stepStr = null;
		String displayStr = null; 

        sessMgr.getLogger().info(this, "Resume currStep:" + currStep);
        // With no last page, stepStr and displayStr stay null, so a null resume step is saved and
        // Step is null in the template.
        if (currStep != null)
        {
            if (currStep.endsWith("Error"))
            {
                // The name is cut at the first "Error", so server.InstallError becomes
                // server.Install.
                String tmp= currStep.substring( 0, currStep.indexOf("Error"));
                currStep = tmp;
            }
            else if (currStep.endsWith("Progress"))
            {
               // Progress pages are cut the same way: login.AutoDiscoveryProgress becomes
               // login.AutoDiscovery.
               String tmp= currStep.substring( 0, currStep.indexOf("Progress"));
                currStep = tmp;
            }
            else if (currStep.endsWith("MissingFeatureNB"))
				currStep = "server.Install";
            else if (currStep.endsWith("ChangeDadminPassword") || currStep.endsWith("GetPassword"))
				currStep = "server.Install";

			// Only the Modem, TFTP server, auth file and master key cases set a fixed label. The
			// firmware and default cases leave displayStr null, so the left panel name of
			// FirmwareList or ConfigList is used.
			if (currStep.startsWith("mediaGateway"))
			{
				if (currStep.startsWith("mediaGateway.Firmware"))
					stepStr = "mediaGateway.FirmwareList";

				else if (currStep.startsWith("mediaGateway.Modem"))
				{
					stepStr = currStep;
					displayStr = "Media Gateways - Modems";
				}

				else if (currStep.startsWith("mediaGateway.TftpServer"))
				{
					stepStr = "mediaGateway.TftpServer";
					displayStr = "Media Gateways - TFTP Server";
				}

				else if (currStep.startsWith("mediaGateway.AuthFileInstall"))
				{
					stepStr = "mediaGateway.AuthFileInstall";
					displayStr = "Media Gateways - Install Authentication File";
				}
				else if (currStep.startsWith("mediaGateway.ChangeMasterKey"))
				{
					stepStr = "mediaGateway.ChangeMasterKey";
					displayStr = "Media Gateways - Change Master Key";
				}

				else // Default is config list
					stepStr = "mediaGateway.ConfigList";
			}

			else if (currStep.startsWith("trunks"))
			{
				// EndPoints and CrossConnect pages are resumed as they are
				if (currStep.endsWith("EndPoints") || currStep.endsWith("CrossConnect"))
					stepStr =  currStep;

				else if (currStep.startsWith("trunks.IP"))
				{
					stepStr =  "trunks.IPTrunkList";
					displayStr = "Trunking - IP Trunks";
				}

				else // Default is telephony config
				{
					stepStr =  "trunks.MGList";
					displayStr = "Trunking - Configuration";
				}
			}

			else if (currStep.startsWith("server"))
			{
				if (currStep.startsWith("server.CMUpgrade"))
				{
					stepStr = "server.CMUpgradeList";
					displayStr = "Media Server - Upgrade";
				}
				else
					stepStr = currStep;
			}

			// Messaging installation
			else if (currStep.startsWith("chia.MsgInstallAdmin"))
			{
				displayStr = "IA770";
				stepStr =  currStep;
			}
			else
				stepStr =  currStep;

			// These checks run after the branches above and replace any label those branches set.
			if (currStep.endsWith("UploadTranslations"))
				displayStr = "Media Server - Upload Translations";
			else if (currStep.startsWith("server.ResetXlnConfirm"))
				displayStr = "Media Server - Reset Translations Confirmation";
			else if (currStep.startsWith("login.ServerRoleConfirm"))
				displayStr = "General - New Installation Confirmation";
			if (displayStr == null)
			{
				// The lookup uses the resume target, not the visited page, so any
				// mediaGateway.Firmware page shows the name of mediaGateway.FirmwareList.
				displayStr = sessMgr.getLeftPanelMgr().getSubstepName(stepStr);
				if (displayStr == null)
					displayStr = "unknown";
			}
        }

		// A failure here is only logged, and the page still renders.
		try
		{
			sessMgr.setAttribute(RESUME_STEP, stepStr);
			sessMgr.save();
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this,"Failed to save attribute to the SessionManager"); 
		}
        // finish.aiw_complete is passed to the template as rerun, and "no" is used when it is
        // absent.
        String reRun = sessMgr.getAttribute("finish.aiw_complete");
        if (reRun == null)
        {
	    	reRun = "no";
        }
	   	vCtx.put(RERUN, reRun);
        vCtx.put("Step",displayStr);

        return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
    }
}
