/*
 * Keeps queued dial-up modem settings in a Properties object loaded from
 * /var/tmp/aiw/conf_queue_inads when the object is built. Getters and setters touch only this
 * in-memory copy. The file is written only by save, which first derives modem_remote_ip. Return
 * routes are stored as numbered pairs modem_netN and modem_maskN.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

public class INADSImpl extends InterfaceBase implements INADSInterface,ServerConstants
{

  private Properties   prp = new Properties();
  /**
   * We need empty constructor for other layers
   */
  public INADSImpl()
  {
    try {
      // If the file cannot be read, the error is only logged and prp stays empty, so the getters
      // return their defaults.
      FileInputStream in;
      in = new FileInputStream("/var/tmp/aiw/conf_queue_inads");
      prp.load(in);
      in.close();
    } catch (Exception e) {
      AiwLogger.error("INADSImpl", e);
    }
  }

  public String getDialupIPAddr()
  {
    return prp.getProperty("modem_ip", "");
  }

  public void getReturnRouteIPAddr(Vector returnRoute , Vector masks)
  {
    //We search for modem_net# and modem_mask#
    for(int i = 0 ;; i++) {
      String ip = prp.getProperty("modem_net" + i);
      if(ip == null) break;
      returnRoute.add(ip);
      String mask = prp.getProperty("modem_mask" + i);

      if(mask == null) { masks.add(""); }
      else masks.add(mask);
    }
  }

  public void setDialupIPAddr(String ipAddr)
  {
    prp.setProperty("modem_ip", ipAddr);
  }

  public void setReturnRouteIPAddr(Vector returnRoute, Vector masks)
  {
    //Delete existing modem_net# routes
    ServerUtil.removeStartsWith("modem_net", prp);

    // masks must have at least as many elements as returnRoute or Vector.get throws; IPs are
    // trimmed, masks are stored as given.
    for(int i = 0; i < returnRoute.size(); i++) {
      String ip = ((String)returnRoute.get(i)).trim();
      prp.setProperty("modem_net" + i , ip);
      prp.setProperty("modem_mask" + i , (String)masks.get(i));
    }
  }

  /**
   * Do the queuing for INADS queued params
   *
   * If something bad happens, throw a ServerException
   * @throws ServerException
   */
  public void save() throws ServerException
  {
    try {

      //First, need to calculate the modem_remote_ip
      String localIP = prp.getProperty("modem_ip").trim();
      String[] octets = localIP.split("\\.", 4);
      int lastOctet = Integer.parseInt(octets[3].trim());

      // This exception, like a missing modem_ip or too few octets, is caught below and replaced by
      // ServerException(22009).
      if(lastOctet < 0 || lastOctet >= 255)
        throw new ServerException("Incorrect local modem IP address!");

      lastOctet += 1;
      String remoteIP = octets[0] + "." + octets[1] + "." + octets[2] + "." + lastOctet;
      prp.setProperty("modem_remote_ip", remoteIP);

      //Write the prp to config file
      ServerUtil.savePrp(prp, "queue data for INADS configuration",
              "/var/tmp/aiw/conf_queue_inads");
    } catch (Exception e) {
      getLogger().error(this , e);
      throw new ServerException(22009);
    }
  }
}
