/*
 * Holds queued static IP routes in a Properties object loaded from
 * /var/tmp/aiw/conf_queue_ipRoutes. The route at index N is four keys: rN_ip, rN_mask, rN_gate and
 * rN_eth. These keys are read and written one field at a time. save renumbers the routes so their
 * indexes run 0, 1, 2 without gaps, records the count in max_routes, and writes the file.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;

public class IPRoutesImpl extends InterfaceBase implements IPRoutesInterface,ServerConstants
{

  private Properties prp;
  /**
   * We need empty constructor for other layers
   */
  public IPRoutesImpl()
  {
    try {
      // prp is created before the file is opened, so a failed load leaves an empty but usable
      // object.
      prp = new Properties();
      FileInputStream in = new FileInputStream("/var/tmp/aiw/conf_queue_ipRoutes");
      prp.load(in);
      in.close();

    } catch (Exception e) {
      getLogger().error(this, e);
    }
  }

  public String getIpAddr(int index) {
    // The index replaces # to build the prefix, so index 3 reads r3_ip; a missing key yields "".
    return prp.getProperty("r#_".replaceFirst("#", String.valueOf(index)) + "ip","");
  }

  public String getMask(int index) {
    return prp.getProperty("r#_".replaceFirst("#", String.valueOf(index)) + "mask","");
  }

  public String getGateway(int index){
    return prp.getProperty("r#_".replaceFirst("#", String.valueOf(index)) + "gate","");
  }

  public String getEth(int index){
    return prp.getProperty("r#_".replaceFirst("#", String.valueOf(index)) + "eth","");
  }

  public void setIpAddr(int index, String ip){
    // A blank value removes all four fields of the route instead of storing an empty one; a null
    // value throws.
    if(ip.trim().length() != 0)
      prp.setProperty("r#_".replaceFirst("#", String.valueOf(index)) + "ip", ip);
    else
      removeRoute(index);
  }

  public void setMask(int index, String mask){
    if(mask.trim().length() != 0)
      prp.setProperty("r#_".replaceFirst("#", String.valueOf(index)) + "mask", mask);
    else
      removeRoute(index);
  }

  public void setGateway(int index, String ip){
    if(ip.trim().length() != 0)
      prp.setProperty("r#_".replaceFirst("#", String.valueOf(index)) + "gate", ip);
    else
      removeRoute(index);
  }

  public void setEth(int index, String eth){
    if(eth.trim().length() != 0)
      prp.setProperty("r#_".replaceFirst("#", String.valueOf(index)) + "eth", eth);
    else
      removeRoute(index);
  }

  /**
   * Removes the route at 'index' from the prp, if existing
   * @param index
   */
  private void removeRoute(int index)
  {
    String key = "r#_".replaceFirst("#", String.valueOf(index)) + "ip";
    if(prp.containsKey(key)) prp.remove(key);
    key = "r#_".replaceFirst("#", String.valueOf(index)) + "mask";
    if(prp.containsKey(key)) prp.remove(key);
    key = "r#_".replaceFirst("#", String.valueOf(index)) + "gate";
    if(prp.containsKey(key)) prp.remove(key);
    key = "r#_".replaceFirst("#", String.valueOf(index)) + "eth";
    if(prp.containsKey(key)) prp.remove(key);
  }


  /**
   * Rearranges the indexes used in adding the static routes. To illustrate:
   * r0_ip, r1_ip, r41_ip become
   * r0_ip, r1_ip, r2_ip
   *
   * @throws Exception
   */
  private void rearrangeIndexes() throws Exception
  {
    HashSet keys = new HashSet();
    //Traverse through keys
    Enumeration e = null;
    for(e = prp.keys(); e.hasMoreElements(); ) {
      // Stripping every non-digit turns r41_ip and r41_mask into the same "41", which the set
      // keeps once; keys without digits, such as max_routes, are skipped.
      String key = ((String)e.nextElement()).replaceAll("\\D","");
      if (key.length() != 0)
      keys.add(key);
    }
    getLogger().debug(this, keys.toString());

    //Sort the remaining keys numerically
    Object[] indexes = keys.toArray();
    // HashSet order is arbitrary and a string sort would put "10" before "9", so the indexes are
    // compared as integers.
    Arrays.sort(indexes, new Comparator<Object>() {
      public int compare(Object o1, Object o2) {
        return Integer.compare(Integer.parseInt((String)o1), Integer.parseInt((String)o2));
      }
    });

    for(int i = 0; i < indexes.length; i++) {
      getLogger().debug(this, i + " | " + (String)indexes[i]);
      // Sorted distinct indexes always have curr >= i, and slot i is either unused or was vacated
      // earlier. Example: {1, 2} moves 1 to 0 and removes 1, then moves 2 into the freed slot 1.
      int curr = Integer.parseInt((String)indexes[i]);
      if(i == curr) continue;
      //If i != curr, this relation becomes curr -> i

      setIpAddr( i     , getIpAddr(curr));
            setMask( i     , getMask(  curr));
       setGateway( i    ,  getGateway(curr));
             setEth( i    ,  getEth(   curr));

            removeRoute(curr);
    } //End outer for loop

    //Last, set the 'max_routes' prop
    prp.setProperty("max_routes", String.valueOf(keys.size()));
  }

  /**
   * Do the queuing for Static IP Routes queued params
   *
   * If something bad happens, throw a ServerException
   * @throws ServerException
   */
  public void save() throws ServerException
  {
    try {
      rearrangeIndexes();

      ServerUtil.savePrp(prp, "Queue data for static IP routes configuration",
                            "/var/tmp/aiw/conf_queue_ipRoutes");
    } catch (Exception e) {
      getLogger().error(this, e);
      // Any failure, including parseInt on an overflowing index, is logged and rethrown with the
      // same message.
      throw new ServerException(e.getMessage());
    }
  }
}
