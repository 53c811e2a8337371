package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Handles the loading of the RMB Configuration into the SessionManager.
 */
public class RmbLoadProgress extends ProgressBase implements PageViewInterface
{
	// For trying to access localized strings.
	/** Key string for status title, uses nameTag. */
	private static final String TITLE = "Server.RmbLoad.StatusTitle";
	/** Key string for loading message, uses nameTag. */
	private static final String LOADING = "Server.RmbLoad.Loading";
	/** Key string for successful load message., uses nameTag. */
	private static final String LOAD_SUCC = "Server.RmbLoad.LoadSucc";
	/** Key string for loading from EPW instead of RMB, uses nameTag. */
	private static final String LOAD_EPW = "Server.RmbLoad.UsingEpw";
	/** Key string for rmb not found., uses nameTag. */
	private static final String RMB_NOT_FOUND = "Server.RmbLoad.Undetected";
	/** Key string for rmb data error note, uses nameTag. */
	private static final String RMB_ERR_NOTE = "Server.RmbLoad.ErrNote";
	/** Key string for failed CLI command, uses nameTag. */
	private static final String CLI_FAILED = "Server.Common.CliFailed";

	/** Key string for name tag to be replaced with RMB or MPC */
	private static final String NAME_TAG = "#";

	/** Used in the above strings. Changes to MPC depending on the server type. */
	private String nameTag;
	
	/** 
	 * Processes the RmbProgressPage.
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		boolean epwFlag = false;
		/* Determine name to use when self-referrencing, S8400 uses MPC, all others RMB */
		nameTag = sessMgr.isS8400()? "MPC" : "RMB";
		
		// Each text key contains "#", which is replaced by "MPC" on S8400 and by "RMB" otherwise.
		setTitle(sessMgr.getStringFactory().get(TITLE).replaceAll(NAME_TAG, nameTag));
		if (!init(sessMgr, vCtx))
		{
			return null;
		}
		
