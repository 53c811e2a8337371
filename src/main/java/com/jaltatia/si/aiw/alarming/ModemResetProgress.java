package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * @Class ModemResetProgress
 * @Extend ProgressBase
 * @Implement PageViewInterface
 * @Description
 * ModemResetProgress.process() - Called in the first step of Modem Configuration page when the user clicks on the submit
 * button. This page displays progress and waits until it has completed in order to
 * return to the continue page. This function should take in the data that
 * was collected in process and do what ever it needs to (server info hostname,
 * timezone, restore tapes etc.) to complete tasks related to page. Function
 * should take an appropriate amount of time (if possible) to complete the
 * tasks related to page such that an appropriate level of feedback can be
 * provided via the "output" command.
 */
public class ModemResetProgress extends ProgressBase implements PageViewInterface, AlarmingConstants
{
	private SessionManager sessMgr = null;
	
	// for syslog support
	StringBuffer msg = null;
	AiwSyslog as = null;
	String logFormat = "";
	
	public ModemResetProgress()
	{
		super();
	}
	
	public String process(SessionManager sessionManager, HttpServletRequest req, Context vCtx)
	{
		sessMgr = sessionManager;
		
		//------------------------------------------------
		// Log the event for the AIW
		//------------------------------------------------
		as = new AiwSyslog();	//init syslog
		msg = new StringBuffer("");
		logFormat = as.getSyslogFormat(sessMgr, req);
		msg.append(logFormat).append("Alarming - Modem Config");
		AiwSyslog.setPageTitle(msg.toString());
		// The submit line is appended before the reset runs, so both the "s" and the "f" syslog
		// entries include it.
		msg.append("\n" +logFormat).append("Alarming - Modem Configuration | Submit | Reset");
		//----------------------------------------------
		
		// Set the TITLE label of the page
		this.setTitle(sessMgr.getStringFactory().get("Alarming.ModemResetProgress.TITLE"));

		if(!init(sessMgr, vCtx))
		{
			sessMgr.setLastError(0);
			return null;
		}
		
		try {
			output(sessMgr.getStringFactory().get("Alarming.ModemResetProgress.RESETSTART"));
			resetModem();
			output(sessMgr.getStringFactory().get("Alarming.ModemResetProgress.RESETPASS"));
			
		} catch (Exception e) {
			as.sendToSyslog(msg,"f");    	//send failure for use with syslog
			as = null;
			msg = null;
			// A reset failure is error 29200. resetModem has already set the matching error data.
			sessMgr.setLastError(29200);
			output(sessMgr.getStringFactory().get("Alarming.ModemResetProgress.RESETFAIL"));
			this.sleep(2);
			redirect("5");
			return null;
		}

		as.sendToSyslog(msg,"s");	//send success for use with syslog
    	as = null;
    	msg = null;
		redirect("0");
		return null;
	}

	/*
	 * Resets the modem USB and fails unless the output reports PASS.
	 */
	private void resetModem() throws Exception
	{
		ServerInterface serverImpl;
		try {
			serverImpl = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");

		} catch (Exception e) {
			sessMgr.getLogger().error(this, "InterfaceFactory.createServerInterface(Server) Failed");	
			sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.CREATESERVERINTERFACE")+"Server");
			throw e;
		}

        Vector stdOut;
		try {
			stdOut = serverImpl.testModem(TESTMODEM_ARG_RESETUSB);
			
        } catch (Exception e) {
            sessMgr.getLogger().error(this, "ServerImpl.testModem(TESTMODEM_ARG_RESETUSB) Failed");
            sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SERVERINTERFACECMD")+"testmodem");
            throw e;
        }

		boolean found = false;
		// Empty output never sets found, so the reset fails.
		for(int i=0; i < stdOut.size(); i++)
		{
			String line = (String)stdOut.elementAt(i);
			// A line matches when whitespace comes before PASS. Example: "reset_usb   PASS"
			// matches, but "PASS" at the very start of a line does not.
			if(line.matches("^.*\\s+" + TESTMODEM_ARG_RESETUSB_OUT_PASS +"\\s*.*$"))
			{
				found = true;
				break;
			}
		}
		
		if(!found)
		{
			sessMgr.getLogger().error(this, "ServerImpl.testModem(TESTMODEM_ARG_RESETUSB) Failed");
    		sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SERVERINTERFACECMD")+"testmodem");
    		throw new Exception("Failed To Reset Modem!");
		}
	}
}
