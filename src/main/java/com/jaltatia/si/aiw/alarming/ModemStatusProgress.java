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
 * ModemStatusProgress -- ModemStatusProgress Class Implementation.
 *
 *          <li>Methods:</li>
 *          <li></li>
 *          <li>process - processes the ModemStatusProgress page request</li>
 */
public class ModemStatusProgress extends ProgressBase  
  implements PageViewInterface, AlarmingConstants
{
  // Class variables
  private SessionManager sessMgr = null;
  
  StringBuffer msg = null;
  
  //Syslog
  AiwSyslog as = null;
  
  String logFormat = "";

  /**
   * Class constructor.
   */
  public ModemStatusProgress ()
  {
    
    // No action.
  }

  /**
   * Processes the ModemStatusProgress page request.
   * 
   * @param sessionManager
   *            SessionManager holding persistent state data.
   * @param req
   *            HTTPServletRequest coming from client.
   * @param vCtx
   *            Context Velocity context used by View rendering.
   * 
   * @return the name of the Template to render the view.
   */
  public String process ( SessionManager sessionManager,
                          HttpServletRequest req,
                          Context vCtx )
  {
    // Class vars
    sessMgr = sessionManager;
    
    // Local vars
    ServerInterface serverImpl = null;    
    ModemDescription modemDescription = new ModemDescription();
    
    setTitle(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.TITLE"));
    
    //Syslog
    as = new AiwSyslog();
    msg = new StringBuffer("");

    logFormat = as.getSyslogFormat(sessMgr,req);
    
    AiwSyslog.setPageTitle(logFormat+" Alarming - Modem Configuration");
    
    if ( !init(sessMgr, vCtx) )
    {
    	sessMgr.setLastError(0);
      return null;
    }
   
    // 
    // Create the Server Interface
    // 
    try
    {
      serverImpl 
      		= (ServerInterface) sessMgr.getInterfaceFactory().
      											createServerInterface("Server");
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
      													"InterfaceFactory.createServerInterface(Server) Failed");

      sessMgr.setLastError(29150);
      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.CREATESERVERINTERFACE")
                               + "Server");
      output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.CREATESERVERINTERFACEFAILURE"));
      sleep(2);
      redirect("5");
      return null;
    }

    // 
    // Detect Modem
    // 
    try
    {
      output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.DETECTMODEMSTART"));
      
      detectModem( modemDescription, serverImpl );
    }
    catch ( Exception e )
    {
      output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.DETECTMODEMFAIL"));
    	sessMgr.setLastError(29150);
      sleep(2);
      redirect("5");
      return null;
    }
    
    if ( modemDescription.getModemDetected() )
    {
      // 
      // Run Handshake Test
      // 
      output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.DETECTMODEMSUCCESS"));
      
      try
      {
      	output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.HANDSHAKETESTSTART"));
        
        modemDescription.setHandshakeTest(runHandshakeTest( serverImpl ));
        
        output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.HANDSHAKETESTFINISH"));
        
      }
      catch ( Exception e )
      {
      	output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.HANDSHAKETESTFAIL"));
        sessMgr.setLastError(29150);
        sleep(2);
        redirect("5");
        return null;
      }
      
      // 
      // Run Offhook Test
      // 
      try
      {
      	output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.OFFHOOKTESTSTART"));
      	
        modemDescription.setOffhookTest(runOffhookTest( serverImpl ));
        
        output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.OFFHOOKTESTFINISH"));
      }
      catch ( Exception e )
      {
      	output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.OFFHOOKTESTFAIL"));
        sessMgr.setLastError(29150);
        sleep(2);
        redirect("5");
        return null;
      }

      
    }
    else
    {
      //
      // No Offhook/Handshake Tests performed. 
      //
      output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.DETECTMODEMFAIL"));
    }
    
    // 
    // Restore the modem access setting and replace the EPW flag (if necessary)
    // 
    if ( sessMgr.getAttribute( "Alarming.modemEPW" ) != null )
    {
      modemDescription.setModemAccess(sessMgr.getAttribute( "alarming.modem_access" ));
      
      try
      {
        sessMgr.removeAttribute( "Alarming.modemEPW" );
        sessMgr.setAttribute( "Alarming.modemEPW2", "true" );
        sessMgr.save();
      }
      catch ( Exception e )
      {
        sessMgr.getLogger().error(this, 
        													"SessionManager.save() Failed!", 
        													e);
      }
    }   
    
    // 
    // Place the Modem Description in the Session Storage
    // 
    try
    {
      sessMgr.storeObject( "Alarming.modemDescription", modemDescription );
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
         												"SessionManager.storeObject() Failed");

      sessMgr.setLastError(29150);
      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_WRITE")
                               + "Alarming.modemDescription");
      output(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.SESSMGRSTOREOBJECTFAIL"));
      sleep(2);
      redirect("5");
      return null;
    }
    
    String refreshyn = sessMgr.getPostParameter("refreshyn")==null?"":sessMgr.getPostParameter("refreshyn");
    if("yes".equals(refreshyn)){
      msg.append(logFormat).append("Alarming - Modem Configuration");
      msg.append("\n"+logFormat).append("Alarming - Modem Configuration | Submit | Refresh");
    }
    
    //System Tools/Diagnostics
    as.sendToSyslog(msg,"s");//success
    as = null;
    msg = null;
    
    // 
    // Redirect on completion
    // 
    redirect("0");

    return null;
  }
  
  /**
   * Executes the modServ command directly to determine if a modem has been
   * detected.  Based on the information in the response it determines the
   * state of the modem and fills the call by reference ModemDescription.
   * 
   * @param modemDescription
   *            ModemDescription holding the status of the modem.
   * @param serverImpl
   *            ServerInterface object used to process the request.
   *            
   * @exception Exception
   *              whenever problems occur.
   */
  private void detectModem( ModemDescription modemDescription,
                            ServerInterface serverImpl ) 
    throws Exception
  {
    // Local vars
    Vector stdOut     = null;
    String firstLine  = "";
    String lastLine   = "";
    
    // 
    // Run the modServ command and check whether a modem has been found.
    // 
    try
    {
    	stdOut = serverImpl.modServ( "-stat -v" );
    	
      if ( stdOut == null )
      {
        //
        // If no results are returned, force an error.
        //
        throw new Exception();
      }
      
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
      													"ServerImpl.modServ(MODSERV_ARG_V) Failed");

      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.SERVERINTERFACECMD")
                               + "modserv");

      throw e;
    }
    
    if ( !stdOut.isEmpty() )
    {
    	firstLine = (String)stdOut.elementAt(0);
    }
    
    if ( firstLine.matches("^Access through the modem is administered to disabled.\\s*$") )
    {
    	modemDescription.setModemAccess("Disable modem");
    }
    
    else if ( firstLine.matches("^Modem access is administered for one incoming call.\\s*$") )
    {
    	modemDescription.setModemAccess("Enable modem for one incoming call");
    }
    
    else if ( firstLine.matches("^Modem access is administered for incoming calls.\\s*$") )
    {
    	modemDescription.setModemAccess("Enable modem for unlimited incoming calls");
    }
    
    
    if ( !stdOut.isEmpty() )
    {
    	lastLine = (String)stdOut.elementAt( stdOut.size() - 1 );
    }
    
    
    //
    // Parse the ModServ -v result for an indication if the modem
    // has been found.
    //
    if ( lastLine.equals( "A modem has not been detected." ) )
    {
      //
      // A modem has not been detected.
      //
      modemDescription.setModemDetected(false);
    }
    else
    {
      //
      // A modem has been detected.
      // 
      modemDescription.setModemDetected(true);
    }   

  }

  /**
   * Executes the testmodem command directly to determine the status of the
   * handshake test.  If no problems are detected 'true' is returned.
   * 
   * @param serverImpl
   *            ServerInterface object used to process the request.
   *            
   * @return true if the test was performed successfully or false if failed.
   *            
   * @exception Exception
   *              whenever problems occur.
   */
  private boolean runHandshakeTest( ServerInterface serverImpl )
    throws Exception
  {
    // Local vars
    Vector stdOut    = null;
    String line      = "";

    try
    {
      stdOut = serverImpl.testModem( "-t handshake" );
      
      if ( stdOut == null )
      {
        //
        // If no results are returned, force an error.
        //
        throw new Exception();
      }
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
      													"ServerImpl.testModem(TESTMODEM_ARG_HANDSHAKE) Failed");

      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.SERVERINTERFACECMD")
                               + "testmodem");

      throw e;
    }
    
    //
    // Parse the TestModem -t handshake result for "...... PASS" and return the 
    // corresponding status.
    //
    for ( int i = 0; i < stdOut.size(); i++ )
    {
      line = (String)stdOut.elementAt(i);
      
      if ( line.matches("^.*\\s+PASS\\s*.*$") )
      {
        return true;
      }
    }
    
    // Return false by default.
    return false;
  }
  
  /**
   * Executes the testmodem command directly to determine the status of the
   * offhook test.  If no problems are detected 'true' is returned.
   * 
   * @param serverImpl
   *            ServerInterface object used to process the request.
   *            
   * @return true if the test was performed successfully or false if failed.
   *            
   * @exception Exception
   *              whenever problems occur.
   */
  private boolean runOffhookTest( ServerInterface serverImpl )
    throws Exception
  {
    // Local vars
    Vector stdOut    = null;
    String line      = "";

    try
    {
      stdOut = serverImpl.testModem( "-t offhook" );
      
      if ( stdOut == null )
      {
        //
        // If no results are returned, force an error.
        //
        throw new Exception();
      }
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
      													"ServerImpl.testModem(TESTMODEM_ARG_OFFHOOK) Failed");

      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ModemStatusProgress.SERVERINTERFACECMD")
                               + "testmodem");

      throw e;
    }
    
    //
    // Parse the TestModem -t offhook result for "...... PASS" and return the 
    // corresponding status.
    //
    for ( int i = 0; i < stdOut.size(); i++ )
    {
      line = (String)stdOut.elementAt(i);
      
      if ( line.matches("^.*\\s+PASS\\s*.*$") )
      {
        return true;
      }
    }
    
    // Return false by default.
    return false;
  }


}