		/* Start getting RMB output */
		output(sessMgr.getStringFactory().get(LOADING).replaceAll(NAME_TAG, nameTag));
		// Check to see if we are loading from EPW
		String loadStatus = sessMgr.getAttribute("server.rmbLoad");
		// The "server.rmbLoad" marker is used once: it is removed here and "server.rmbEpw" is
		// read. Without the marker, "server.rmbEpw" is cleared, so an earlier EPW choice is not
		// reused.
		if ((loadStatus != null) && (loadStatus.equals("yes")))
		{
			sessMgr.removeAttribute("server.rmbLoad");
			String epwData = sessMgr.getAttribute("server.rmbEpw");
			epwFlag = ((epwData != null) && (epwData.equals("yes")));
		}
		else
		{
			sessMgr.removeAttribute("server.rmbEpw");
		}
		// Commit attributes.
		try
		{
			// A failed save is only logged, and loading goes on.
			sessMgr.save();
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, "SessionManager.save() Failed!", e);
		}
		RmbData rmbData;
		try
		{
			// Each failure inside loadRMB has already logged and set the last error, so this only
			// redirects to outcome "5".
			rmbData = loadRMB(sessMgr, epwFlag);
			// An undetected RMB is not an error. The data is still stored and the page ends with
			// outcome "0".
			if (rmbData.isRmbDetected())
			{
				output(sessMgr.getStringFactory().get(LOAD_SUCC).replaceAll(NAME_TAG, nameTag));
			}
			else
			{
				output(sessMgr.getStringFactory().get(RMB_NOT_FOUND).replaceAll(NAME_TAG, nameTag));
			}
		}
		catch (Exception e)
		{
			redirect("5");
			return null;
		}
		/* Save data. */
		try
		{
			// Outcome "0" is reached only after this store succeeds. A store failure goes to "5"
			// with error 22109.
			sessMgr.storeObject("server.rmbData", rmbData);
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, "Failed to store RmbData object");
			sessMgr.setLastError(22109);
			redirect("5");
			return null;
		}
		
		redirect("0");
		return null;
	}
	
	/**
	 * Gets RMB configuration data using a CLI command.
	 * @param sessMgr The SessionManager state machine.
	 * @param epwFlag If true we tried to get this info from an EPW, use default values
	 * @return A RmbData object loaded with the RMB configuration data.
	 * @throws Exception On read exception.
	 */
	private RmbData loadRMB(SessionManager sessMgr, boolean epwFlag) throws Exception
	{
		ServerInterface srvIntf = null;
		try
		{
			srvIntf = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, "Failed to create the ServerInterface");
			sessMgr.setLastError(22024);
			throw e;
		}
		
		RmbData result = new RmbData();
		int errCode = 22114;
		try
		{	
			// S8500C and S8510 report in a format with ETH1/ETH2 labels, which is parsed in the
			// second branch.
			boolean isSamp = sessMgr.isS8500C() || sessMgr.isS8510();
			Vector stdOut = srvIntf.getRmbConfig(isSamp);
			sessMgr.getLogger().info(this, "RMB Configuration:");
			if (!isSamp)
			{
				for (int i=0; i<stdOut.size(); i++)
				{
					String line = ((String)stdOut.elementAt(i)).trim();
					sessMgr.getLogger().info(this, line);
					String s[] = line.split(":");
					// SUCCESS or FAILURE counts only when the field after the colon is exactly
					// "logonlocal". A FAILURE for anything else stops the whole load.
					if (line.matches("^SUCCESS.*$"))
					{
						if (s[1].trim().matches("logonlocal"))
						{
							result.setRmbDetected(true);
						}
					}
					else if (line.matches("^FAILURE.*$"))
					{
						if (s[1].trim().matches("logonlocal"))
						{
							result.setRmbDetected(false);
						}
						else
						{
							String errMsg = "Read RMB Configuration Returned \"FAILURE\"!";
							sessMgr.getLogger().error(this, errMsg);
							sessMgr.setLastError(22114);
							sessMgr.setLastErrorData(sessMgr.getStringFactory().get(RMB_ERR_NOTE).replaceAll(NAME_TAG, nameTag));
							throw new Exception(errMsg);
						}
					}
					else if (line.matches("^network interface enabled.*$"))
					{
						// Only the exact text "true" enables the interface, as in "network
						// interface enabled: true".
						result.setIntfEnabled(s[1].trim().matches("true"));
					}
					else if (line.matches("^Host IP Address:.*$"))
					{
						result.setIPAddress(s[1].trim());
					}
					else if (line.matches("^Subnet mask.*$"))
					{
						result.setSubnetMask(s[1].trim());
					}
					else if (line.matches("^Gateway IP Address:.*$"))
					{
						result.setDefaultGateway(s[1].trim());
					}
				}
			} 
			else 
			{
				String unknownMsg = "";
				for (int i = 0; i < stdOut.size(); i++) {
					String line = ((String) stdOut.elementAt(i)).trim();
					sessMgr.getLogger().info(this, line);
					String s[] = line.split(":");
					// Detection depends only on the ETH2 address matching this pattern. Other ETH2
					// lines are ignored.
					if (line.matches("^ETH2 Host IP Address:.*$")) {
						if (s[1].trim().matches("^192.11.13.6$")) {
							result.setRmbDetected(true);
						}
					} else if (line.matches("^ETH1 Host IP Address:.*$")) {
						result.setIPAddress(s[1].trim());
					} else if (line.matches("^ETH1 Subnet mask.*$")) {
						result.setSubnetMask(s[1].trim());
					} else if (line.matches("^ETH1 Gateway IP Address:.*$")) {
						result.setDefaultGateway(s[1].trim());
					}
					// Collect lines that match none of the known formats.
					else if (!line.matches("^ETH2.*$")) {
						unknownMsg += line + "\n";
					}
				}
				// trim() makes blank leftovers not count. A single unknown non-blank line fails
				// the load.
				if (unknownMsg.trim().length() != 0) {
					result.setRmbDetected(false);
					String errMsg = "Read RMB Configuration Returned:" + "\n" + unknownMsg;
					sessMgr.getLogger().error(this, errMsg);
					if (sessMgr.isS8400()) {
						errCode = 22115;
						sessMgr.setLastError(22115);
					} else {
						sessMgr.setLastError(22114);
					}
					sessMgr.setLastErrorData(sessMgr.getStringFactory().get(RMB_ERR_NOTE).replaceAll(NAME_TAG, nameTag));
					throw new Exception(errMsg);
				}
			}
		}
		catch (Exception e)
		{
			// Every failure in reading or parsing ends here, with last error 22114 (22115 for
			// unknown lines on S8400) and the note text, and is rethrown to the caller.
			sessMgr.getLogger().error(this, "Failed to load RMB data", e);
			sessMgr.setLastError(errCode);
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get(RMB_ERR_NOTE).replaceAll(NAME_TAG, nameTag));
			throw e;
		}
		// With the EPW flag, detection still comes from the device. The interface flag and
		// addresses are replaced by session attributes.
		if (epwFlag)
		{
			output(sessMgr.getStringFactory().get(LOAD_EPW).replaceAll(NAME_TAG, nameTag));
			String ethEnabled = sessMgr.getAttribute("server.rmb_eth_enabled");
			// Any value starting with Y or y counts as enabled, e.g. "Yes" or "y". A missing
			// attribute means disabled.
			boolean intfEnabled = ethEnabled != null && ethEnabled.matches("^[Yy].*$");
			String ipAddress = sessMgr.getAttribute("server.rmb_ip");
			String subnetMask = sessMgr.getAttribute("alarming.rmb_subnet");
			String defaultGateway = sessMgr.getAttribute("alarming.rmb_gateway");
			
			// Missing attributes become empty strings, never null.
			if (ipAddress == null) { ipAddress = ""; }
			if (subnetMask == null) { subnetMask = ""; }
			if (defaultGateway == null) { defaultGateway = ""; }
			
			result.setIntfEnabled(intfEnabled);
			result.setIPAddress(ipAddress);
			result.setSubnetMask(subnetMask);
			result.setDefaultGateway(defaultGateway);
		}
		return result;
	}
}
