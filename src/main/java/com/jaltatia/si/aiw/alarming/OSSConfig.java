package com.jaltatia.si.aiw.alarming;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * OSSConfig -- OSSConfig Class Implementation.
 * 
 *          <li>Methods:</li>
 *          <li></li>
 *          <li>process - processes the OSSConfig page request</li>
 */
public class OSSConfig extends ProgressBase implements PageViewInterface,
                                                       AlarmingConstants
{

  /**
   * Class constructor.
   */
  public OSSConfig()
  {

    // No action.
  }

  /**
   * Processes the OSSConfig page request. It takes in a SessionManager,
   * HTTPServletRequest Object and Context. It returns a String .
   * 
   * @param sessMgr
   *            SessionManager holding persistent state data.
   * @param req
   *            HTTPServletRequest coming from client.
   * @param vCtx
   *            Context Velocity context used by View rendering.
   * 
   * @return the name of the Template to render the view.
   */
  public String process( SessionManager sessMgr, HttpServletRequest req,
                         Context vCtx )
  {
    // Local vars
    final String TEMPLATE = "alarming.OSSConfig";
    OSSDescription ossDescription = null;

    // 
    // Set the Major Step status to 'in progress'.
    // 
    try
    {
      sessMgr.setMajorStepStatus(TEMPLATE, 1);
      sessMgr.setSubstepStatus(TEMPLATE, 1);
      sessMgr.save();
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this, 
      													"SessionManager.set???Status() Failed",
      													e);
    }
    
    // 
    // Read the OSSDescription Object from the session storage.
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
        redirect("1");
        return null;
      }
    }
    catch ( Exception e )
    {
      sessMgr.getLogger().error(this,
      													"SessionManager.getObject(SESSMGR_OSSDESCRIPTION) Failed",
      													e);

      sessMgr.setLastError(29300);
      sessMgr.setLastErrorData(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ") 
                               + "Alarming.ossDescription");
      output(sessMgr.getStringFactory().get("Alarming.ErrorSupportMsg.SESSMGR_READ"));
      sleep(2);
      redirect("5");
      return null;
    }
    
    //
    // Enable the Back and Continue buttons
    //
    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(true);
    
    // Add the following data to the Velocity Context
    vCtx.put("ossDescription", ossDescription);

    // Add the following Velocity Engines to the Velocity Context
    vCtx.put( "StrMgr", sessMgr.getStringFactory() );
    vCtx.put( "ErrMgr", sessMgr.getErrorFactory() );
    vCtx.put( "SessMgr", sessMgr );

    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }
}
