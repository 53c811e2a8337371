/*
 * Prepares the page that chooses between configuring and copying a configuration. It first sets
 * the major step and substep for this template to 1 and the group to "NONE", then loads the stored
 * server profile. With no profile, the ready flag is cleared and the page redirects "0"; a lookup
 * error records 22108 and redirects "1". With a profile, each field is read from its session
 * attribute, or from the profile when unset, and becomes "selected", "checked" or an empty string
 * in the Velocity context.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * This class provides the back end logic for choosing between configuring
 * the server and copying an existing configuration.
 */
public class SelectConfig extends ProgressBase implements PageViewInterface
{
	/* Html defs */
	/** Value of a checked checkbox. */
	public static final String CHECKED		= "checked";
	/** Value key for configure button field. */
	public static final String CONFIG		= "config";
	/** Value for an empty attribute. */
	public static final String EMPTY		= "";
	/** Value used for selecting checkboxes. */
	public static final String YES			= "yes";
	/** Value representing selected value. */
	public static final String SELECTED		= "selected";
	/** Used to decide which choice is selected. */
	public static final String[] SRV_NUMS	= {"1", "2"};
	/** Value marking the page as ready. */
	public static final String READY		= "ready";

	/** Keys for widgets */
	public static final String CHOICE			= "choice";
	/**
	 * Widget keys are appended to "server.SelectConfig." to name session attributes, for example
	 * "server.SelectConfig.srvNum".
	 */
	public static final String CN_SAME_SUBNET	= "ctrlCMSubnet";
	public static final String LAN_SAME_SUBNET	= "lanCMSubnet";
	public static final String SRV_NUM			= "srvNum";

	/** Velocity keys */
	public static final String V_CONFIG			= "Config";
	public static final String V_COPY			= "Copy";
	public static final String V_CN_SAME_SUBNET	= "CtrlCMSubnet";
	public static final String V_LAN_SAME_SUBNET= "LanCMSubnet";
	/**
	 * This array matches SRV_NUMS by index, so "1" drives "One" and "2" drives "Two".
	 */
	public static final String[] V_SRV_NUM		= {"One", "Two"};
	
	public static final String TEMPLATE = "server.SelectConfig";

	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		try
		{
			// Status and save failures here are only logged, and the page goes on.
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.setGroup("NONE");
			sessMgr.save();
		}
		catch (Exception e)
		{
			sessMgr.getLogger().error(this, e.getMessage());
		}

		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);

		ServerProfile srvProf;
		try
		{
			srvProf = (ServerProfile)sessMgr.getObject("server.SrvIdentity.profile");
			if (srvProf == null)
			{
				// The ready attribute is set to empty before the redirect, so a profile left ready
				// from an earlier visit is not reused.
				sessMgr.setAttribute("server.SelectConfig." + READY, EMPTY);
				if (!init(sessMgr, vCtx))
				{
					return null;
				}
				redirect("0");
				return null;
			}
			sessMgr.setAttribute("server.SelectConfig." + READY, READY);
		}
		catch (Exception e)
		{
			sessMgr.setAttribute("server.SelectConfig." + READY, EMPTY);
			sessMgr.getLogger().error(this, e.getMessage());
			sessMgr.setLastError(22108);
			redirect("1");
			return null;
		}
		// A value already stored in the session wins over the profile, so earlier choices survive
		// a redisplay.
		String srvNum = sessMgr.getAttribute("server.SelectConfig." + SRV_NUM);
		if (srvNum == null)
		{
			srvNum = srvProf.getSrvNum();
		}
		String choice = sessMgr.getAttribute("server.SelectConfig." + CHOICE);
		if (choice == null)
		{
			// Configure is the default; any stored value other than "config" checks Copy instead.
			choice = CONFIG;
		}
		String ctrlCMSubnet = sessMgr.getAttribute("server.SelectConfig." + CN_SAME_SUBNET);
		if (ctrlCMSubnet == null)
		{
			ctrlCMSubnet = srvProf.getNeedAlias();
		}
		String lanCMSubnet = sessMgr.getAttribute("server.SelectConfig." + LAN_SAME_SUBNET);
		if (lanCMSubnet == null)
		{
			lanCMSubnet = srvProf.getNeedActive();
		}
		
		/* Setup context */
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		// For example, srvNum "2" gives One "" and Two "selected". A value that matches neither
		// entry leaves both empty.
		for (int i=0; i<V_SRV_NUM.length; i++)
		{
			if (srvNum.equals(SRV_NUMS[i]))
			{
				vCtx.put(V_SRV_NUM[i], SELECTED);
			}
			else
			{
				vCtx.put(V_SRV_NUM[i], EMPTY);
			}
		}
		if (choice.equals(CONFIG))
		{
			vCtx.put(V_CONFIG, CHECKED);
			vCtx.put(V_COPY, EMPTY);
		}
		else
		{
			vCtx.put(V_CONFIG, EMPTY);
			vCtx.put(V_COPY, CHECKED);
		}
		// Only the exact string "yes" checks the box; anything else, including "Yes", leaves it
		// unchecked.
		if (ctrlCMSubnet.equals(YES))
		{
			vCtx.put(V_CN_SAME_SUBNET, CHECKED);
		}
		else
		{
			vCtx.put(V_CN_SAME_SUBNET, EMPTY);
		}
		if (lanCMSubnet.equals(YES))
		{
			vCtx.put(V_LAN_SAME_SUBNET, CHECKED);
		}
		else
		{
			vCtx.put(V_LAN_SAME_SUBNET, EMPTY);
		}
		
		// Returns the template for the "server.SelectConfig" key, the same key used for the step
		// status above.
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);

	}
}
