/*
 * Holds queued NTP settings in a Properties object loaded from /var/tmp/aiw/conf_queue_ntp when
 * the object is built. Getters and setters convert between the interface's ints, booleans and
 * vectors and the stored strings. save writes the whole set back to the file. Servers are numbered
 * pairs tsrvN and trustkeyN, read until the first missing tsrvN.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class NTPImpl extends InterfaceBase implements NTPInterface,ServerConstants
{

  private Properties   prp = new Properties();
  /**
   * We need empty constructor for other layers
   */
  public NTPImpl()
  {
    try {
      FileInputStream in;
      in = new FileInputStream("/var/tmp/aiw/conf_queue_ntp");
      prp.load(in);
      in.close();
    } catch (Exception e) {
      AiwLogger.error("DNSImpl", e);
    }
  }

  /**
   * The stored values NO, SELF and EXT_SRVR map to 0, 1 and 2; a missing or unknown value also
   * gives 0, and setNTPChoice maps an out-of-range int back to NO.
   */
  public int getNTPChoice()
  {
    String choice = prp.getProperty("ntp", "");
    if(choice.equals("NO")) return 0;
    else if(choice.equals("SELF")) return 1;
    else if(choice.equals("EXT_SRVR")) return 2;
    else return 0;
  }

  public void getNTPServers(Vector ntpServers , Vector trustkeys)
  {
    int i;
    // A server without a trustkey adds "", so both vectors stay the same length; with tsrv0 and
    // tsrv2, reading stops after tsrv0.
    for(i = 0; ; i++) {
      String server = prp.getProperty("tsrv" + i);
      if(server == null) break;
      ntpServers.add(server);
      String trustkey = prp.getProperty("trustkey" + i);
      if(trustkey == null) trustkeys.add("");
      else trustkeys.add(trustkey);
    }
  }

  public boolean isMulticastClientSupport()
  {
    // Only YES in any letter case, ignoring surrounding spaces, counts as enabled; a missing key
    // reads as "" and gives false.
    if(prp.getProperty("mcsup","").trim().equalsIgnoreCase("YES")) return true;
    else return false;
  }

  public String getNTPTrustedKey()
  {
    // This getter and the next two pass no default, so a missing key returns null.
    return prp.getProperty("tkey_addl");
  }

  public String getNTPRequestKey()
  {
    return prp.getProperty("requestkey");
  }

  public String getNTPControlKey()
  {
    return prp.getProperty("controlkey");
  }

  public boolean isInstallKeysFile()
  {
    return false;
  }

  public void setNTPChoice(int choice)
  {
    if(choice == 0) prp.setProperty("ntp",  "NO");
    else if(choice == 1) prp.setProperty("ntp", "SELF");
    else if(choice == 2) prp.setProperty("ntp", "EXT_SRVR");
    else prp.setProperty("ntp",  "NO");
  }

  public void setNTPServers(Vector ntpServers, Vector trustkeys)
  {
    //Delete existing servers NTP
    Enumeration e = prp.keys();
    while(e.hasMoreElements()) {
      String key = (String)e.nextElement();
      if(key.startsWith("tsrv") || key.startsWith("trustkey")) prp.remove(key);
    }

    for(int i = 0; i < ntpServers.size(); i++) {
      prp.setProperty("tsrv"+i, (String)ntpServers.get(i));
      // trustkeys must be at least as long as ntpServers; an empty trust key is not stored, and
      // getNTPServers reads it back as "".
      String trustkey = (String)trustkeys.get(i);
      if(!trustkey.equals("")) prp.setProperty("trustkey"+i, trustkey);
    }
  }

  public void setMulticastClientSupport(boolean support)
  {
    if(support) prp.setProperty("mcsup", "YES");
    else prp.setProperty("mcsup", "NO");
  }

  public void setNTPTrustedKey(String s)
  {
    prp.setProperty("tkey_addl", s);
  }

  public void setNTPRequestKey(String s)
  {
    prp.setProperty("requestkey", s);
  }

  public void setNTPControlKey(String s)
  {
    prp.setProperty("controlkey", s);
  }

  public void setInstallKeysFile(String fullFileName)
  {
    prp.setProperty("keyloc", fullFileName);
  }

  /**
   * Do the queuing for NTP queued params
   *
   * If something bad happens, throw a ServerException
   * @throws ServerException
   */
  public void save() throws ServerException
  {
    try {
      ServerUtil.savePrp(prp, "queue data for NTP configuration",
                            "/var/tmp/aiw/conf_queue_ntp");
    } catch (Exception e) {
      getLogger().error(this , e);
      throw new ServerException(22008);
    }
  }
}
