/*
 * Handles the submit of the Control Network B page: it checks the posted values, stores them in
 * the session, writes them through the ServerIdentity interface and redirects, returning null
 * because all output goes through the inherited init, output and redirect. The page title depends
 * on whether CNB shares its port with CNA, PE or both, and each shared interface gets the same
 * addresses, mask, speed and VLAN setting. A syslog record collects one line for each value that
 * changed and is sent marked "f" on failure or "s" on success. Once init succeeds, each error path
 * sets a last-error code and redirects with "9"; success sets the substep to 2 and redirects to a
 * page chosen from the port assignments and server role.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Handle entry of Control Network B
 */
public class CtrlNetBProgress extends ProgressBase implements PageViewInterface
{
  /**
   * These keys are looked up in the string factory for the title and the progress messages.
   */
  private static final String K_TITLE = "Server.Cnb.StatusTitle";
  private static final String K_CNAB_TITLE = "Server.Cnb.CnabTitle";
  private static final String K_CNBPE_TITLE = "Server.Cnb.CnbpeTitle";
  private static final String K_CNABPE_TITLE = "Server.Cnb.CnabpeTitle";
  private static final String K_DEFAULT_TITLE = "Server.Common.DefaultTitle";
  private static final String K_PROC_CNA_INPUT = "Server.Common.CopyCNA";
  private static final String K_PROC_CNA_SUCC = "Server.Common.CopiedCNA";
  private static final String K_PROC_PE_INPUT = "Server.Common.CopyPE";
  private static final String K_PROC_PE_SUCC = "Server.Common.CopiedPE";
  private static final String K_PROC_INPUT = "Server.Cnb.ProcData";
  private static final String K_PROC_SUCC = "Server.Cnb.ProcSucc";
  private static final String K_SAVING = "Server.Common.Saving";
  private static final String K_SAVED = "Server.Common.Saved";
  /**
   * This text is logged when a port attribute is null while the next page is being chosen.
   */
  private static final String L_ERR_ETHPORTS = "Session Manager contains NULL data for ethernet ports selected !!!";

