package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * OSSConfigProgress -- OSSConfigProgress Class Implementation.
 * 
 *          <li>Methods:</li>
 *          <li></li>
 *          <li>process - processes the OSSConfigProgress page request
 *          configureAlmCall - modifies alarm notification phone configuration
 *          parameters configureAlmEnable - modifies the alarm enablement
 *          configuration parameters</li>
 */
public class OSSConfigProgress extends ProgressBase implements
                                                   PageViewInterface,
                                                   AlarmingConstants
{
  //Syslog
  StringBuffer msg = null;
  
  AiwSyslog as = null;
  
  String logFormat = "";
  
  // Class variables
  private SessionManager sessMgr = null;

  /**
   * Class constructor.
   */
  public OSSConfigProgress()
  {

    // No action.
  }

  /**
   * Processes the OSSConfigProgress page request.
   * 
   * This method configures the OSS settings. It takes in a SessionManager,
   * HTTPServletRequest Object and Context. It returns a String .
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
  public String process( SessionManager sessionManager,
                         HttpServletRequest req, Context vCtx )
  {
    // Class vars
    sessMgr = sessionManager;
    
    //Syslog
    as = new AiwSyslog();
    msg = new StringBuffer("");
    
    logFormat = as.getSyslogFormat(sessMgr,req);
    msg.append(logFormat).append("Alarming - OSS Configuration ");
    AiwSyslog.setPageTitle(msg.toString());
    
    //Local Vars
    OSSDescription ossDescription = null;
    ServerInterface serverImpl = null;
    boolean epwFlag = false;
    
    setTitle(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.TITLE"));
    
	if ( !init(sessMgr, vCtx) )
	{
			return null;
	}
	
    //
    // Get the OSS Description Object from the Session Storage
    //
    try
    {
      ossDescription = (OSSDescription)sessMgr.getObject( "Alarming.ossDescription" );

      if ( ossDescription == null )
      {
      	if ( !init(sessMgr, vCtx) )
      	{
      		sessMgr.setLastError(0);
          return null;
      	}
      	
      	sessMgr.getLogger().error(this,
      													"SessionManager.getObject(SESSMGR_OSSDESCRIPTION) == null" );
      	
      	sessMgr.setLastError(29400);
      	sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ") 
      													 + "Alarming.ossDescription");
      	output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
      	sleep(2);
      	redirect("5");
      	return null;
      }
      
      if ( sessMgr.getAttribute( "Alarming.ossEPW" ) != null )
      {
      	if ( sessMgr.getAttribute( "Alarming.ossEPW" ).equals( "yes" ) )
        {
      		epwFlag = true;
        }
      }
      
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
                                "SessionManager.getObject(SESSMGR_OSSDESCRIPTION) Failed",
                                e );

      sessMgr.setLastError(29400);
      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ")
                               + "Alarming.ossDescription");
      output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
      sleep(2);
      redirect("5");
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

      sessMgr.setLastError(29400);
      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.CREATESERVERINTERFACE") 
      												 + "Server");
      output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CREATESERVERINTERFACEFAILURE"));
      sleep(2);
      redirect("5");
      return null;
    }
    
    // 
    // Configure/Save the Alarm Notification Phone Parameters
    // 
    try
    {
    	output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CONFIGALMCALLSTART"));
      configureAlmCall(ossDescription, serverImpl, epwFlag);
      output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CONFIGALMCALLPASS"));
    }
    catch ( Exception e )
    {
      msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | Submit | Continue");
      as.sendToSyslog(msg,"f");//failed
      as = null;
      msg = null;  		
      
      sessMgr.getLogger().error(this,
      													"configureAlmCall(ossDescription, serverImpl) Failed");

      sessMgr.setLastError(29400);
      output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CONFIGALMCALLFAIL"));
      sleep(2);
      redirect("5");
      return null;
    }
    
    // 
    // Configure/Save the Alarm Enable State
    // 
    try
    {
    	output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CONFIGALMENABLESTART"));
      configureAlmEnable(ossDescription, serverImpl, epwFlag);
      output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CONFIGALMENABLEPASS"));
    }
    catch ( Exception e )
    {
      msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | Submit | Continue");
      as.sendToSyslog(msg,"f");//failed
      as = null;
      msg = null;
      
      sessMgr.getLogger().error(this,
      													"configureAlmEnable(ossDescription, serverImpl) Failed");

      sessMgr.setLastError(29400);
      output(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.CONFIGALMENABLEFAIL"));
      sleep(2);
      redirect("5");
      return null;
    }
    
    // 
    // Write Installation History Log
    // 
    ossDescription.writeInstallLog();

    // 
    // Delete the OSSEPW flag in the SessionManager (if necessary).
    // 
    if ( epwFlag )
    {
      try
      {
        sessMgr.removeAttribute( "Alarming.ossEPW" );
        sessMgr.save();
      }
      catch ( Exception e )
      {
        sessMgr.getLogger().error(this,
        													"SessionManager.save() Failed!",
        													e);
      }
    }
    
    //System Tools/Diagnostics
    msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | Submit | Continue");
    as.sendToSyslog(msg,"s");//success
    as = null;
    msg = null;
    
    redirect( "0" );
    return null;
  }
  
  /**
   * Configures the Alarm Notification phone parameters. This method takes in an
   * OSSDescription Object, ServerInterface Object and boolean. It retrieves the
   * required values from the POST parameters and passes them to the ALMCALL
   * module as a single argument string. It does not return any value.
   * 
   * @param ossDescription
   *            OSSDescription object holding a description of the OSS
   *            configuration.
   * @param serverImpl
   *            ServerInterface object used to process the request.
   * @param epwFlag
   *            true to run the command even if nothing has changed.
   * 
   * @exception Exception
   *              whenever problems occur.
   */
  private void configureAlmCall
                                ( OSSDescription ossDescription, 
                                  ServerInterface serverImpl,
                                  boolean epwFlag ) 
  throws Exception
  {
    // Local Vars
    String newFirstPhoneNumber          = "";
    String newSecondPhoneNumber         = "";
    boolean    newFirstAlarmAbbreviation  = false;
    boolean    newSecondAlarmAbbreviation = false;

    // 
    // Get the desired phone numbers and phone numbers abbreviation settings
    // from the SessionManager.
    // 
    newFirstPhoneNumber = sessMgr.getPostParameter( "firstphonenumber" );
    newSecondPhoneNumber = sessMgr.getPostParameter( "secondphonenumber" );
    newFirstAlarmAbbreviation = ( sessMgr.getPostParameter( "firstalarmabbreviation" ) != null );
    newSecondAlarmAbbreviation = ( sessMgr.getPostParameter( "secondalarmabbreviation" ) != null );
    
    // 
    // If the alarm phone number parameter have changed from what is currently
    // installed ( or the EPW was entered again ), execute the ALMCALL module
    // with all values.
    // 
    if ( !ossDescription.getFirstPhoneNumber().equals( newFirstPhoneNumber )
         || !ossDescription.getSecondPhoneNumber().equals( newSecondPhoneNumber )
         || ossDescription.getFirstAlarmAbbreviation() ^ newFirstAlarmAbbreviation
         || ossDescription.getSecondAlarmAbbreviation() ^ newSecondAlarmAbbreviation
         || epwFlag )
    {
    
    	//Syslog StringBuffer
    	if(!ossDescription.getFirstPhoneNumber().equals(newFirstPhoneNumber))
    		msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | 1st Phone Number | "+newFirstPhoneNumber);
  			
    	if(!ossDescription.getSecondPhoneNumber().equals(newSecondPhoneNumber))
    		msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | 2nd Phone Number | "+newSecondPhoneNumber);
    			
    	if(ossDescription.getFirstAlarmAbbreviation() ^ newFirstAlarmAbbreviation)
    		msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | 1st Alarm Abbreviation | "+newFirstAlarmAbbreviation);
    			 
    	if(( ossDescription.getSecondAlarmAbbreviation() ^ newSecondAlarmAbbreviation))
    		msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | 2nd Alarm Abbreviation | "+newSecondAlarmAbbreviation);
    
      try
      {

        serverImpl.almCall( "-f " + newFirstPhoneNumber
                            + " " +
                            "-s " + newSecondPhoneNumber
                            + " " +
                            "-a "
                            + ( newFirstAlarmAbbreviation ? 
                            		"y" : "n" )
                            + " " +
                            "-b "
                            + ( newSecondAlarmAbbreviation ? 
                            		"y" : "n" ) );
      }
      catch ( Exception e )
      {
        sessMgr.getLogger().error(this,
        													"ServerInterface.almCall() Failed!");

        sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.SERVERINTERFACECMD") 
        												 + "almcall");

        throw e;
      }
      
      //
      // Update the OSSDescription 
      //
      ossDescription.setFirstPhoneNumber(newFirstPhoneNumber);
      ossDescription.setSecondPhoneNumber(newSecondPhoneNumber);
      ossDescription.setFirstAlarmAbbreviation(newFirstAlarmAbbreviation);
      ossDescription.setSecondAlarmAbbreviation(newSecondAlarmAbbreviation);
      
    }
    // 
    // Else if the alarm existing parameter have not changed from what is 
    // currently installed, do nothing.
    // 
    else
    {
      // Do nothing, nothing has changed.
    }
  }

  /**
   * Configures the Alarm Enable settings. This method takes in an
   * OSSDescription Object, ServerInterface Object and boolean. Retrieves the
   * required value from the POST parameters. Does not return.
   * 
   * @param ossDescription
   *            OSSDescription holding a description of the OSS
   *            configuration.
   * @param serverImpl
   *            ServerInterface object used to process the request.
   * @param epwFlag
   *            true to run the command even if nothing has changed.
   * 
   * @exception Exception
   *              whenever problems occur.
   */
  private void configureAlmEnable
                            ( OSSDescription ossDescription, 
                            	ServerInterface serverImpl,
                            	boolean epwFlag ) 
  throws Exception
  {
    // Local vars
    String newAlarmOrigination = null;
    String argument            = "";

    // Get the desired 'Alarm Origination' setting from the PostParameters
    newAlarmOrigination = sessMgr.getPostParameter( "alarmorigination" );   

    // 
    // If the 'Alarm Origination' setting has changed from what is currently
    // installed, execute the ALMENABLE module.
    // 
    if ( !ossDescription.getAlarmOrigination().equals( newAlarmOrigination )
    		 || epwFlag )
    {
    	//Syslog StringBuffer
    	if(!ossDescription.getAlarmOrigination().equals(newAlarmOrigination))
    		msg.append("\n").append(logFormat).append("Alarming - OSS Configuration | Alarm Origination | "+newAlarmOrigination);
    	
      // Determine the command line argument based on this new 'Alarm 
      // Origination' setting selected by the user.
      if ( newAlarmOrigination.equals( "Both Phone Numbers" ) )
      {
        argument = "-d b";
      }
      else if ( newAlarmOrigination.equals( "First Phone Number" ) )
      {
        argument = "-d f";
      }
      else if ( newAlarmOrigination.equals( "Neither Phone Number" ) )
      {
        argument = "-d n";
      }
      else
      {
        throw new Exception("Unknown POST Value - Alarm Origination: " 
        										+ newAlarmOrigination);
      }

      try
      {
        serverImpl.almEnable( argument );
      }
      catch ( Exception e )
      {
        sessMgr.getLogger().error(this,
        													"ServerInterface.almEnable() Failed!");

        sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.OSSConfigProgress.SERVERINTERFACECMD") 
        												 + "almenable");

        throw e;
      }

      //
      // Update the OSSDescription
      //
      ossDescription.setAlarmOrigination(newAlarmOrigination);
      
    }
    // Else if the 'Alarm Origination' setting has not changed from what is 
    // currently installed, do nothing.
    else
    {
      // Do nothing, nothing has changed.
    }
  }

}
