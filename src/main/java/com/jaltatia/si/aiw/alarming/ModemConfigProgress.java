package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @Class ModemConfigProgress
 * @Extend ProgressBase
 * @Implement PageViewInterface
 * @Description
 * ModemConfigProgress.process() - Called in the last step of Modem Configuration page when the user clicks on the submit
 * button. This page displays progress and waits until it has completed in order to
 * return to the continue page. This function should take in the data that
 * was collected in process and do what ever it needs to (server info hostname,
 * timezone, restore tapes etc.) to complete tasks related to page. Function
 * should take an appropriate amount of time (if possible) to complete the
 * tasks related to page such that an appropriate level of feedback can be
 * provided via the "output" command.
 */				
public class ModemConfigProgress extends ProgressBase implements PageViewInterface, AlarmingConstants
{
	/**
	 * configureModem reads this field, so process must set it before calling configureModem.
	 */
	private SessionManager sessMgr = null;
	
	// for syslog support
	StringBuffer msg = null;
	AiwSyslog as = null;
	String logFormat = "";
	
	public ModemConfigProgress()
	{
		super();
	}
	
	public String process(SessionManager sessionManager, HttpServletRequest req, Context vCtx)
	{
		this.sessMgr = sessionManager;
		ModemDescription modemDescription = null;
		ServerInterface serverImpl = null;
		boolean epwFlag = false;
		
		//------------------------------------------------
		// Log the event for the AIW
		//------------------------------------------------
		as = new AiwSyslog();	//init syslog
		msg = new StringBuffer("");
		// logFormat is put before every line appended to msg.
		logFormat = as.getSyslogFormat(sessMgr, req);
		msg.append(logFormat).append("Alarming - Modem Configuration ");
		AiwSyslog.setPageTitle(msg.toString());
		//----------------------------------------------
		
		// Set the TITLE label of the page
		this.setTitle(sessMgr.getStringFactory().get("Alarming.ModemConfigProgress.TITLE"));
		
		if(!init(sessMgr, vCtx))
		{
			as = null;			//properly dispose of the object when using syslog
			msg = null;
			sessMgr.setLastError(0);
			return null;
		}

		// Retrieve Modem information from Session Mgr.
		try {
			modemDescription = (ModemDescription) sessMgr.getObject(SESSMGR_MODEMDESCRIPTION);
			if(modemDescription == null)
			{
				// init runs again when the description is missing. If it succeeds, the page still
				// fails with error 29250.
				if(!init(sessMgr, vCtx))
				{
					as = null;
					msg = null;
					sessMgr.setLastError(0);
					return null;
				}

				sessMgr.getLogger().error(this, "SessionManager.getObject(SESSMGR_MODEMDESCRIPTION) == null");
				sessMgr.setLastError(29250);
				sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ")+AlarmingConstants.SESSMGR_MODEMDESCRIPTION);
				this.output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
				this.sleep(2);
				redirect("5");
				return null;
			}
			
			// A modem EPW in the session forces modserv to run
			if(sessMgr.getAttribute(SESSMGR_MODEMEPW2) != null)
				epwFlag = true;
			
		} catch (Exception e) {
			sessMgr.getLogger().error(this, "SessionManager.getObject(SESSMGR_MODEMDESCRIPTION) Failed", e);;
			sessMgr.setLastError(29250);
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ")+AlarmingConstants.SESSMGR_MODEMDESCRIPTION);
			this.output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
			this.sleep(2);
			redirect("5");
			return null;
		}
		
		// Create Server Interface 
		try {
			serverImpl = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");

		} catch (Exception e) {
			sessMgr.getLogger().error(this, "InterfaceFactory.createServerInterface(Server) Failed");	
			sessMgr.setLastError(29250);
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.CREATESERVERINTERFACE")+"Server");
			this.output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
			this.sleep(2);
			redirect("5");
			return null;
		}

		try {
			// Configure Modem access if applicable
			if(modemDescription.getModemDetected()) 
			{
				this.output(sessMgr.getStringFactory().get("Alarming.ModemConfigProgress.CONFIGSTART"));

				configureModem(modemDescription, serverImpl, epwFlag);
				
				this.output(sessMgr.getStringFactory().get("Alarming.ModemConfigProgress.CONFIGPASS"));
			}
			else
			{
				this.output(sessMgr.getStringFactory().get("Alarming.ModemConfigProgress.CONFIGSKIP"));
			}
			
		} catch (Exception e) {
			// Every failure in configureModem ends here with a "f" syslog entry, error 29250 and
			// redirect "5".
			as.sendToSyslog(msg,"f");    	//send failure for use with syslog
			as = null;
			msg = null;
			this.output(sessMgr.getStringFactory().get("Alarming.ModemConfigProgress.CONFIGFAIL"));
			sessMgr.setLastError(29250);
			this.sleep(2);
			redirect("5");
			return null;
		}

		//---------------------------------------------------------------------------------
		// Log the configuration change for use with syslog
		//---------------------------------------------------------------------------------
		msg.append("\n").append(logFormat).append("Alarming Modem Configuration | Submit | Continue");
		
    	as.sendToSyslog(msg,"s");	//send success for use with syslog
    	as = null;
    	msg = null;
    	//----------------------------------------------------------------------------------
    	
		modemDescription.writeInstallLog();

		// All Done
		if(epwFlag)
		{
			// Remove the session key holding the modem EPW
			try {
				// The key is removed only on the success path. After a failure it stays, and the
				// next submit forces modserv again. A save error here is only logged.
				sessMgr.removeAttribute(SESSMGR_MODEMEPW2);
				sessMgr.save();
			} catch (Exception e) {
				sessMgr.getLogger().error(this, "SessionManager.save() Failed!", e);
			}
		}
		
		redirect("0");
		return null;
	}
	
	/*
	 * Runs modserv when the modem access changed or an EPW is present.
	 */
    private void configureModem(ModemDescription modemDescription, ServerInterface serverImpl, boolean epwFlag) throws Exception
    {
        // The posted value is the dropdown label, one of the MODEMACCESS_* strings.
        String newModemAccess = sessMgr.getPostParameter(POST_MODEMACCESS);
        
        // Capture all changes made for syslog entry
        if(!modemDescription.getModemAccess().equals(newModemAccess))
        	msg.append("\n").append(logFormat).append("Alarming - Modem Configuration | Modem Access | " +newModemAccess);

    	// Example: stored "Disable modem", posted "Disable modem" and no EPW gives no modserv call
    	// and no state change.
    	if(!modemDescription.getModemAccess().equals(newModemAccess) || epwFlag)
    	{
	        // If the posted value matches none of the three labels, modServ receives this single
	        // space.
	        String argument = " ";
	        if(newModemAccess.equals(MODEMACCESS_OFF)) {
	            argument = new String(MODSERV_ARG_OFF);
	        } else if(newModemAccess.equals(MODEMACCESS_ONE)) {
	            argument = new String(MODSERV_ARG_ONCE);
	        } else if(newModemAccess.equals(MODEMACCESS_MULTIPLE)) {
	            argument = new String(MODSERV_ARG_RESPAWN);
	        }
	
	        try {
	            serverImpl.modServ(argument);
	            
	        } catch (Exception e) {
	            // The error data is set before rethrowing, so process can redirect to "5" with a
	            // support message.
	            sessMgr.getLogger().error(this, "ServerInterface.modServ("+argument+") Failed");	
	            sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SERVERINTERFACECMD")+"modserv");
				throw e;
	        }
	
	        // The stored access is updated only after modServ returns. A throw leaves the old
	        // value in place.
	        modemDescription.setModemAccess(newModemAccess);     
    	}
    }
}