  /**
   * Process the CtrlNetB progress screen
   * 
   * @param sessMgr reference to SessionManager
   * @param req reference to HttpServletRequest
   * @param vCtx reference to Velocity Context
   * 
   * @return Null since address redirection was completed
   */
  @Override
  public String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx)
  {
    String cnaNum = sessMgr.getAttribute("server.SrvIdentity.cna");
    String cnbNum = sessMgr.getAttribute("server.SrvIdentity.cnb");
    String peNum = sessMgr.getAttribute("server.SrvIdentity.pe");

// syslog string section
      String PageTitle = "Media Server - CtrlNetB";
      // The syslog prefix is built here and again after the title branch, because PageTitle may
      // change there.
      AiwSyslog syslog = new AiwSyslog();
      String logLine = syslog.getSyslogFormat(sessMgr,req) + PageTitle;
      StringBuffer entireLog = new StringBuffer("");
      String tmpStr = null;
      entireLog.append(logLine);
      AiwSyslog.setPageTitle(logLine);
// end syslog string section

    try
    {
      // For example, when cnb and cna hold the same port and pe holds another, the CNA/CNB title
      // is used, while PageTitle keeps its default.
      if (cnbNum.equals(cnaNum) && !cnbNum.equals(peNum))
      {
        setTitle(sessMgr.getStringFactory().get(K_CNAB_TITLE));
      }
      else if (cnbNum.equals(peNum) && !cnbNum.equals(cnaNum))
      {
        PageTitle = "Media Server - CNB/PE";
        setTitle(sessMgr.getStringFactory().get(K_CNBPE_TITLE));
      }
      else if (cnbNum.equals(cnaNum) && cnbNum.equals(peNum))
      {
        PageTitle = "Media Server - CNA/CNB/PE";
        setTitle(sessMgr.getStringFactory().get(K_CNABPE_TITLE));
      }
      else
      {
        setTitle(sessMgr.getStringFactory().get(K_TITLE));
      }

    }
    catch (Exception e)
    {
      // Any exception while choosing the title, such as a null port attribute, still shows the
      // progress page with a default title before redirecting to the error page.
      sessMgr.getLogger().error(this, e.getMessage());
      setTitle(sessMgr.getStringFactory().get(K_DEFAULT_TITLE));
      // init must succeed before output or redirect is used; if it fails, the method returns
      // without a redirect.
      if (!init(sessMgr, vCtx))
      {
        return null;
      }
      output(sessMgr.getStringFactory().get(K_PROC_INPUT));
      sessMgr.setLastError(22108);
      redirect("9");
      return null;
    }
    // Rebuilding entireLog drops the first prefix, so the record starts with the final page title.
    logLine = syslog.getSyslogFormat(sessMgr,req) + PageTitle;
    entireLog = new StringBuffer(logLine);
    AiwSyslog.setPageTitle(logLine);
    if (!init(sessMgr, vCtx))
    {
      return null;
    }

    output(sessMgr.getStringFactory().get(K_PROC_INPUT));

    String actSrv = sessMgr.getPostParameter("actSrv");
    String srv1 = sessMgr.getPostParameter("srv1");
    String srv2 = sessMgr.getPostParameter("srv2");
    String subnet = sessMgr.getPostParameter("subnet");
    String speed = sessMgr.getPostParameter("speed");
    String tagging = sessMgr.getPostParameter("tagging");

    // Forcing "" here lets the null check below pass on platforms without a second server; on
    // S8700, actSrv is cleared unless needAlias is "yes".
    if (!sessMgr.isS8700())
    {
      actSrv = "";
      srv2 = "";
    }
    else
    {
      if (!sessMgr.getAttribute("server.SrvIdentity.needAlias").equals("yes"))
      {
        actSrv = "";
      }
    }
    sessMgr.getLogger().debug(this, "ActSrv: " + actSrv + " - Srv1: " + srv1 +
      " - Srv2: " + srv2 + " - Subnet: " + subnet + " - Speed: " + speed +
      " - Tagging: " + tagging);
    // tagging is left out of this check and defaults to "no" further down.
    if (actSrv == null || srv1 == null || srv2 == null ||
        subnet == null || speed == null)
    {
      sessMgr.getLogger().error(this, "Post Parameters from " +
        CtrlNetB.TEMPLATE + "\n" +
        "actSrv" + " = " + actSrv + "\n" +
        "srv1" + " = " + srv1 + "\n" +
        "srv2" + " = " + srv2 + "\n" +
        "subnet" + " = " + subnet + "\n" +
        "speed" + " = " + speed + "\n" +
        "tagging" + " = " + tagging);
      sessMgr.setLastError(22100);
      try
      {
        // Substep status 4 is saved before the redirect to the error page.
        sessMgr.setSubstepStatus(CtrlNetB.TEMPLATE, 4);
        sessMgr.save();
      }
      catch (Exception e)
      {
        sessMgr.getLogger().error(this, e.getMessage());
      }
// syslog string section
      tmpStr = " | Submit | Continue";
      entireLog.append("\n" + logLine).append(tmpStr);
      syslog.sendToSyslog(entireLog, "f");	
      syslog = null;
      entireLog = null;
// end syslog string section
      redirect("9");
      return null;
    }

    String ethNum = sessMgr.getAttribute("server.SrvIdentity.cnb");

    ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory()
      .createServerInterface("Server");
    Vector speeds = srv.getEthSpeed(ethNum);

    // oldspeed is worked out the same way as the entry page's default and is used only in the
    // syslog comparison below.
    String oldspeed = sessMgr.getAttribute("server.CNB.speed");  
    if (oldspeed == null)
    {
       oldspeed = (String)speeds.get(0);
       if (oldspeed.equals("Unknown"))
       {
          oldspeed = SPEED_OPT[SPEED_OPT.length - 1];
       }
    }

    if (tagging == null)
    {
      tagging = "no";
    }

    // The active server address is kept in the session only when an alias is needed.
    if (sessMgr.isS8700() && 
        sessMgr.getAttribute("server.SrvIdentity.needAlias").equals("yes"))
    {
      sessMgr.setAttribute("server.CNB.actSrv", actSrv);
    }
    sessMgr.setAttribute("server.CNB.srv1", srv1);
    sessMgr.setAttribute("server.CNB.srv2", srv2);
    sessMgr.setAttribute("server.CNB.subnet", subnet);
    sessMgr.setAttribute("server.CNB.speed", speed);
    sessMgr.setAttribute("server.CNB.tagging", tagging);

    output(sessMgr.getStringFactory().get(K_PROC_SUCC));
    output(sessMgr.getStringFactory().get(K_SAVING));

    
    // now read back the saved values
    ServerIdentityInterface srvId = (ServerIdentityInterface)sessMgr
      .getInterfaceFactory().createServerInterface("ServerIdentity");
    
    // The platform string is passed to every IP setter and to the final save.
    String platform = sessMgr.getPlatformString();

    try
    {
// syslog
      String tmpStr2;
      // A null stored value counts as "", so a blank entry over an unset value adds no syslog
      // line; these reads come before the setters so that they see the old values.
      tmpStr = (srvId.getCnbSrvIP(1) == null) ? "" : 
                 srvId.getCnbSrvIP(1);
      if (!tmpStr.equals(srv1))
      {
        tmpStr = " | Server | " + srv1;
        entireLog.append("\n" + logLine).append(tmpStr);
      }
      tmpStr2 = (srvId.getCnbMask() == null) ? "" : srvId.getCnbMask();
      if (!tmpStr2.equals(subnet))
      {
        tmpStr2 = " | Mask | " + subnet;
        entireLog.append("\n" + logLine).append(tmpStr2);
      }
      tmpStr2 = (oldspeed == null) ? "" : oldspeed;
      if (!tmpStr2.equals(speed))
      {
        tmpStr2 = " | Speed | " + speed;
        entireLog.append("\n" + logLine).append(tmpStr2);
      }
      if (sessMgr.isS8700())
      {
        tmpStr = (srvId.getCnbSrvIP(2) == null) ? "" :
          srvId.getCnbSrvIP(2);
        if (!tmpStr.equals(srv2))
        {
          tmpStr = " | Server 2| " + srv2;
          entireLog.append("\n" + logLine).append(tmpStr);
        }
        tmpStr = (srvId.getCnbActSrvIP() == null)?"" : srvId.getCnbActSrvIP();
        if (!tmpStr.equals(actSrv))
        {
          tmpStr = " | Active Server | " + actSrv;
          entireLog.append("\n" + logLine).append(tmpStr);
        }
      }
// end syslog

      // Save the data
      srvId.setCnbActSrvIP(actSrv, platform);
      srvId.setCnbSrvIP(1, srv1, platform);
      srvId.setCnbSrvIP(2, srv2, platform);
      // The CNB gateway is always written as "NA".
      srvId.setCnbGateway("NA");
      srvId.setCnbMask(subnet);
      srvId.setCnbSpeed(speed);

      // Only an exact "yes" turns VLAN tagging on; any other value turns it off and logs an
      // unclick if it was on.
      if (tagging.equals("yes"))
      {
        // syslog
          if (!srvId.getCnbVLAN())
          {
           tmpStr = " | VLAN | click";
           entireLog.append("\n" + logLine).append(tmpStr);          
          }
        // end syslog
        srvId.setCnbVLAN(true);
      }
      else
      {
        // syslog
          if (srvId.getCnbVLAN())
          {
           tmpStr = " | VLAN | unclick";
           entireLog.append("\n" + logLine).append(tmpStr);
          }
        // end syslog
        srvId.setCnbVLAN(false);
      }

      // When CNB shares the CNA port, the same settings are copied to CNA.
      if (cnbNum.equals(cnaNum))
      {
        output(sessMgr.getStringFactory().get(K_PROC_CNA_INPUT));
        srvId.setCnaActSrvIP(actSrv, platform);
        srvId.setCnaSrvIP(1, srv1, platform);
        srvId.setCnaSrvIP(2, srv2, platform);
        srvId.setCnaGateway("NA");
        srvId.setCnaMask(subnet);
        srvId.setCnaSpeed(speed);

        if (tagging.equals("yes"))
        {
          srvId.setCnaVLAN(true);
        }
        else
        {
          srvId.setCnaVLAN(false);
        }
        output(sessMgr.getStringFactory().get(K_PROC_CNA_SUCC));
      }
      // When CNB shares the PE port, the settings are copied to PE, and the soh fields are also
      // written on S8700, S8710 and S8720.
      if (cnbNum.equals(peNum))
      {
        output(sessMgr.getStringFactory().get(K_PROC_PE_INPUT));
        srvId.setPeActSrvIP(actSrv, platform);
        srvId.setPeSrvIP(1, srv1, platform);
        srvId.setPeSrvIP(2, srv2, platform);
        srvId.setPeGateway("NA");
        srvId.setPeMask(subnet);
        srvId.setPeSpeed(speed);

        if (tagging.equals("yes"))
        {
          srvId.setPeVLAN(true);
        }
        else
        {
          srvId.setPeVLAN(false);
        }

	// PE
        if (!peNum.equals("UNUSED") && cnbNum.equals(peNum) &&
            (sessMgr.isS8700() || sessMgr.isS8710() || sessMgr.isS8720() ))
        {
           String pesohDeviceIP = sessMgr.getPostParameter("pesohDeviceIP");
           String pesohPriority = sessMgr.getPostParameter("pesohPriority");
           sessMgr.getLogger().debug(this, "pesohDeviceIP - " + pesohDeviceIP);
           sessMgr.getLogger().debug(this, "pesohPriority - " +
                             pesohPriority);

           // Storing these in the session makes the entry page show them next time instead of the
           // ecs.conf values.
           sessMgr.setAttribute("server.PE.pesohDeviceIP", pesohDeviceIP);
           sessMgr.setAttribute("server.PE.pesohPriority", pesohPriority);
           srvId.setPEsohDeviceIP(pesohDeviceIP);	           
           srvId.setPEsohPriority(pesohPriority);	           
        }
	// end PE

        output(sessMgr.getStringFactory().get(K_PROC_PE_SUCC));
      }

      // now save the data
// syslog
      tmpStr = " | Submit | Continue";
      entireLog.append("\n" + logLine).append(tmpStr);
// end syslog
      try
      {
        // A ServerException keeps its own error code, and the user message is mapped from 22112.
        srvId.save(platform);
      }
      catch (ServerException e)
      {
// syslog
         syslog.sendToSyslog(entireLog, "f");	
         syslog = null;
         entireLog = null;
// end syslog
         sessMgr.getLogger().error(this, e.getMessage());
         sessMgr.setLastError(e.getErrorCode());
         sessMgr.setLastErrorData(sessMgr.getErrorFactory()
           .mapError(22112)); // Error Message to User
         redirect("9");
         return null;
      }
    }
    catch (Exception e)
    {
      // this shouldn't occur, but just in case
      // it does, setup an error screen
// syslog
      syslog.sendToSyslog(entireLog, "f");	
      // Any other failure while reading or writing the settings sends the failure record and sets
      // error 22112.
      syslog = null;
      entireLog = null;
// end syslog
      sessMgr.getLogger().error(this, e);
      sessMgr.setLastError(22112);
      redirect("9");
      return null;
    }

    // log the end result of data entry on this page
    AiwInstallLogger.log("Control Network B -");
    // The install log records the final values, with actSrv and srv2 as "" where they were
    // cleared.
    AiwInstallLogger.log("\t" + "Active Server: " + actSrv);
    AiwInstallLogger.log("\t" + "Server 1: " + srv1);
    AiwInstallLogger.log("\t" + "Server 2: " + srv2);
    AiwInstallLogger.log("\t" + "Subnet Mask: " + subnet);
    AiwInstallLogger.log("\t" + "Speed: " + speed);
    AiwInstallLogger.log("\t" + "802.1Q Tagging: " + tagging);

    // The port assignments are read again to choose the next page.
    String ethCorpLAN = sessMgr.getAttribute("server.SrvIdentity.corpLAN");
    String ethPE = sessMgr.getAttribute("server.SrvIdentity.pe");
    String ethCtrlNetA = sessMgr.getAttribute("server.SrvIdentity.cna");
    String ethCtrlNetB = sessMgr.getAttribute("server.SrvIdentity.cnb");
    String nextPage = null;

    try
    {
      // Next page: "0" if a corporate LAN port is used, otherwise "1" if PE has its own port,
      // otherwise "3" for LSP or ESS roles and "2" for the rest; for example, with the corporate
      // LAN "UNUSED" and PE sharing the CNB port, an LSP goes to "3".
      if (!ethCorpLAN.equals("UNUSED"))
      {
        nextPage = "0";
      }
      else if (!ethPE.equals("UNUSED") &&
          !ethPE.equals(ethCtrlNetA) && !ethPE.equals(ethCtrlNetB) &&
          !ethPE.equals(ethCorpLAN))
      {
        nextPage = "1";
      }
// Now handle LSPs and ESS nodes
      else if (sessMgr.isRoleLsp() || sessMgr.isRoleEss())
      {
        nextPage = "3";
      }
// Otherwise go to the default next page
      else
      {
        nextPage =  "2";
      }
    }
    catch (NullPointerException e)
    {
      // A null port attribute in the chain above ends up here.
      sessMgr.getLogger().error(this, L_ERR_ETHPORTS);
      sessMgr.setLastError(22108);
      syslog.sendToSyslog(entireLog, "f");	
      syslog = null;
      entireLog = null;
      redirect("9");
      return null;
    }

// syslog
    syslog.sendToSyslog(entireLog, "s");	
    syslog = null;
    entireLog = null;
// end syslog
    try
    {
      // Substep status 2 is recorded; a failure to save it is only logged and the redirect still
      // happens.
      sessMgr.setSubstepStatus(CtrlNetB.TEMPLATE, 2);
      sessMgr.save();
    }
    catch (Exception e)
    {
      sessMgr.getLogger().error(this, e.getMessage());
    }
    output(sessMgr.getStringFactory().get(K_SAVED));
    redirect(nextPage);
    return null;
  }
}
