/*
 * Builds the Velocity context for the Control Network B entry page and returns its template name.
 * It first sets the major step and substep status to 1 and saves the session, then fills each
 * field from session attributes stored by an earlier submit. When the DisplayCurrIP attribute is
 * set, it ignores those stored values and reads the live ones from the ServerIdentity interface
 * instead; otherwise a missing field becomes an empty string. Link speed comes from the Server
 * interface, and tagging comes from the stored VLAN state. Second-server fields are added only on
 * S8700, and PE soh fields only when CNB is also the PE port on S8700, S8710 or S8720.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Class file for Control Network B Screen
 */
public class CtrlNetB implements PageViewInterface
{
  // Static final strings for YES, NO, SELECTED and CHECKED (checkbox input)
  public static final String CHECKED = "checked";
  /**
   * EMPTY marks an unselected speed, an unchecked tagging box and a CNB port that shares with
   * nothing.
   */
  public static final String EMPTY = "";
  public static final String NO = "no";
  public static final String YES = "yes";
  public static final String SELECTED = "selected";
  // Static final string for CNAPE 
  private static final String CNAPE = "cnape";
  // Static final string for template
  public static final String TEMPLATE = "server.CtrlNetB";

  /**
   * Process the input
   * 
   * @param sessMgr reference to SessionManager
   * @param req reference to HttpServletRequest
   * @param vCtx reference to Velocity Context
   * 
   * @return string storing the name of the template parsed
   */
  @Override
  public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
  {
    // A failure to record the step status is only logged, so the page still renders.
    try
    {
      sessMgr.setMajorStepStatus(TEMPLATE, 1);
      sessMgr.setSubstepStatus(TEMPLATE, 1);
      sessMgr.setGroup("SERVER_IDENTITY");
      sessMgr.save();
   }
    catch (Exception e) {
      sessMgr.getLogger().error(this, e.getMessage());
    }

    sessMgr.setBackEnabled(true);
    sessMgr.setContinueEnabled(true);
    // srvId may be null; every later read of it checks for that first and falls back to an empty
    // string or NO.
    ServerIdentityInterface srvId = (ServerIdentityInterface)sessMgr
            .getInterfaceFactory().createServerInterface("ServerIdentity");
    
    String cna = sessMgr.getAttribute("server.SrvIdentity.cna");
    String pe = sessMgr.getAttribute("server.SrvIdentity.pe");
    // ethNum is the port assigned to CNB; it is compared with the CNA and PE ports and used to
    // query the link speeds.
    String ethNum = sessMgr.getAttribute("server.SrvIdentity.cnb");
    String nSrv1 = sessMgr.getAttribute("server.SrvIdentity.server1name");

    // A non-null readIP skips the session reads below, so the fields show the live configuration
    // rather than earlier entries.
    String readIP = sessMgr.getAttribute("DisplayCurrIP");
    String srv1 = null, subnet = null, actSrv = null, srv2 = null;


    if (readIP == null)
    {
	// not displaying current IP
      srv1 = sessMgr.getAttribute("server.CNB.srv1");
      subnet = sessMgr.getAttribute("server.CNB.subnet");
      // On other platforms actSrv and srv2 stay null and are never filled, because the block that
      // uses them also runs only on S8700.
      if (sessMgr.isS8700())
      {
        actSrv = sessMgr.getAttribute("server.CNB.actSrv");
        srv2 = sessMgr.getAttribute("server.CNB.srv2");
      }
    }

    // For example, with readIP null and no saved srv1, the test is false and srv1 becomes "".
    if (srv1 == null)
    {
      srv1 = (readIP != null && srvId != null) ?
        srvId.getCnbSrvIP(1) : "";
    }
    if (subnet == null)
    {
      subnet = (readIP != null && srvId != null) ?
        srvId.getCnbMask() : "";
    }

    String speed;
    String currSpd;
    try
    {
      ServerInterface srv = (ServerInterface)sessMgr
              .getInterfaceFactory().createServerInterface("Server");
      Vector speeds;
      // On an S8500 with four Ethernet ports where isNicFirst holds, the CNB port number is mapped
      // through virtualToPhysical before the speeds are queried.
      if (sessMgr.isS8500()
          && srv.getEthPorts() == 4
          && srv.isNicFirst())
      {
        speeds = srv
          .getEthSpeed(srv.virtualToPhysical(ethNum));
      }
      else 
      {
        speeds = srv.getEthSpeed(ethNum);
      }

      speed = sessMgr.getAttribute("server.CNB.speed");
      // Element 1 of the speed vector is shown as the current speed, and element 0 is the default
      // selection when no speed has been saved.
      currSpd = (String)speeds.get(1);

      if (speed == null)
      {
	   speed = (String)speeds.get(0);
	
	  // A detected speed of "Unknown" maps to the last entry of SPEED_OPT.
	  if (speed.equals("Unknown"))
	  {
	     speed = SPEED_OPT[SPEED_OPT.length - 1];
	  }
      }
    }
    catch (Exception e)
    {
      // retrieve error
      speed = SPEED_OPT[SPEED_OPT.length - 1];
      // Any failure here, including a speed vector with fewer than two elements, replaces even a
      // saved speed with the last option.
      currSpd = "Unknown";
    }

    String tagging = sessMgr.getAttribute("server.CNB.tagging");
    if (tagging == null)
    {

      // With no saved choice, tagging follows the stored CNB VLAN flag.
      if (srvId != null && srvId.getCnbVLAN())
      {
        tagging = YES;
      }
      else
      {
        tagging = NO;
      }
    }

    vCtx.put("StrMgr", sessMgr.getStringFactory());
    vCtx.put("ErrMgr", sessMgr.getErrorFactory());
    vCtx.put("SessMgr", sessMgr);
    // Combined tells the template whether CNB shares its port with CNA, PE or both. Both is tested
    // first, as on the corporate LAN page.
    if (ethNum.equals(cna) && ethNum.equals(pe))
    {
      vCtx.put("Combined", CNAPE);
    }
    else if (ethNum.equals(cna))
    {
      vCtx.put("Combined", "cna");
    }
    else if (ethNum.equals(pe))
    {
       vCtx.put("Combined", "pe");
    }
    else
    {
      vCtx.put("Combined", EMPTY);
    }
    vCtx.put("EthNum", ethNum);
    vCtx.put("NameSrv1", nSrv1);
    vCtx.put("Srv1", srv1);
    vCtx.put("Subnet", subnet);
    vCtx.put("CurrSp", currSpd);

    // Each V_SPEED key gets SELECTED when speed equals the short option at the same index or
    // starts with the full option text, and EMPTY otherwise.
    for (int i = 0; i < V_SPEED.length; i++)
    {
      if (speed.equals(SPEED_OPT[i]) || 
          speed.startsWith(SPEED_OPT_FULL[i]))
      {
        vCtx.put(V_SPEED[i], SELECTED);
      }
      else
      {
        vCtx.put(V_SPEED[i], EMPTY);
      }
    }
    // Any value other than NO, including YES, checks the box.
    if (!tagging.equals(NO))
    {
      vCtx.put("Tagging", CHECKED);
    }
    else
    {
      vCtx.put("Tagging", EMPTY);
    }

    if (sessMgr.isS8700())
    {
      String nAct = sessMgr.getAttribute("server.SrvIdentity.cnbactivename");
      String nSrv2 = sessMgr.getAttribute("server.SrvIdentity.server2name");
      if (actSrv == null)
      {
        actSrv = (readIP != null && srvId != null) ?
          srvId.getCnbActSrvIP() : "";
      }
      if (srv2 == null)
      {
        srv2 = (readIP != null && srvId != null) ?
          srvId.getCnbSrvIP(2) : "";
      }
      // needAlias is passed to the template as SameSubnet.
      String sameSubnet = sessMgr.getAttribute("server.SrvIdentity.needAlias");
      vCtx.put("NameActSrv", nAct);
      vCtx.put("NameSrv2", nSrv2);
      vCtx.put("ActSrv", actSrv);
      vCtx.put("Srv2", srv2);
      vCtx.put("SameSubnet", sameSubnet);
    }

    // PE - need to put values into vCtx
    if (!pe.equals("UNUSED") && ethNum.equals(pe) && 
       (sessMgr.isS8700() || sessMgr.isS8710() || sessMgr.isS8720() ))
    {
        // PE values saved in the session by an earlier submit take precedence over the file.
        String pesohDeviceIP = sessMgr.getAttribute("server.PE.pesohDeviceIP");
        String pesohPriority = sessMgr.getAttribute("server.PE.pesohPriority");
//
// Next get any values that may have previously been set from ecs.conf file
//
        if (pesohDeviceIP == null || pesohPriority == null)
        {
           // When either value is missing, both are replaced by the properties in ecs.conf,
           // including one that was already set.
           try
           {
              FileInputStream ecsInputStream = new java.io.FileInputStream("/etc/opt/ecs/ecs.conf");
              Properties ecsProperties = new Properties();
              ecsProperties.load(ecsInputStream);
              ecsInputStream.close(); // close the file
// Get values from /etc/opt/ecs/ecs.conf
              pesohDeviceIP = ecsProperties.getProperty("PEsohDeviceIP");
              pesohPriority = ecsProperties.getProperty("PEsohPriority");
           }
           catch (Exception e)
           {
             // On a read failure, the device IP field shows an error text and the priority keeps
             // its session value.
             pesohDeviceIP = "Unable To Open/Access" +
                             " /etc/opt/ecs/ecs.conf File";
             sessMgr.getLogger().error(this, "Failed To Load /etc/opt/ecs/ecs.conf File", e);
           }

           // If the file lacked PEsohDeviceIP, the fields default to a blank IP and HIGH priority,
           // and these defaults are logged at error level.
           if (pesohDeviceIP == null)
           {
             pesohDeviceIP = " ";
             pesohPriority = "HIGH";
             sessMgr.getLogger().error(this, "pesohDeviceIP - " + pesohDeviceIP);
             sessMgr.getLogger().error(this, "pesohPriority - " +
                             pesohPriority);
           }
           
        }

        vCtx.put("pesohDeviceIP", pesohDeviceIP);
        vCtx.put("pesohPriority", pesohPriority);
    }
    // end PE
    
    return sessMgr.getTemplateFactory().getTemplate(TEMPLATE);
  }
}
