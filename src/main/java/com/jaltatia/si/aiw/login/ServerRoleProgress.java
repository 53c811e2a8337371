/*
 * Handles the post from the server role page. It reads the role, staging and defaultIp parameters
 * and builds a multi-line audit record. It then clears session attributes left by earlier
 * installs, unless defaultIp is present or ImportEPW is "yes", and sets the status of major wizard
 * steps and substeps for the platform and the chosen role. Finally it saves the session and
 * redirects with a result code. Later pages read what is stored here through SessionManager
 * attributes such as SERVER_ROLE, login.staged_install and the SERVER_SKIP_* flags. The audit
 * record goes to syslog after the save, marked "s" on success or "f" when the step setup throws.
 */
package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Applies the server role selected by the user and sets up the wizard steps
 * for that role.
 */
public class ServerRoleProgress extends ProgressBase implements
		PageViewInterface {

	/**
	 * Passed to setTitle at the very start of process, before init runs.
	 */
	private static final String TITLE = "Usage Options Status";
	private static final String GENERAL_STEP = "login";
	private static final String TELEPHONY_STEP = "telephony";
	private static final String TRUNKING_STEP = "trunks";
	private static final String ENDPOINTS_STEP = "endpoints";
	private static final String ALARMING_STEP = "alarming";
	private static final String WARRANTY_STEP = "warranty";
	/**
	 * CHECKED and UNCHECKED are used only to build the text of the "IP Defaults" audit entry.
	 */
	private static final String CHECKED = "checked";
	private static final String UNCHECKED = "unchecked";
	/**
	 * Static, so the flag belongs to the class rather than to a session. Once an S8300 upgrade
	 * pass sets it to true, it stays true for every later call in the same class loader.
	 */
	private static boolean justUpgrade = false;

	/**
	 * The process() method reads the selected role, cleans up old session
	 * data, sets the status of the wizard steps for the role and redirects
	 * the user.
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req,
			Context vCtx) {
		// STEP 1 - initialize local view variables
		setTitle(TITLE);

		// STEP 2 - Initialize Session Manager
		if (!init(sessMgr, vCtx)) {
			// When init fails, the method returns before any parameter is read or any session
			// state is changed, and redirect is not called.
			return null;
		}

		output("Selecting server role...");

		// STEP 3 - local variable used to declare success/failure
		String rc = "0";

		// STEP 4 - read text parameters and/or page-specific paramters
		String role = sessMgr.getPostParameter("role");
		// A missing staging parameter is stored later as "no". For defaultIp, only whether the
		// parameter is present is used; its value is never read.
		String staging = sessMgr.getPostParameter("staging");
		String readIP = sessMgr.getPostParameter("defaultIp");

		// if it's an S8400 ESS, store the type of the primary controller
		if (sessMgr.isS8400() && "ess".equals(role)) {
			// A controller type stored here is removed again by the cleanup further down when
			// defaultIp is absent and ImportEPW is not "yes", because that cleanup also removes
			// server.ctrlerType.
			String svrType = sessMgr.getPostParameter("roleSvrType");
			sessMgr.getLogger().debug(this, "Primary Controller - " + svrType);
			if (svrType != null)
				sessMgr.setAttribute("server.ctrlerType", svrType);
		}

		// =======================================================
		// begin auditing/logging...
		// =======================================================

		String PageTitle = "General - Usage Options";

		// The same AiwSyslog instance is kept until the end so that it can send the collected
		// record on either the success path or the caught-failure path.
		AiwSyslog g = new AiwSyslog();
		// logLine is the prefix repeated on every audit entry. Each later entry is appended as a
		// newline, then logLine, then " | field | value".
		String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;
		StringBuffer entireLog = new StringBuffer("");
		String tmpStr = null;

		// Initial Session ID etc...
		entireLog.append(logLine);
		
		
		// =======================================================
		// set the current page in Syslog (used in other Aiw classes)
		// =======================================================

		AiwSyslog.setPageTitle(logLine);

		// =======================================================
		// Get Server interface
		// =======================================================

		ServerInterface svrIf = (ServerInterface) sessMgr.getInterfaceFactory()
				.createServerInterface("Server");

		// =======================================================
		// Log the "IP Defaults" option when it was not checked
		// =======================================================

		tmpStr = (readIP == null) ? UNCHECKED : CHECKED;
		// Only the unchecked case is recorded. With defaultIp absent, the record gains a line
		// ending in " | IP Defaults | unchecked"; with it present, nothing is added.
		if (!tmpStr.equals(CHECKED)) {
			tmpStr = " | IP Defaults | " + tmpStr;
			entireLog.append("\n" + logLine).append(tmpStr);
		}

		// =======================================================
		// Check if user switched the "Wizard Usage" from the previous role
		// =======================================================

		tmpStr = (sessMgr.getAttribute("SERVER_ROLE") == null) ? svrIf
				.getRole() : sessMgr.getAttribute("SERVER_ROLE");

		// A missing role becomes the empty string, so the equals calls below cannot throw. An
		// empty role matches no branch of the role chain, leaving rc at "0" and storing "" as
		// SERVER_ROLE.
		role = (role == null) ? "" : sessMgr.getPostParameter("role");

		// The previous role comes from the SERVER_ROLE attribute, falling back to the server's
		// reported role. For example, a previous "main" and a posted "lsp" produce " | Wizard
		// Usage | main | lsp"; an unchanged role adds nothing.
		if (tmpStr != null && !tmpStr.equals(role)) {
			tmpStr = " | Wizard Usage | " + tmpStr + " | " + role;
			entireLog.append("\n" + logLine).append(tmpStr);
		}

		// =======================================================
		// Indicate Submit was pressed first
		// =======================================================

		tmpStr = " | Submit | Continue";
		// The Submit entry is always the last line of the record.
		entireLog.append("\n" + logLine).append(tmpStr);

		// =======================================================
		// end of auditing/logging
		// =======================================================

		// STEP 5 - log the selected role
		sessMgr.getLogger().info(this, "Role selected: " + role);

		// This try covers only the cleanup. An exception here is logged, and processing continues
		// to the step setup below.
		try {

			// =======================================================
			// cleanup old data from previous installations
			// =======================================================

			// Reset the alarming step and the product ID substep
			sessMgr.setMajorStepStatus(ALARMING_STEP, 0);
			sessMgr.setSubstepStatus("server.ProductID", 0);
		

			// DisplayCurrIP is removed on every pass, so a "yes" left from an earlier submission
			// does not carry over when defaultIp is now absent.
			sessMgr.removeAttribute("DisplayCurrIP");

			// Previous settings are kept when ImportEPW is "yes"
			String importEpw = sessMgr.getAttribute("ImportEPW");

			// There are three cases. With defaultIp present, the earlier settings are kept and
			// DisplayCurrIP is set. With defaultIp absent and ImportEPW equal to "yes" (any case),
			// the settings are also kept. Otherwise every listed attribute and persistent object
			// is removed.
			if (readIP != null) {
				sessMgr.getLogger().debug(this,"Displaying current IP adddress info from server/gateway");
				sessMgr.setAttribute("DisplayCurrIP", "yes");
			} else if (!"yes".equalsIgnoreCase(importEpw)) {
				// clean up the previous settings
				sessMgr.removeAttribute("server.hostname");
				sessMgr.removeAttribute("server.ip");
				sessMgr.removeAttribute("server.gatewayip");
				sessMgr.removeAttribute("server.subnetmask");
				sessMgr.removeAttribute("server.msgip");
				sessMgr.removeAttribute("server.SrvIdentity.srv1");
				sessMgr.removeAttribute("server.SrvIdentity.srv1ID");
				sessMgr.removeAttribute("server.SrvIdentity.actSrv");
				sessMgr.removeAttribute("server.SrvIdentity.srv2");
				sessMgr.removeAttribute("server.SrvIdentity.srv2ID");
				sessMgr.removeAttribute("server.EthSwt.ip1A");
				sessMgr.removeAttribute("server.EthSwt.ip2A");
				sessMgr.removeAttribute("server.EthSwt.ip1B");
				sessMgr.removeAttribute("server.EthSwt.ip2B");
				// Media gateway data is held as persistent objects rather than attributes, so it
				// is removed with removePersistentObject.
				sessMgr.removePersistentObject("mgList");
				sessMgr.removePersistentObject("g250MgInfo");
				sessMgr.removePersistentObject("g350MgInfo");
				sessMgr.removeAttribute("server.upsip");
				sessMgr.removeAttribute("server.upsip2");
				sessMgr.removeAttribute("stack.IpAddress");
				sessMgr.removeAttribute("stack.SubnetMask");
				sessMgr.removeAttribute("stack.Vlan");
				sessMgr.removeAttribute("RowCnt");
				sessMgr.removeAttribute("stack.DestIpAddr1");
				sessMgr.removeAttribute("stack.GatewayIpAddr1");
				sessMgr.removeAttribute("stack.DestIpAddr2");
				sessMgr.removeAttribute("stack.GatewayIpAddr2");
				sessMgr.removeAttribute("stack.DestIpAddr3");
				sessMgr.removeAttribute("stack.GatewayIpAddr3");
				sessMgr.removeAttribute("stack.DestIpAddr4");
				sessMgr.removeAttribute("stack.GatewayIpAddr4");
				sessMgr.removeAttribute("stack.DestIpAddr5");
				sessMgr.removeAttribute("stack.GatewayIpAddr5");
				sessMgr.removeAttribute("server.CNB.srv1");
				sessMgr.removeAttribute("server.CNB.subnet");
				sessMgr.removeAttribute("server.CNB.actSrv");
				sessMgr.removeAttribute("server.CNB.srv2");

				// remove all values from the arrays
				int idx;
				// Static route attributes are numbered from 1. Nine passes over four fields remove
				// 36 attributes, from server.StaticRoutes.ip1 to server.StaticRoutes.eth9.
				for (idx = 0; idx < 9; ++idx) {
					sessMgr.removeAttribute("server.StaticRoutes.ip"
							+ (idx + 1));
					sessMgr.removeAttribute("server.StaticRoutes.mask"
							+ (idx + 1));
					sessMgr.removeAttribute("server.StaticRoutes.gateway"
							+ (idx + 1));
					sessMgr.removeAttribute("server.StaticRoutes.eth"
							+ (idx + 1));
				}
				// Unlike the static routes, these names are numbered from 0: server.IpAddress0 to
				// server.IpAddress2.
				for (idx = 0; idx < 3; ++idx) {
					sessMgr.removeAttribute("server.IpAddress"
							+ idx);
				}
				// This removes server.SearchOrder0 to server.SearchOrder4.
				for (idx = 0; idx < 5; ++idx) {
					sessMgr.removeAttribute("server.SearchOrder"
							+ idx);
				}
				sessMgr.removeAttribute("server.ctrlerType");
				sessMgr.removeAttribute("server.registerIP");
				sessMgr.removeAttribute("server.fileSyncIP1");
				sessMgr.removeAttribute("server.fileSyncIP2");
				sessMgr.removeAttribute("server.AltSyncIP1");
				sessMgr.removeAttribute("server.AltSyncIP2");
				sessMgr.removeAttribute("server.CNA.srv1");
				sessMgr.removeAttribute("server.CNA.subnet");
				sessMgr.removeAttribute("server.CNA.actSrv");
				sessMgr.removeAttribute("server.CNA.srv2");
				sessMgr.removeAttribute("server.ntpprimary");
				sessMgr.removeAttribute("server.ntpsecondary");
				sessMgr.removeAttribute("server.ntptertiary");
				sessMgr.removeAttribute("server.ntpPritrusted");
				sessMgr.removeAttribute("server.ntpSectrusted");
				sessMgr.removeAttribute("server.ntpTertrusted");
				sessMgr.removeAttribute("server.suptrusted");
				sessMgr.removeAttribute("server.suprequested");
				sessMgr.removeAttribute("server.supcontrol");
				sessMgr.removeAttribute("server.CorpLAN.srv1");
				sessMgr.removeAttribute("server.CorpLAN.gateway");
				sessMgr.removeAttribute("server.CorpLAN.subnet");
				sessMgr.removeAttribute("server.CorpLAN.actSrv");
				sessMgr.removeAttribute("server.CorpLAN.srv2");
				sessMgr.removeAttribute("server.CorpLAN.ia770");
				sessMgr.removeAttribute("server.PE.srv1");
				sessMgr.removeAttribute("server.PE.subnet");
				sessMgr.removeAttribute("server.PE.actSrv");
				sessMgr.removeAttribute("server.PE.srv2");
				sessMgr.removeAttribute("server.PE.pesohDeviceIP");
				sessMgr.removeAttribute("server.PE.pesohPriority");
				sessMgr.removeAttribute("server.DupLink.srv1");
				sessMgr.removeAttribute("server.DupLink.srv2");
				sessMgr.removeAttribute("server.DupLink.subnet");
				sessMgr.removeAttribute("server.SrvIdentity.activename");
				sessMgr.removeAttribute("server.SrvIdentity.server1name");
				sessMgr.removeAttribute("server.SrvIdentity.s1id");
				sessMgr.removeAttribute("server.SrvIdentity.server2name");
				sessMgr.removeAttribute("server.SrvIdentity.s2id");
				sessMgr.removeAttribute("server.DialUpAddr");

			}

		} catch (Exception e) {
			sessMgr.getLogger().error(this, e.getMessage());
		}

		// clean up role change flag
		sessMgr.removeAttribute("server.roleChanged");

		// clean up s8300
		if (sessMgr.isS8300()) {

			// The S8300 skip flags are cleared first, so afterwards only the lsp, tempICC and
			// upgrade branches below can set them for the current role.
			sessMgr.removeAttribute("SERVER_XLN_SRC");
			sessMgr.removeAttribute("SERVER_XLN_SRC_PROVISION");
			sessMgr.removeAttribute("SERVER_SKIP_TELEPHONY");
			sessMgr.removeAttribute("SERVER_SKIP_TRUNKING");
			sessMgr.removeAttribute("SERVER_SKIP_ENDPOINTS");
			sessMgr.removeAttribute("SERVER_SKIP_WARRANTY");
		}

		// =======================================================
		// set up the wizard steps for the selected role
		// =======================================================

		try {
			// record whether this is a staged install
			if (staging != null) {
				// The staging value is stored as posted; a missing parameter becomes "no".
				sessMgr.setAttribute("login.staged_install", staging);
			} else {
				sessMgr.setAttribute("login.staged_install", "no");
			}
			// This reset comes before the role branches, so the later settings for upgrade and for
			// LSP or ESS roles can override it.
			sessMgr.setSubstepStatus("server.UnicodeInstall", 0);

			// The statuses are set in order, and later calls override earlier ones. For example,
			// server.StackMaster is first set to 0 and then to 3 for the G350, G250-type, G450 and
			// G430 gateways.
			if (sessMgr.isS8300()) {
				sessMgr.setMajorStepStatus(TELEPHONY_STEP, 0);
				sessMgr.setMajorStepStatus(TRUNKING_STEP, 0);
				sessMgr.setMajorStepStatus(ENDPOINTS_STEP, 0);
				sessMgr.setMajorStepStatus(WARRANTY_STEP, 3);
				sessMgr.setSubstepStatus("server.PrimaryControllerIP", 3);
				sessMgr.setSubstepStatus("server.IpAddresses", 0);
				sessMgr.setSubstepStatus("server.StackMaster", 0);
				sessMgr.setSubstepStatus("server.Install", 0);
				sessMgr.setSubstepStatus("server.TranslationSrc", 0);
				sessMgr.setSubstepStatus("server.Optional", 0);
				sessMgr.setSubstepStatus("mediaGateway.ConfigList", 0);
				sessMgr.setSubstepStatus("finish.DisableDadmin", 0);
				sessMgr.setSubstepStatus("finish.SaveFiles", 0);
				sessMgr.setSubstepStatus("finish.Verify", 0);
				sessMgr.setSubstepStatus("login.GetExistingIp", 3);
				sessMgr.setSubstepStatus("login.NvramInit", 0);

				// The two gateway branches set the same substeps. The only difference is
				// finish.LaunchDM, which is 0 for the G350 and 3 for the others.
				if (sessMgr.isG350()) {
					sessMgr.setSubstepStatus("server.StackMaster", 3);
					sessMgr.setSubstepStatus("mediaGateway.ChangeMasterKey", 0);
					sessMgr.setSubstepStatus("mediaGateway.AuthFileInstall", 0);
					sessMgr.setSubstepStatus("mediaGateway.TftpServer", 0);
					sessMgr.setSubstepStatus("mediaGateway.ModemSelect", 0);
					sessMgr.setSubstepStatus("finish.G350RootPassword", 0);
					sessMgr.setSubstepStatus("finish.LaunchDM", 0);
				} else if ( sessMgr.isG250Type() || sessMgr.isG450() || sessMgr.isG430() ){
					sessMgr.setSubstepStatus("server.StackMaster", 3);
					sessMgr.setSubstepStatus("mediaGateway.ChangeMasterKey", 0);
					sessMgr.setSubstepStatus("mediaGateway.AuthFileInstall", 0);
					sessMgr.setSubstepStatus("mediaGateway.TftpServer", 0);
					sessMgr.setSubstepStatus("mediaGateway.ModemSelect", 0);
					sessMgr.setSubstepStatus("finish.G350RootPassword", 0);
					sessMgr.setSubstepStatus("finish.LaunchDM", 3);
				}
				
				// An S8300 in the lsp role overrides values set just above: PrimaryControllerIP
				// goes from 3 to 0, while TranslationSrc and DisableDadmin go from 0 to 3.
				if (role.equals("lsp") ) {
					sessMgr.setMajorStepStatus(TELEPHONY_STEP, 3);
					sessMgr.setMajorStepStatus(TRUNKING_STEP, 3);
					sessMgr.setMajorStepStatus(ENDPOINTS_STEP, 3);
					sessMgr.setSubstepStatus("server.PrimaryControllerIP", 0);
					sessMgr.setSubstepStatus("server.TranslationSrc", 3);
					sessMgr.setAttribute("SERVER_SKIP_TELEPHONY", "yes");
		            sessMgr.setAttribute("SERVER_SKIP_TRUNKING", "yes");
		            sessMgr.setAttribute("SERVER_SKIP_ENDPOINTS", "yes");
					sessMgr.setSubstepStatus("finish.DisableDadmin", 3);
				}	
			} else {
				if (sessMgr.isS8400()) {
					// On an S8400 the left panel shows substep server.Rmb under the label "MPC".
					sessMgr.getLeftPanelMgr().setSubstepName("server.Rmb", "MPC");
				}

				// This is the setup for non-S8300 platforms.
				sessMgr.setSubstepStatus("server.IpAddresses", 3);
				sessMgr.setSubstepStatus("server.StackMaster", 3);
				sessMgr.setSubstepStatus("server.Install", 0);
				sessMgr.setSubstepStatus("server.Optional", 0);
				sessMgr.setSubstepStatus("finish.SaveFiles", 0);
				sessMgr.setSubstepStatus("server.TranslationSrc", 3);

				sessMgr.setSubstepStatus("finish.DisableDadmin", 3);
				// An S8700 uses substep server.SelectConfig; every other non-S8300 platform uses
				// server.SrvIdentity.
				if (!sessMgr.isS8700()) {
					sessMgr.setSubstepStatus("server.SrvIdentity", 0);
				} else {
					sessMgr.setSubstepStatus("server.SelectConfig", 0);
				}

				// Only LSP and ESS servers need the primary controller IP
				if (role.equals("lsp") || role.equals("ess")) {
					sessMgr.setSubstepStatus("server.PrimaryControllerIP", 0);
				} else {
					sessMgr.setSubstepStatus("server.PrimaryControllerIP", 3);
				}

				// An S8700 without a server type is set to multi-connect
				if (sessMgr.isS8700Unset()) {
					// platformChanged is called before the server type change is attempted, so it
					// still takes effect when that change fails.
					sessMgr.platformChanged();

					sessMgr.getLogger().debug(this, "Need to set S8700 role to MULTI-CONNECT!!!");

					try {
						sessMgr.getLogger().debug(this, "Changing server role...");

						ServerInterface sI = ((ServerInterface) sessMgr
								.getInterfaceFactory().createServerInterface(
										"Server"));

						// always set new type to "sray" (multi-connect)
						sI.setS8700ServerType("sray");
					} catch (ServerException e) {
						sessMgr.getLogger().error(this, e.getMessage());
						
						// A failed type change goes to the error page at once, with no syslog
						// entry and no save.
						sessMgr.setLastError(20100);
						sessMgr.setLastErrorData(e.getMessage());
						
						// rc "5" marks this failure path. Elsewhere the method only redirects with
						// "0" or "1".
						rc = "5";
						redirect(rc);
						return null;
					}
				}

			}

			// log the role selected
			if (role.equals("main")) {

				// On an S8700 the main role is recorded in the install log as Multi-Connect.
				if (!sessMgr.isS8700()) {
					AiwInstallLogger.log("Server Role: Main Server");
				} else {
					AiwInstallLogger.log("Server Role: Multi-Connect");
				}
				// rc is "1" for main, lsp and ess. It stays "0" for tempICC, upgrade and any other
				// or empty role.
				rc = "1";

			} else if (role.equals("lsp")) {

				// Relabels the primary controller substep for the LSP role. The ESS branch below
				// gives it the label "ESS Controller".
				sessMgr.getLeftPanelMgr().setSubstepName(
						"server.PrimaryControllerIP",
						"LSP Controller");
				
				AiwInstallLogger.log("Server Role: LSP");
				rc = "1";
				sessMgr.getLogger().debug(this,
						"###################################Server role...lsp");

			} else if (role.equals("ess")) {

				sessMgr.getLeftPanelMgr().setSubstepName(
						"server.PrimaryControllerIP",
						"ESS Controller");
				AiwInstallLogger.log("Server Role: ESS");
				rc = "1";
				sessMgr.getLogger().debug(this,
						"###################################Server role...ess");

			} else if (role.equals("tempICC")) {

				rc = "0";

				// tempICC skips the telephony, trunking and endpoint steps and sets the matching
				// SERVER_SKIP_* flags. These flags are set on every platform here, not only on the
				// S8300.
				sessMgr.setMajorStepStatus(TELEPHONY_STEP, 3);
				sessMgr.setMajorStepStatus(TRUNKING_STEP, 3);
				sessMgr.setMajorStepStatus(ENDPOINTS_STEP, 3);
				sessMgr.setSubstepStatus("server.Install", 3);
				sessMgr.setSubstepStatus("server.TranslationSrc", 3);
				sessMgr.setSubstepStatus("server.Optional", 3);

				sessMgr.setSubstepStatus("server.Ups", 3);
				sessMgr.setSubstepStatus("server.Dns", 3);
				sessMgr.setSubstepStatus("server.Ntp", 3);
				sessMgr.setSubstepStatus("server.Inads", 3);

				AiwInstallLogger.log("Server Role: Tempory ICC for remote G700 stack");
					
				sessMgr.setAttribute("SERVER_SKIP_TELEPHONY", "yes");
	            sessMgr.setAttribute("SERVER_SKIP_TRUNKING", "yes");
	            sessMgr.setAttribute("SERVER_SKIP_ENDPOINTS", "yes");
				
				sessMgr.setSubstepStatus("finish.DisableDadmin", 3);
				

			} else if (role.equals("upgrade")) {

				// An upgrade skips the configuration steps
				sessMgr.getLogger().debug(this, "Starting Server Role Upgrade");
				rc = "0";
				
				// This attribute is set only by the upgrade branch.
				sessMgr.setAttribute("mediaGateways.refreshFirmware", "yes");
				
				sessMgr.setMajorStepStatus(TELEPHONY_STEP, 3);
				sessMgr.setMajorStepStatus(TRUNKING_STEP, 3);
				sessMgr.setMajorStepStatus(ENDPOINTS_STEP, 3);
				sessMgr.setMajorStepStatus(ALARMING_STEP, 3);
				sessMgr.setMajorStepStatus(WARRANTY_STEP, 3);
				sessMgr.setSubstepStatus("server.IpAddresses", 3);
				sessMgr.setSubstepStatus("server.StackMaster", 3);
				sessMgr.setSubstepStatus("server.TranslationSrc", 3);
				sessMgr.setSubstepStatus("server.ProductID", 3);
				sessMgr.setSubstepStatus("server.SelectConfig", 3);
				sessMgr.setSubstepStatus("server.CopySrvInfo", 3);
				sessMgr.setSubstepStatus("server.SrvDup", 3);
				sessMgr.setSubstepStatus("server.SrvIdentity", 3);
				sessMgr.setSubstepStatus("server.CtrlNetA", 3);
				sessMgr.setSubstepStatus("server.ServPort", 3);
				sessMgr.setSubstepStatus("server.DupLink", 3);
				sessMgr.setSubstepStatus("server.CtrlNetB", 3);
				sessMgr.setSubstepStatus("server.CorpLAN", 3);
				sessMgr.setSubstepStatus("server.Optional", 3);
				sessMgr.setSubstepStatus("server.EthSwitch", 3);
				sessMgr.setSubstepStatus("server.Ups", 3);
				sessMgr.setSubstepStatus("server.Dns", 3);
				sessMgr.setSubstepStatus("server.Ntp", 3);
				sessMgr.setSubstepStatus("server.Inads", 3);
				sessMgr.setSubstepStatus("server.StaticRoutes", 3);
				sessMgr.setSubstepStatus("server.UnicodeInstall", 3);
				sessMgr.setSubstepStatus("server.SrvIdentity", 3);
				sessMgr.setSubstepStatus("login.NvramInit", 3);
				sessMgr.setSubstepStatus("mediaGateway.ConfigList", 3);
				// Among the media gateway substeps, only AuthFileInstall and TftpServer stay at 0
				// for an upgrade; ConfigList and ModemSelect are set to 3.
				sessMgr.setSubstepStatus("mediaGateway.AuthFileInstall", 0);
				sessMgr.setSubstepStatus("mediaGateway.TftpServer", 0);
				sessMgr.setSubstepStatus("mediaGateway.ModemSelect", 3);
				sessMgr.setSubstepStatus("finish.G350RootPassword", 3);
				sessMgr.setSubstepStatus("finish.DisableDadmin", 3);
				sessMgr.setSubstepStatus("finish.SaveFiles", 3);
				sessMgr.setSubstepStatus("finish.LaunchDM", 3);
				
				
				AiwInstallLogger.log("Server Role: Upgrade");
				
				sessMgr.setAttribute("SERVER_SKIP_TELEPHONY", "yes");
	            sessMgr.setAttribute("SERVER_SKIP_TRUNKING", "yes");
	            sessMgr.setAttribute("SERVER_SKIP_ENDPOINTS", "yes");
				sessMgr.setAttribute("SERVER_SKIP_WARRANTY", "yes");
				
				// Ask for the existing IP addresses when they are missing;
				// justUpgrade keeps this step active on later passes
				if (sessMgr.isS8300()
					&& ( (sessMgr.getAttribute("server.ip") == null) 
					|| (sessMgr.getAttribute("stack.IpAddress") == null) 
					|| (justUpgrade) ) ){
					// Example: a first S8300 upgrade with server.ip missing sets the flag. A later
					// upgrade pass where both addresses are present still reactivates
					// login.GetExistingIp, because the flag stays true.
					justUpgrade = true;
					sessMgr.setSubstepStatus("login.GetExistingIp", 0);
				}
			}

			// remember the selected role
			sessMgr.setAttribute("SERVER_ROLE", role);

			// LSP and ESS servers skip the Unicode install step
			if (sessMgr.isRoleLsp() || sessMgr.isRoleEss()) {
				// This runs after the role branches and the SERVER_ROLE assignment, so for these
				// roles it overrides the reset of server.UnicodeInstall made earlier.
				sessMgr.setSubstepStatus("server.UnicodeInstall", 3);
			}

			
			
			// The save comes before the syslog send. If save throws, the catch below sends the
			// record marked "f".
			sessMgr.save();

			g.sendToSyslog(entireLog, "s");
			g = null;
			entireLog = null;

		} catch (Exception e) {
			// On a caught exception, the record is still sent and the method still redirects with
			// whatever rc held when the exception was thrown. For example, an exception after the
			// ess branch set "1" still redirects with "1".
			g.sendToSyslog(entireLog, "f");
			g = null;
			entireLog = null;
			sessMgr.getLogger().error(this, e.getMessage());
		}

		// This redirect runs on both the success path and the caught-failure path of the step
		// setup.
		redirect(rc);

		// Every path through process returns null.
		return null;
	}
}
