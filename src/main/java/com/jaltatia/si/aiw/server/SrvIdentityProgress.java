/*
 * Runs the server-identity step of an install wizard in two passes, chosen by the session
 * attribute "server.SrvIdentity.ready". When that attribute is not "ready", it reads the current
 * Ethernet interface assignments for the S8400, S8500 or S8700 platform, stores them as a
 * ServerProfile session object, and redirects to choice "7". When it is "ready", it reads the
 * posted server names, IDs and six interface fields, adjusts them per platform, and writes them
 * through ServerIdentityInterface. It then saves, records substep statuses and redirects to the
 * first usable interface page. Differences from the current configuration are gathered into one
 * syslog record, and every failure goes through redirectError.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerIdentityInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

public class SrvIdentityProgress extends ProgressBase implements PageViewInterface
{
   /**
    * Message keys, resolved through the session's string factory, for the title and the progress
    * lines sent with output().
    */
   private static final String K_TITLE = "Server.SrvIdentity.StatusTitle";
   private static final String K_ETHPORTS = "Server.SrvIdentity.EthPorts";
   private static final String K_PROC_INPUT = "Server.SrvIdentity.ProcData";
   private static final String K_PROC_SUCC = "Server.SrvIdentity.ProcSucc";
   private static final String K_GET_CONFIG = "Server.SrvIdentity.GetConfig";
   private static final String K_GET_CONFIG_SUCC = "Server.SrvIdentity.GetConfigSucc";
   private static final String K_SAVING = "Server.Common.Saving";
   private static final String K_SAVED = "Server.Common.Saved";

   /**
    * Returns null on every path; the outcome reaches the caller only through output(), redirect()
    * and redirectError(), so each early exit must have issued one of those first.
    */
   public String process(SessionManager sessMgr,HttpServletRequest req,Context vCtx)
   {
      setTitle(sessMgr.getStringFactory().get(K_TITLE));

      // A failed init from ProgressBase ends the request before any session attribute is read or
      // written.
      if(!init(sessMgr,vCtx))
      {
         return null;
      }
      // "ready" selects the submit pass below; any other value selects the read pass in the else
      // branch, which is the pass that stores the "server.SrvIdentity.profile" object the S8500
      // submit branch depends on.
      if (sessMgr.getAttribute("server.SrvIdentity.ready").equals("ready"))
      {
         output(sessMgr.getStringFactory().get(K_PROC_INPUT));

         String PageTitle       = "Media Server - Server Identity";
         AiwSyslog syslog       = new AiwSyslog();
         // Every syslog line shares this prefix: the request's syslog header followed by the fixed
         // page title.
         String logLine         = syslog.getSyslogFormat(sessMgr, req) + PageTitle;
         StringBuffer entireLog = new StringBuffer("");
         String tmpStr          = null;

         entireLog.append(logLine);
         // entireLog starts with the bare prefix; each recorded change and the closing " | Submit
         // | Continue" line is appended after a newline with the same prefix.
         AiwSyslog.setPageTitle(logLine);

         // A field absent from the post comes back as null and is rejected by the null check
         // below; empty strings set by the platform adjustment pass that check.
         String actSrv = sessMgr.getPostParameter("actSrv");
         String srv1   = sessMgr.getPostParameter("srv1");
         String srv1id = sessMgr.getPostParameter("srv1ID");
         String srv2   = sessMgr.getPostParameter("srv2");
         String srv2id = sessMgr.getPostParameter("srv2ID");
         // The index order is fixed and is relied on below: 0 CNA, 1 services port, 2 duplication
         // link, 3 CNB, 4 corporate LAN, 5 processor Ethernet; leftPanels and choices use the same
         // order.
         String[] eth = new String[6];
         eth[0] = sessMgr.getPostParameter("cna");
         eth[1] = sessMgr.getPostParameter("servPort");
         eth[2] = sessMgr.getPostParameter("dupLink");
         eth[3] = sessMgr.getPostParameter("cnb");
         eth[4] = sessMgr.getPostParameter("corpLAN");
         eth[5] = sessMgr.getPostParameter("peField");
         if (!sessMgr.isS8700()) // S8400 or S8500
         {
            // The single-server platforms have no second server or active-server name, so these
            // are forced to empty strings. The duplication link, and on S8400 also the services
            // port, are forced to "UNUSED" whatever was posted.
            actSrv = "";
            srv2 = "";
            srv2id = "";
            eth[2] = "UNUSED";
            if(sessMgr.isS8400())
            {
               eth[1] = "UNUSED";
            }
         }
         else if (!sessMgr.getAttribute("server.SelectConfig.lanCMSubnet").equals("yes"))
         {
            // On S8700, an active-server name is kept only when the SelectConfig step recorded
            // "yes" for the corporate LAN subnet choice. Because need_active can only become "yes"
            // when that attribute is "yes", a non-empty actSrv reaches the interface aliases only
            // in that case.
            actSrv = "";
         }
         sessMgr.getLogger().debug(this,"ActSrv: "+actSrv+" - Srv1: "+srv1+" - Srv1ID: "+srv1id+ " - Srv2: "+srv2+ " - Srv2ID: "+srv2id+" - CNA: "+eth[0]+ " - ServPort: "+ eth[1]+ " - DupLink: "+ eth[2]+ " - CNB: "+ eth[3]+ " - CorpLAN: "+ eth[4]+ " - PE Interface: "+ eth[5]);
         // Every field must be present. With the adjustments above in place, a missing post field
         // is the only way to reach the error path.
         if(actSrv == null || srv1 == null || srv1id == null || srv2 == null || srv2id == null || 
             eth[0] == null || eth[1] == null || eth[2] == null || eth[3] == null || eth[4] == null || eth[5] == null)
         {
            sessMgr.getLogger().error(this,"Post Parameters from server.SrvIdentity" +
                 "\nactivename = " + actSrv + "\n" +
                 "server1name = " + srv1 + "\n" +
                 "s1id = " + srv1id + "\n" +
                 "server2name = " + srv2 + "\n" +
                 "s2id = " + srv2id + "\n" +
                 "cna = " + eth[0] + "\n" +
                 "servPort = " + eth[1] + "\n" +
                 "dupLink = " + eth[2] + "\n" +
                 "cnb = " + eth[3] + "\n" +
                 "corpLAN = " + eth[4] + "\n" +
                 "pe = " + eth[5]);

            // The failure record still ends with the submit line, and it is sent with the "f" flag
            // before redirecting with code 22100.
            tmpStr = " | Submit | Continue";
            entireLog.append("\n"+logLine).append(tmpStr);

            syslog.sendToSyslog(entireLog,"f");
            syslog = null;
            entireLog = null;
            redirectError(sessMgr,22100,null);
            return null;
         }
         else
         {
            // The submitted values are kept under these names for later steps. The keys named
            // after the form fields are reset to "NA" just below, while the interface values keep
            // their form-field names.
            sessMgr.setAttribute("server.SrvIdentity.activename",actSrv);
            sessMgr.setAttribute("server.SrvIdentity.server1name",srv1);
            sessMgr.setAttribute("server.SrvIdentity.s1id",srv1id);
            sessMgr.setAttribute("server.SrvIdentity.server2name",srv2);
            sessMgr.setAttribute("server.SrvIdentity.s2id",srv2id);

            sessMgr.setAttribute("server.SrvIdentity.actSrv","NA");
            sessMgr.setAttribute("server.SrvIdentity.srv1","NA");
            sessMgr.setAttribute("server.SrvIdentity.srv1ID","NA");
            sessMgr.setAttribute("server.SrvIdentity.srv2","NA");
            sessMgr.setAttribute("server.SrvIdentity.srv2ID","NA");

            sessMgr.setAttribute("server.SrvIdentity.cna",eth[0]);
            sessMgr.setAttribute("server.SrvIdentity.servPort",eth[1]);
            sessMgr.setAttribute("server.SrvIdentity.dupLink",eth[2]);
            sessMgr.setAttribute("server.SrvIdentity.cnb",eth[3]);
            sessMgr.setAttribute("server.SrvIdentity.corpLAN",eth[4]);
            sessMgr.setAttribute("server.SrvIdentity.pe",eth[5]);

            output(sessMgr.getStringFactory().get(K_PROC_SUCC));
            output(sessMgr.getStringFactory().get(K_SAVING));

            // Every getter and setter below goes through this one ServerIdentityInterface
            // instance, and srvId.save(platform) further down applies the values set on it.
            ServerIdentityInterface srvId = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
            String platform = sessMgr.getPlatformString();
            try
            {
               /*
                * Log the values that differ from the current configuration.
                */
               tmpStr = (srvId.getServerHostname(1)==null) ? "":srvId.getServerHostname(1);
               // Change detection treats a null current value as "". A posted "" therefore matches
               // an unset value, and only real differences add a line. For example, a current
               // hostname "srvA" with posted "srvB" appends "<prefix> | Server 1 | srvB".
               if(!tmpStr.equals(srv1))
                  {
                     tmpStr = " | Server 1 | " + srv1;
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               tmpStr = (srvId.getLanSrvID(1)==null) ? "":srvId.getLanSrvID(1);
               if(!tmpStr.equals(srv1id))
                  {
                     tmpStr = " | ID 1 | " + srv1id;
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               tmpStr = (srvId.getCnaEthNum()==null) ? "":srvId.getCnaEthNum();
               if(!tmpStr.equals(eth[0]))
                  {
                     tmpStr = " | CNA | " + eth[0];
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               tmpStr = (srvId.getLaptopEthNum()==null) ? "":srvId.getLaptopEthNum();
               if(!tmpStr.equals(eth[1]))
                  {
                     tmpStr = " | LAPTOP | " + eth[1];
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               tmpStr = (srvId.getCnbEthNum()==null) ? "":srvId.getCnbEthNum();
               if(!tmpStr.equals (eth[3]))
                  {
                     tmpStr = " | CNB | " + eth[3];
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               tmpStr = (srvId.getLanEthNum() == null) ? "":srvId.getLanEthNum();
               if(!tmpStr.equals(eth[4]))
                  {
                     tmpStr = " | LAN | " + eth[4];
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               tmpStr = (srvId.getPeEthNum()== null) ? "":srvId.getPeEthNum();
               if(!tmpStr.equals(eth[5]))
                  {
                     tmpStr = " | PE | " + eth[5];
                     entireLog.append("\n"+logLine).append(tmpStr);
                  }

               // Platform branches are tested in the order S8400, S8500, S8700; only the S8700
               // branch compares and writes server 2, the active server name and the duplication
               // link.
               if (sessMgr.isS8400())
               {
                  // Server 1's hostname and IDs are set to "NA" and the posted name and ID go
                  // through setServerName and setSID; the other branches follow the same pattern.
                  srvId.setServerHostname(1, "NA", platform);
                  srvId.setSrvID(1, "NA");
                  srvId.setLanSrvID(1, "NA");
                  srvId.setServerName(1,srv1);
                  srvId.setSID(1,srv1id);
                  srvId.setCnaEthNum(eth[0]);
                  srvId.setDupEthNum(eth[2]);
                  srvId.setCnbEthNum(eth[3]);
                  srvId.setLanEthNum(eth[4]);
                  srvId.setPeEthNum(eth[5]);
                  // The laptop port is written as the literal "UNUSED" rather than eth[1], which
                  // on S8400 was already forced to "UNUSED".
                  srvId.setLaptopEthNum("UNUSED");
                  // Each interface state is "unset" when its value is "UNUSED" in any letter case,
                  // otherwise "changed". The services port has no state setter here or in the
                  // other branches.
                  if (eth[0].equalsIgnoreCase("UNUSED"))
                     srvId.setCnaState("unset");
                  else
                     srvId.setCnaState("changed");
                  if (eth[2].equalsIgnoreCase("UNUSED"))
                     srvId.setDupState("unset");
                  else
                     srvId.setDupState("changed");
                  if (eth[3].equalsIgnoreCase("UNUSED"))
                     srvId.setCnbState("unset");
                  else
                     srvId.setCnbState("changed");
                  if (eth[4].equalsIgnoreCase("UNUSED"))
                     srvId.setLanState("unset");
                  else
                     srvId.setLanState("changed");
                  if (eth[5].equalsIgnoreCase("UNUSED"))
                     srvId.setPeState("unset");
                  else
                     srvId.setPeState("changed");
               }
               else if (sessMgr.isS8500())
               {
                  int ports;
                  boolean nicFirst;
                  try
                  {
                      // Port count and NIC order come from the profile stored by the read pass; if
                      // that object is absent or not a ServerProfile, the exception leads to error
                      // 22108 without sending the syslog record.
                      ServerProfile srvProf = (ServerProfile)sessMgr.getObject("server.SrvIdentity.profile");
                      ports = srvProf.getEthPorts();
                      nicFirst = srvProf.isNicFirst();
                  }
                  catch(Exception e)
                  {
                     sessMgr.getLogger().error(this,e.getMessage());
                     redirectError(sessMgr,22108,null);
                     return null;
                  }
                  srvId.setServerHostname(1, "NA", platform);
                  srvId.setSrvID(1, "NA");
                  srvId.setLanSrvID(1, "NA");
                  srvId.setServerName(1,srv1);
                  srvId.setSID(1,srv1id);
                  // With four ports and NIC-first ordering, the read pass showed the form virtual
                  // names via physicalToVirtual, so virtualToPhysical converts the posted values
                  // back before they are written.
                  if ((ports == 4) && nicFirst)
                  {
                     ServerInterface srv =
                        (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
                     srvId.setCnaEthNum(srv.virtualToPhysical(eth[0]));
                     srvId.setLaptopEthNum(srv.virtualToPhysical(eth[1]));
                     srvId.setCnbEthNum(srv.virtualToPhysical(eth[3]));
                     srvId.setLanEthNum(srv.virtualToPhysical(eth[4]));
                     srvId.setPeEthNum(srv.virtualToPhysical(eth[5]));
                  }
                  else
                  {
                     srvId.setCnaEthNum(eth[0]);
                     srvId.setLaptopEthNum(eth[1]);
                     srvId.setCnbEthNum(eth[3]);
                     srvId.setLanEthNum(eth[4]);
                     srvId.setPeEthNum(eth[5]);
                  }
                  // The duplication link is written unmapped; on S8500 it is always "UNUSED" after
                  // the platform adjustment.
                  srvId.setDupEthNum(eth[2]);
                  if (eth[0].equalsIgnoreCase("UNUSED"))
                     srvId.setCnaState("unset");
                  else
                     srvId.setCnaState("changed");
                  if (eth[2].equalsIgnoreCase("UNUSED"))
                     srvId.setDupState("unset");
                  else
                     srvId.setDupState("changed");
                  if (eth[3].equalsIgnoreCase("UNUSED"))
                     srvId.setCnbState("unset");
                  else
                     srvId.setCnbState("changed");
                  if (eth[4].equalsIgnoreCase("UNUSED"))
                     srvId.setLanState("unset");
                  else
                     srvId.setLanState("changed");
                  if (eth[5].equalsIgnoreCase("UNUSED"))
                     srvId.setPeState("unset");
                  else
                     srvId.setPeState("changed");
               }
               else if (sessMgr.isS8700())
               {
                    // These four comparisons add the server 2, ID 2, active server and duplication
                    // link changes to the syslog record before the values are overwritten below.
                    tmpStr = (srvId.getServerHostname(2)==null) ? "":srvId.getServerHostname(2);
                    if(!tmpStr.equals(srv2))
                    {
                        tmpStr = " | Server 2 | " + srv2;
                        entireLog.append("\n"+logLine).append(tmpStr);
                    }

                    tmpStr = (srvId.getLanSrvID(2)==null) ? "":srvId.getLanSrvID(2);
                    if(!tmpStr.equals(srv2id))
                    {
                        tmpStr = " | ID 2 | " + srv2id;
                        entireLog.append("\n"+logLine).append(tmpStr);
                    }

                    tmpStr = (srvId.getActSrvName()==null) ? "":srvId.getActSrvName();
                    if(!tmpStr.equals(actSrv))
                    {
                        tmpStr = " | Active Server | " + actSrv;
                        entireLog.append("\n"+logLine).append(tmpStr);
                    }

                    tmpStr = (srvId.getDupEthNum()==null) ? "":srvId.getDupEthNum();
                    if(!tmpStr.equals(eth[2]))
                    {
                        tmpStr = " | DUP | " + eth[2];
                        entireLog.append("\n"+logLine).append(tmpStr);
                    }
                    // set Active Server
                    srvId.setActSrvName("NA",platform);

                    // set server host names
                    srvId.setServerHostname(1,"NA",platform);
                    srvId.setServerHostname(2,"NA",platform);

                    // set server IDs
                    srvId.setSrvID(1, "NA");
                    srvId.setLanSrvID(1, "NA");
                    srvId.setSrvID(2, "NA");
                    srvId.setLanSrvID(2, "NA");
                    // The posted active name goes through setActiveName after setActSrvName was
                    // given "NA"; actSrv may be "" when the corporate LAN subnet choice was not
                    // "yes".
                    srvId.setActiveName(actSrv,platform);
                    srvId.setServerName(1,srv1);
                    srvId.setServerName(2,srv2);
                    srvId.setSID(1,srv1id);
                    srvId.setSID(2,srv2id);

                    // set Ethernet Port Data
                    srvId.setCnaEthNum(eth[0]);
                    srvId.setLaptopEthNum(eth[1]);
                    srvId.setDupEthNum(eth[2]);
                    srvId.setCnbEthNum(eth[3]);
                    srvId.setLanEthNum(eth[4]);
                    srvId.setPeEthNum(eth[5]);
                    if (eth[0].equalsIgnoreCase("UNUSED"))
                        srvId.setCnaState("unset");
                    else
                        srvId.setCnaState("changed");
                    if (eth[2].equalsIgnoreCase("UNUSED"))
                        srvId.setDupState("unset");
                    else
                        srvId.setDupState("changed");
                    if (eth[3].equalsIgnoreCase("UNUSED"))
                        srvId.setCnbState("unset");
                    else
                        srvId.setCnbState("changed");
                    if (eth[4].equalsIgnoreCase("UNUSED"))
                        srvId.setLanState("unset");
                    else
                        srvId.setLanState("changed");
                    if (eth[5].equalsIgnoreCase("UNUSED"))
                        srvId.setPeState("unset");
                    else
                        srvId.setPeState("changed");

                    // Only S8720 sets a duplication type: "sw" in any letter case selects software
                    // duplication, and any other stored choice selects hardware. The choice comes
                    // from "server.SrvDup.choice", which the read pass fills from the live server
                    // unless EPW data is imported.
                    if (sessMgr.isS8720())
                    {
                        String choice = sessMgr.getAttribute("server.SrvDup.choice");
                        if (choice.equalsIgnoreCase("sw"))
                            srvId.setSoftwareDuplication();
                        else
                            srvId.setHardwareDuplication();
                    }

                    // Decide whether an alias and an active server name are needed
                    String cn_same_subnet = sessMgr.getAttribute("server.SelectConfig.ctrlCMSubnet");
                    String lan_same_subnet = sessMgr.getAttribute("server.SelectConfig.lanCMSubnet");
                    String need_alias;
                    String need_active;

                    // When the two SelectConfig subnet answers differ, each answer drives its own
                    // flag, unless the corporate LAN is in use and shares its interface with CNA,
                    // CNB or PE. For example, ctrl "yes", LAN "no", CNA "eth0", LAN "eth1", CNB
                    // "eth2", PE "eth3" gives alias "yes" and active "no"; with LAN "eth0"
                    // instead, both become "no".
                    if (!cn_same_subnet.equals(lan_same_subnet))
                    {
                        // a used corporate LAN that shares an interface with CNA, CNB or PE gets neither
                        if (!eth[4].equals("UNUSED") &&
                            (eth[0].equalsIgnoreCase(eth[4]) ||
                             eth[3].equalsIgnoreCase(eth[4]) ||
                             eth[4].equalsIgnoreCase(eth[5])))
                        {
                            need_active = "no";
                            need_alias  = "no";
                        }
                        else
                        {
                            if (cn_same_subnet.equals("yes"))
                                need_alias  = "yes";
                            else
                                need_alias  = "no";
                            if (lan_same_subnet.equals("yes"))
                                need_active = "yes";
                            else
                                need_active = "no";
                        }
                    }
                    else
                    {
                        // both subnet choices are the same
                        if (cn_same_subnet.equals("yes"))
                        {
                            need_alias  = "yes";
                            need_active = "yes";
                        }
                        else
                        {
                            need_alias  = "no";
                            need_active = "no";
                        }
                    }

                    // Each flag is passed to the interface as a boolean and is also mirrored into
                    // the session as "yes" or "no" for later pages.
                    srvId.setNeedAlias(need_alias.equals("yes"));
                    if (need_alias.equals("yes"))
                        sessMgr.setAttribute("server.SrvIdentity.needAlias", "yes");
                    else
                        sessMgr.setAttribute("server.SrvIdentity.needAlias", "no");

                    srvId.setNeedActive(need_active.equals("yes"));
                    if (need_active.equals("yes"))
                        sessMgr.setAttribute("server.SrvIdentity.needActive", "yes");
                    else
                        sessMgr.setAttribute("server.SrvIdentity.needActive", "no");

                    String as;
                    // The per-interface active server name is "" when the interface is "UNUSED"
                    // (exact case here) or no alias is needed. Otherwise it is the posted actSrv
                    // when an active name is needed, or "mv" when it is not. CNB and PE below
                    // follow the same rule.
                    if (!eth[0].equals("UNUSED") && need_alias.equals("yes"))
                    {
                        if (need_active.equals("yes"))
                            as = actSrv;
                        else
                            as = "mv";
                    }
                    else
                        as = "";
                    // Each computed name is both written to the interface and stored in the
                    // session under its own key.
                    srvId.setCnaActSrvName(as,platform);
                    sessMgr.setAttribute("server.SrvIdentity.cnaactSrv", as);

                    if (!eth[3].equals("UNUSED") && need_alias.equals("yes"))
                    {
                        if (need_active.equals("yes"))
                            as = actSrv;
                        else
                            as = "mv";
                    }
                    else
                        as = "";
                    srvId.setCnbActSrvName(as,platform);
                    sessMgr.setAttribute("server.SrvIdentity.cnbactSrv", as);

                    if (!eth[5].equals("UNUSED") && need_alias.equals("yes"))
                    {
                        if (need_active.equals("yes"))
                            as = actSrv;
                        else
                            as = "mv";
                    }
                    else
                        as = "";
                    srvId.setPeActSrvName(as,platform);
                    sessMgr.setAttribute("server.SrvIdentity.peactSrv", as);
               }

               // The submit line is appended only after all platform values are set, so the record
               // sent below covers every detected change.
               tmpStr = " | Submit | Continue";
               entireLog.append("\n"+logLine).append(tmpStr);

               try
               {
                  // save applies every value set above. The syslog record is sent with "s" only
                  // when save returns without throwing.
                  srvId.save(platform);
                  syslog.sendToSyslog(entireLog,"s");
                  syslog = null;
                  entireLog = null;
               }
               catch(ServerException e)
               {
                  sessMgr.getLogger().error(this,e.getMessage());
                  syslog.sendToSyslog(entireLog,"f");
                  syslog = null;
                  entireLog = null;
                  // A ServerException keeps its own error code and adds the text mapped for 22112.
                  // Any other exception, including one from the getters, setters or
                  // virtualToPhysical above, falls to the outer catch and uses 22112 itself.
                  redirectError(sessMgr,e.getErrorCode(),sessMgr.getErrorFactory().mapError(22112));
                  return null;
               }
            }
            catch(Exception e)
            {
               // Both failure paths send the collected record with "f" before redirecting, so
               // changes detected before the failure are still logged.
               syslog.sendToSyslog(entireLog,"f");
               syslog = null;
               entireLog = null;
               sessMgr.getLogger().error(this,e);
               redirectError(sessMgr,22112,null);
               return null;
            }

            // The install log gets the values as submitted and adjusted, not the
            // virtual-to-physical mapped ones written on S8500.
            AiwInstallLogger.log("Host Name -");
            AiwInstallLogger.log("\tActive Server: " + actSrv);
            AiwInstallLogger.log("\tServer 1: " + srv1);
            AiwInstallLogger.log("\tServer 1 ID: " + srv1id);
            AiwInstallLogger.log("\tServer 2: " + srv2);
            AiwInstallLogger.log("\tServer 2 ID: " + srv2id);
            AiwInstallLogger.log("Ethernet Interface - ");
            AiwInstallLogger.log("\tControl Network A: " + eth[0]);
            AiwInstallLogger.log("\tServices Port: " + eth[1]);
            AiwInstallLogger.log("\tDuplication Link " + eth[2]);
            AiwInstallLogger.log("\tControl Network B: " + eth[3]);
            AiwInstallLogger.log("\tCorporate LAN: " + eth[4]);
            AiwInstallLogger.log("\tProcessor Ethernet: " + eth[5]);

            try
            {
               // leftPanels follows the eth index order, so leftPanels[i] is the substep for
               // eth[i].
               final String[] leftPanels = {"server.CtrlNetA", "server.ServPort", "server.DupLink",
                    "server.CtrlNetB", "server.CorpLAN", "server.ProcessorEthernet"};
               /*
                * A port is usable when it is set and, unless it is the corporate LAN,
                * does not share its interface with the CNA, the CNB or the corporate LAN.
                */
               for (int i = 0; i < eth.length; i++)
               {
                  // With eth.length 6, eth.length-2 is the corporate LAN (4), eth.length-3 is CNB
                  // (3) and eth.length-6 is CNA (0). A set corporate LAN is always usable; any
                  // other set port must differ, exactly, from CNB, CNA and the corporate LAN, its
                  // own slot excepted. For example, CNA "eth0" with corporate LAN "eth0" marks CNA
                  // 3 and the LAN 0.
                  if (!eth[i].equals("UNUSED") && !eth[i].equals("") &&
                      ((i==(eth.length-2)) ||
                       (((i==(eth.length-3)) || !eth[i].equals(eth[eth.length-3])) &&
                        ((i==(eth.length-6)) || !eth[i].equals(eth[eth.length-6])) &&
                        !eth[i].equals(eth[eth.length-2]))))
                     sessMgr.setSubstepStatus(leftPanels[i],0);
                  else
                     sessMgr.setSubstepStatus(leftPanels[i],3);
               }
               // Statuses 0 and 3 mark each port substep, 2 marks this step, and the session is
               // saved. A save failure gives error 22109 even though the identity values were
               // already saved.
               sessMgr.setSubstepStatus("server.SrvIdentity",2);
               sessMgr.save();
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22109,null);
               return null;
            }
            output(sessMgr.getStringFactory().get(K_SAVED));

            // choices[i] is the redirect target for eth[i], in the same index order as leftPanels.
            final String[] choices = {"0", "1", "2", "3", "4", "5"};
            // continue with the first usable port
            for (int i = 0; i < eth.length; i++)
            {
               // The same usability test as above picks the first usable port in index order, so
               // CNA wins over later ports when it qualifies.
               if (!eth[i].equals("UNUSED") && !eth[i].equals("") &&
                   ((i==(eth.length-2)) ||
                    (((i==(eth.length-3)) || !eth[i].equals(eth[eth.length-3])) &&
                     ((i==(eth.length-6)) || !eth[i].equals(eth[eth.length-6])) &&
                     !eth[i].equals(eth[eth.length-2]))))
               {
                  redirect(choices[i]);
                  break;
               }
            }
            // When no port is usable, no redirect is issued before returning.
            return null;
         }
      }
      else
      {
         output(sessMgr.getStringFactory().get(K_GET_CONFIG));
         if (sessMgr.isS8400())
         {
            // S8400 reads only CNA, CNB, corporate LAN and PE; its profile carries no port count
            // or services port.
            String cna,cnb,corpLAN,pe;

            // Read the current interface assignments
            try
            {
               // The Config interface is created and initialised with the platform string before
               // the ServerIdentity getters are read. A failure in any of these steps gives error
               // 22106 with the exception text.
               ConfigInterface confIntf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");
               confIntf.init(sessMgr.getPlatformString());
               ServerIdentityInterface srvIdentityIntf = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
               cna = srvIdentityIntf.getCnaEthNum();
               cnb = srvIdentityIntf.getCnbEthNum();
               corpLAN = srvIdentityIntf.getLanEthNum();
               pe = srvIdentityIntf.getPeEthNum();
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22106,e.getMessage());
               return null;
            }
            try
            {
               // The profile is what the submit pass reads back; a failure to store it gives error
               // 22109.
               sessMgr.storeObject("server.SrvIdentity.profile",new ServerProfile(cna,cnb,corpLAN,pe));
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22109,e.getMessage());
               return null;
            }
         } // isS8400()
         else if (sessMgr.isS8500())
         {
            String cna,cnb,corpLAN,pe,servPort;
            int ports = -1;
            boolean nicFirst = false;
            // This Server interface is reused after the try block to map physical names to virtual
            // ones when the profile is built.
            ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
            // How many Ethernet Ports show up?
            try
            {
               ports = srv.getEthPorts();
               // Only 2 or 4 ports pass: zero, negative, odd and larger counts are rejected. For
               // example, ports 3 is odd and gives error 22107 with the EthPorts text followed by
               // " 3".
               if(ports <= 0 || ports%2 != 0 || ports > 4)
               {
                  redirectError(sessMgr,22107,
                     sessMgr.getStringFactory().get(K_ETHPORTS) + " " + ports);
                  return null;
               }
               // The accepted port count is also stored as a session attribute, besides being kept
               // in the profile.
               sessMgr.setAttribute("server.SrvIdentity.ports",String.valueOf(ports));
               nicFirst = srv.isNicFirst();

               ConfigInterface confIntf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");
               confIntf.init(sessMgr.getPlatformString());
               ServerIdentityInterface srvIdentityIntf = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
               cna = srvIdentityIntf.getCnaEthNum();
               servPort = srvIdentityIntf.getLaptopEthNum();
               cnb = srvIdentityIntf.getCnbEthNum();
               corpLAN = srvIdentityIntf.getLanEthNum();
               pe = srvIdentityIntf.getPeEthNum();
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22106,e.getMessage());
               return null;
            }
            try
            {
               // With four ports and NIC-first ordering, the form is given virtual names; the
               // submit branch converts them back with virtualToPhysical.
               if (ports == 4 && nicFirst)
                  sessMgr.storeObject("server.SrvIdentity.profile",new ServerProfile(ports,nicFirst,
                                      srv.physicalToVirtual(cna),
                                      srv.physicalToVirtual(servPort),
                                      srv.physicalToVirtual(cnb),
                                      srv.physicalToVirtual(corpLAN),
                                      srv.physicalToVirtual(pe)));
               else
                  sessMgr.storeObject("server.SrvIdentity.profile",new ServerProfile(ports,nicFirst,cna,servPort,cnb,corpLAN,pe));
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22109,e.getMessage());
               return null;
            }
         } // s8500
         else if (sessMgr.isS8700())
         {
            // Retrieve the current interface assignments
            String srvDup = null;
            // S8700 additionally reads the duplication link and takes the server number and both
            // subnet answers from the SelectConfig step's session attributes.
            String cna,servPort,dupNum,cnb,corpLAN,pe;
            String srvNum,needAlias,needActive;
            String importEPWChoice;
            try
            {
               ConfigInterface confIntf = (ConfigInterface)sessMgr.getInterfaceFactory().createServerInterface("Config");
               confIntf.init(sessMgr.getPlatformString());
               ServerIdentityInterface srvIdentityIntf = (ServerIdentityInterface)sessMgr.getInterfaceFactory().createServerInterface("ServerIdentity");
               cna = srvIdentityIntf.getCnaEthNum();
               servPort = srvIdentityIntf.getLaptopEthNum();
               dupNum = srvIdentityIntf.getDupEthNum();
               cnb = srvIdentityIntf.getCnbEthNum();
               corpLAN = srvIdentityIntf.getLanEthNum();
               pe = srvIdentityIntf.getPeEthNum();
               // Remember the current duplication type
               if (sessMgr.isS8720())
               {
                  ServerInterface srv = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
                  // For S8720, the live duplication type is recorded as "sw" or "hw"; srvDup stays
                  // null on other S8700 models.
                  srvDup = srv.isSoftwareDuplication() ? "sw" : "hw";
               }

               // Choices made in the SelectConfig step
               srvNum = sessMgr.getAttribute ("server.SelectConfig.srvNum");
               // These hold the SelectConfig subnet answers, which are stored in the profile under
               // the names needAlias and needActive.
               needAlias = sessMgr.getAttribute ("server.SelectConfig.ctrlCMSubnet");
               needActive = sessMgr.getAttribute ("server.SelectConfig.lanCMSubnet");
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22106,e.getMessage());
               return null;
            }
            try
            {
               sessMgr.storeObject("server.SrvIdentity.profile",new ServerProfile(cna,servPort,
                                   dupNum,cnb,corpLAN,srvNum,needAlias,needActive,pe));

               importEPWChoice = sessMgr.getAttribute("ImportEPW");
               // The live duplication type overwrites "server.SrvDup.choice" only when no EPW
               // import was chosen (attribute absent or "no" in any letter case); otherwise the
               // existing choice is kept.
               if (importEPWChoice == null || importEPWChoice.equalsIgnoreCase("no"))
               {
                  if (sessMgr.isS8720())
                     sessMgr.setAttribute("server.SrvDup.choice",srvDup);
               }
            }
            catch(Exception e)
            {
               sessMgr.getLogger().error(this,e.getMessage());
               redirectError(sessMgr,22109,e.getMessage());
               return null;
            }
         } // s8700
         // Reached after any of the three read branches succeeds, or directly when no platform
         // test matches, in which case no profile is stored.
         output(sessMgr.getStringFactory().get(K_GET_CONFIG_SUCC));
         redirect("7");
         return null;
      }
   }

   /**
    * Records the error code and, when present, extra text; marks this step with status 4, saves
    * the session, and always redirects to choice "6". Callers still have to return on their own
    * after calling it.
    */
   public void redirectError(SessionManager sessMgr,int lastErrCode,String addErrMsg)
   {
      sessMgr.setLastError(lastErrCode);
      if(addErrMsg != null)
         sessMgr.setLastErrorData(addErrMsg);

        try
        {
           // A failure to update or save the session is only logged, so the redirect below still
           // happens.
           sessMgr.setSubstepStatus("server.SrvIdentity",4);
           sessMgr.save();
        }
        catch(Exception e)
        {
           sessMgr.getLogger().error(this,e.getMessage());
        }
        redirect("6");
   }
}
