package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @Class ModemConfig
 * @Extend ProgressBase
 * @Implement PageViewInterface
 * @Description
 * ModemConfig.process() - Called when the engine is preparing to execute the
 * page. This function should obtain all information needed to present the
 * information to the used and for processing data entered by the user when the
 * user clicks the submit button.
 */
public class ModemConfig extends ProgressBase implements PageViewInterface, AlarmingConstants
{
	public ModemConfig() 
	{
		super();	
	}
	
	/**
	 * Renders the page only when a ModemDescription is already in the session. Every other path
	 * redirects or returns null.
	 */
	public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
	{
		final String TEMPLATE = "alarming.ModemConfig";
		
		// Update Session Manager with the current status
		try {
			// If saving the status fails, the failure is only logged and the page still carries
			// on.
			sessMgr.setMajorStepStatus(TEMPLATE, 1);
			sessMgr.setSubstepStatus(TEMPLATE, 1);
			sessMgr.save();
			
		} catch (Exception e) {
			sessMgr.getLogger().error(this, "SessionManager.set???Status() Failed", e);;
		}

		ModemDescription modemDescription = null;
		
		// Retrieve Modem information from Session Mgr if this is first time executing the sub-step.
		try {
			modemDescription = (ModemDescription) sessMgr.getObject(AlarmingConstants.SESSMGR_MODEMDESCRIPTION);
			// On the first visit there is no description yet. init fills it in, and redirect "1"
			// re-enters instead of rendering. If init fails, null is returned with last error 0.
			if(modemDescription == null) 
			{
				if(!init(sessMgr, vCtx))
				{
					sessMgr.setLastError(0);
					return null;
				}
				redirect("1");
				return null;
			}
	
		} catch (Exception e) {
			sessMgr.getLogger().error(this, "SessionManager.getObject(SESSMGR_MODEMDESCRIPTION) Failed", e);;
			// A session read failure is reported as error 29100 and then redirected to "5".
			sessMgr.setLastError(29100);
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ")+AlarmingConstants.SESSMGR_MODEMDESCRIPTION);
			this.output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
			this.sleep(2);
			redirect("5");
			return null;
		}
		
		//=========================== Concatenate New Data and Return.===================================//
		sessMgr.setBackEnabled(true);
		sessMgr.setContinueEnabled(true);
		vCtx.put(AlarmingConstants.VCTX_MODEMDESCRIPTION, modemDescription);
		vCtx.put("StrMgr", sessMgr.getStringFactory());
		vCtx.put("ErrMgr", sessMgr.getErrorFactory());
		vCtx.put("SessMgr", sessMgr);
		return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
	}
}
