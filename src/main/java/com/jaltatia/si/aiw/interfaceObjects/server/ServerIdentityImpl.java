/*
 * Holds server identity and interface settings for the interface groups cna, cnb, dup, pe and lan
 * in one static Properties table that every instance shares. Each constructor call loads that
 * table from a queue file. It then fills defaults for any group whose ethnum key is missing and
 * derives the static VLAN flags from the loaded vlan keys. Getters read keys directly, some
 * turning the NA placeholder into an empty string, and setters write keys, some only or
 * differently for certain platform prefixes. Nothing reaches disk until save, which fills the vlan
 * keys from the vid entry of a second properties file and writes the table back to the queue file.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Properties;

/**
 * Because every field is static, constructing another instance reloads the file into the same
 * table earlier instances use, and a setter called on one instance is seen by all of them.
 */
public class ServerIdentityImpl extends InterfaceBase implements
  ServerIdentityInterface, ServerConstants
{
  /**
   * Backing table for all getters and setters; per-group keys follow eth_<group>_<field>, with
   * per-server fields as s<num>, e.g. eth_lan_s2ip.
   */
  private static Properties prp = new Properties();
  /**
   * The VLAN flags are set true by the constructor when a group's vlan key is non-empty and
   * changed otherwise only by setCnaVLAN and its siblings; save reads them to decide which vlan
   * keys receive the vid value.
   */
  private static boolean vlanCna = false;
  private static boolean vlanCnb = false;
  private static boolean vlanLan = false;
  private static boolean vlanPe = false;
  /**
   * Accepted speed values for setSpeed; each constructor call adds them again, which leaves the
   * set unchanged since it is a HashSet.
   */
  private static HashSet speedOpts = new HashSet();

  public ServerIdentityImpl()
  {
    speedOpts.add("10H");
    speedOpts.add("10F");
    speedOpts.add("100H");
    speedOpts.add("100F");
    speedOpts.add("1000H");
    speedOpts.add("1000F");
    speedOpts.add("AUTO");

    try
    {
      // If the queue file cannot be opened, the exception skips all defaulting and flag setup
      // below and is only logged, so the table keeps whatever it held before.
      FileInputStream in = new FileInputStream(
        "/var/tmp/aiw/conf_queue_server_identity");

      prp.load(in);
      in.close();

      // A missing ethnum key marks the group as unconfigured, so every field gets a placeholder:
      // NA for ids, mask and gateway, empty for names, ips, vlan and speed, and state unset. The
      // ethnum key itself is not written, so the next load treats the group as unconfigured again.
      if (prp.getProperty("eth_cna_ethnum") == null) {
        prp.setProperty("eth_cna_vlan", "");
        prp.setProperty("eth_cna_actip", "");
        prp.setProperty("eth_cna_actname", "");
        prp.setProperty("eth_cna_s1ip", "");
        prp.setProperty("eth_cna_s1name", "");
        prp.setProperty("eth_cna_s1id", "NA");
        prp.setProperty("eth_cna_s2ip", "");
        prp.setProperty("eth_cna_s2name", "");
        prp.setProperty("eth_cna_s2id", "NA");
        prp.setProperty("eth_cna_mask", "NA");
        prp.setProperty("eth_cna_gateway", "NA");
        prp.setProperty("eth_cna_speed", "");
        prp.setProperty("eth_cna_state", "unset");
      }
      else {
        // A configured group may still lack server ids; only those two keys are filled, so
        // existing values stay untouched.
        if (prp.getProperty("eth_cna_s1id") == null)
          prp.setProperty("eth_cna_s1id", "NA");
        if (prp.getProperty("eth_cna_s2id") == null)
          prp.setProperty("eth_cna_s2id", "NA");
      }

      // The dup, cnb, pe and lan blocks below repeat the cna defaulting with their own key prefix.
      if (prp.getProperty("eth_dup_ethnum") == null) {
        prp.setProperty("eth_dup_vlan", "");
        prp.setProperty("eth_dup_actip", "");
        prp.setProperty("eth_dup_actname", "");
        prp.setProperty("eth_dup_s1ip", "");
        prp.setProperty("eth_dup_s1name", "");
        prp.setProperty("eth_dup_s1id", "NA");
        prp.setProperty("eth_dup_s2ip", "");
        prp.setProperty("eth_dup_s2name", "");
        prp.setProperty("eth_dup_s2id", "NA");
        prp.setProperty("eth_dup_mask", "NA");
        prp.setProperty("eth_dup_gateway", "NA");
        prp.setProperty("eth_dup_speed", "");
        prp.setProperty("eth_dup_state", "unset");
      }
      else {
        if (prp.getProperty("eth_dup_s1id") == null) {
          prp.setProperty("eth_dup_s1id", "NA");
        }
        if (prp.getProperty("eth_dup_s2id") == null) {
          prp.setProperty("eth_dup_s2id", "NA");
        }
      }
      if (prp.getProperty("eth_cnb_ethnum") == null) {
        prp.setProperty("eth_cnb_vlan", "");
        prp.setProperty("eth_cnb_actip", "");
        prp.setProperty("eth_cnb_actname", "");
        prp.setProperty("eth_cnb_s1ip", "");
        prp.setProperty("eth_cnb_s1name", "");
        prp.setProperty("eth_cnb_s1id", "NA");
        prp.setProperty("eth_cnb_s2ip", "");
        prp.setProperty("eth_cnb_s2name", "");
        prp.setProperty("eth_cnb_s2id", "NA");
        prp.setProperty("eth_cnb_mask", "NA");
        prp.setProperty("eth_cnb_gateway", "NA");
        prp.setProperty("eth_cnb_speed", "");
        prp.setProperty("eth_cnb_state", "unset");
      }
      else {
        if (prp.getProperty("eth_cnb_s1id") == null) {
          prp.setProperty("eth_cnb_s1id", "NA");
        }
        if (prp.getProperty("eth_cnb_s2id") == null) {
          prp.setProperty("eth_cnb_s2id", "NA");
        }
      }
      if (prp.getProperty("eth_pe_ethnum") == null) {
        prp.setProperty("eth_pe_vlan", "");
        prp.setProperty("eth_pe_actip", "");
        prp.setProperty("eth_pe_actname", "");
        prp.setProperty("eth_pe_s1ip", "");
        prp.setProperty("eth_pe_s1name", "");
        prp.setProperty("eth_pe_s1id", "NA");
        prp.setProperty("eth_pe_s2ip", "");
        prp.setProperty("eth_pe_s2name", "");
        prp.setProperty("eth_pe_s2id", "NA");
        prp.setProperty("eth_pe_mask", "NA");
        prp.setProperty("eth_pe_gateway", "NA");
        prp.setProperty("eth_pe_speed", "");
        prp.setProperty("eth_pe_state", "unset");
      }
      else {
        if (prp.getProperty("eth_pe_s1id") == null) {
          prp.setProperty("eth_pe_s1id", "NA");
        }
        if (prp.getProperty("eth_pe_s2id") == null) {
          prp.setProperty("eth_pe_s2id", "NA");
        }
      }
      if (prp.getProperty("eth_lan_ethnum") == null) {
        prp.setProperty("eth_lan_vlan", "");
        prp.setProperty("eth_lan_actip", "");
        prp.setProperty("eth_lan_actname", "");
        prp.setProperty("eth_lan_s1ip", "");
        prp.setProperty("eth_lan_s1name", "");
        prp.setProperty("eth_lan_s1id", "NA");
        prp.setProperty("eth_lan_s2ip", "");
        prp.setProperty("eth_lan_s2name", "");
        prp.setProperty("eth_lan_s2id", "NA");
        prp.setProperty("eth_lan_mask", "NA");
        prp.setProperty("eth_lan_gateway", "NA");
        prp.setProperty("eth_lan_speed", "");
        prp.setProperty("eth_lan_state", "unset");
      }
      else {
        if (prp.getProperty("eth_lan_s1id") == null) {
          prp.setProperty("eth_lan_s1id", "NA");
        }
        if (prp.getProperty("eth_lan_s2id") == null) {
          prp.setProperty("eth_lan_s2id", "NA");
        }
      }

      // A group counts as VLAN-tagged when its vlan key holds any non-empty text; the empty
      // default keeps a missing key false. The dup group has no flag, and this block only ever
      // sets flags to true.
      if (!prp.getProperty("eth_cna_vlan", "").equals("")) {
        vlanCna = true;
      }
      if (!prp.getProperty("eth_cnb_vlan", "").equals("")) {
        vlanCnb = true;
      }
      if (!prp.getProperty("eth_lan_vlan", "").equals("")) {
        vlanLan = true;
      }
      if (!prp.getProperty("eth_pe_vlan", "").equals(""))
        vlanPe = true;
    }
    catch (Exception e) {
      AiwLogger.error("ServerIdentityImpl", e);
    }
  }

  public String getServerHostname() {
    // Reads server1name, written by setServerHostname(String) and setServerName(1, ...); returns
    // null when absent, unlike the indexed getters.
    return prp.getProperty("server1name");
  }

  public String getServerHostname(int num)
  {
    // num picks the server slot, e.g. 2 reads eth_lan_s2name; an absent key gives an empty string.
    return prp.getProperty("eth_lan_s" + num + "name", "");
  }

  public String getActSrvName() {
    return prp.getProperty("eth_lan_actname", "");
  }

  public String getServerIPAddr() {
    // Returns null when absent, since no default is passed.
    return prp.getProperty("eth_lan_s1ip");
  }

  public String getMsgServerIPAddr()
  {
    return prp.getProperty("msg_alias_ip");
  }

  public String getCnaActSrvIP() {
    return prp.getProperty("eth_cna_actip", "");
  }

  public String getCnaSrvIP(int num) {
    return prp.getProperty("eth_cna_s" + num + "ip", "");
  }

  public String getDupSrvIP(int num) {
    return prp.getProperty("eth_dup_s" + num + "ip", "");
  }

  public String getCnbActSrvIP() {
    return prp.getProperty("eth_cnb_actip", "");
  }

  public String getCnbSrvIP(int num) {
    return prp.getProperty("eth_cnb_s" + num + "ip", "");
  }

  public String getPeActSrvIP() {
    return prp.getProperty("eth_pe_actip", "");
  }

  public String getPeSrvIP(int num) {
    return prp.getProperty("eth_pe_s" + num + "ip", "");
  }

  public String getLanActSrvIP() {
    return prp.getProperty("eth_lan_actip", "");
  }

  public String getLanSrvIP(int num) {
    return prp.getProperty("eth_lan_s" + num + "ip", "");
  }

  public String getServerGateway()
  {
    // Returns the raw value, so an unconfigured lan group yields NA; getLanGateway maps that to an
    // empty string.
    return prp.getProperty("eth_lan_gateway");
  }

  public String getLanGateway() {
    String result = prp.getProperty("eth_lan_gateway", "");

    // NA is the placeholder the constructor writes, so callers get an empty string instead; any
    // other value, such as a real address, passes through. The mask getters below apply the same
    // mapping.
    if (result.equals("NA")) {
      result = "";
    }
    return result;
  }

  public String getServerSubnetMask()
  {
    // Raw value, so this can be NA where getLanMask would return empty.
    return prp.getProperty("eth_lan_mask");
  }

  public String getCnaMask() {
    String result = prp.getProperty("eth_cna_mask", "");

    if (result.equals("NA")) {
      result = "";
    }
    return result;
  }

  public String getDupMask() {
    String result = prp.getProperty("eth_dup_mask", "");

    if (result.equals("NA")) {
      result = "";
    }
    return result;
  }

  public String getCnbMask() {
    String result = prp.getProperty("eth_cnb_mask", "");

    if (result.equals("NA")) {
      result = "";
    }
    return result;
  }

  public String getPeMask()
  {
    String result = prp.getProperty("eth_pe_mask", "");

    if (result.equals("NA")) {
      result = "";
    }
    return result;
  }

  public String getLanMask()
  {
    String result = prp.getProperty("eth_lan_mask", "");

    if (result.equals("NA")) {
      result = "";
    }
    return result;
  }

  public void setServerHostname(String hostname)
  {
    // Single-server form: besides the host name it resets restart_app, forces servnum to 1 and
    // marks the lan and pe slot names and the pe ids as NA.
    prp.setProperty("server1name", hostname);
    prp.setProperty("restart_app", "false");
    prp.setProperty("servnum", "1");
    prp.setProperty("eth_lan_s1name", "NA");
    prp.setProperty("eth_pe_s1name", "NA");
    prp.setProperty("eth_pe_s2name", "NA");
    prp.setProperty("eth_pe_s1id", "NA");
    prp.setProperty("eth_pe_s2id", "NA");
  }

  public void setServerHostname(int num, String name, String platform)
  {
    // For S8400 or S8500 prefixes only slot 1 is handled: the slot-1 names take the given name,
    // the active names and dup names are cleared, and the slot-2 names are blanked. A call with
    // num 2 on these platforms changes nothing.
    if ((platform.startsWith("S8400")) || (platform.startsWith("S8500")))
    {
      if (num == 1)
      {
        prp.setProperty("eth_lan_s" + num + "name", name);
        prp.setProperty("eth_cna_s" + num + "name", name);
        prp.setProperty("eth_cnb_s" + num + "name", name);
        prp.setProperty("eth_pe_s" + num + "name", name);
        // Writes key server<num>, e.g. server1, which is not the server<num>name key read by
        // getServerName.
        prp.setProperty("server" + num, name);
        prp.setProperty("eth_lan_actname", "");
        prp.setProperty("eth_dup_actname", "");
        prp.setProperty("eth_dup_s" + num + "name", "");
        prp.setProperty("eth_cna_actname", "");
        prp.setProperty("eth_cnb_actname", "");
        prp.setProperty("eth_pe_actname", "");
        // num becomes 2 so the following lines blank the second slot's names.
        num++;
        prp.setProperty("eth_lan_s" + num + "name", "");
        prp.setProperty("eth_dup_s" + num + "name", "");
        prp.setProperty("eth_cna_s" + num + "name", "");
        prp.setProperty("eth_cnb_s" + num + "name", "");
        prp.setProperty("eth_pe_s" + num + "name", "");
      }
    }
    else if (platform.startsWith("S8700"))
    {
      // S8700 prefixes write the given slot for all five groups, dup included; any other platform
      // leaves the table unchanged.
      prp.setProperty("eth_lan_s" + num + "name", name);
      prp.setProperty("eth_dup_s" + num + "name", name);
      prp.setProperty("eth_cna_s" + num + "name", name);
      prp.setProperty("eth_cnb_s" + num + "name", name);
      prp.setProperty("eth_pe_s" + num + "name", name);
      prp.setProperty("server" + num, name);
    }
  }

  public void setActSrvName(String name, String platform)
  {
    // The active name is stored only for S8700 prefixes, and the dup active name is cleared at the
    // same time; other platforms leave both keys as they are.
    if (platform.startsWith("S8700")) {
      prp.setProperty("eth_lan_actname", name);
      prp.setProperty("eth_dup_actname", "");
    }
  }

  public void setCnaActSrvName(String name, String platform)
  {
    if (platform.startsWith("S8700")) {
      prp.setProperty("eth_cna_actname", name);
    }
  }

  public void setCnbActSrvName(String name, String platform)
  {
    if (platform.startsWith("S8700")) {
      prp.setProperty("eth_cnb_actname", name);
    }
  }

  public void setPeActSrvName(String name, String platform)
  {
    if (platform.startsWith("S8700"))
      prp.setProperty("eth_pe_actname", name);
  }

  public void setServerIPAddr(String ipAddr)
  {
    // Writes the same key as setLanSrvIP(1, ...) but without any platform check.
    prp.setProperty("eth_lan_s1ip", ipAddr);
  }

  /**
   * Shared by the per-group setters; intf is a key prefix ending in an underscore, e.g. eth_pe_
   * with num 2 gives key eth_pe_s2ip.
   */
  private void setServerIPAddr(String intf, int num, String ip, String platform)
  {
    // Stores ip when the platform is neither S8400 nor S8500, or when num is 1; both inner
    // branches write the same key and value. For S8400 or S8500 with num 2 the slot's ip is
    // blanked instead.
    if ((!platform.startsWith("S8400")) && (!platform.startsWith("S8500")) || (num == 1))
    {
      if (!platform.startsWith("S8300")) {
        prp.setProperty(intf + "s" + num + "ip", ip);
      }
      else if (platform.startsWith("S8300"))
        prp.setProperty(intf + "s" + num + "ip", ip);
    }
    else
    {
      prp.setProperty(intf + "s" + num + "ip", "");
    }
  }

  public void setMsgServerIPAddr(String ipAddr, String subnetMask)
  {
    // ethnum 1 and vlan 0 are fixed here; the four-argument form sets them explicitly.
    prp.setProperty("msg_alias_ip", ipAddr);
    prp.setProperty("msg_alias_mask", subnetMask);
    prp.setProperty("msg_alias_ethnum", "1");
    prp.setProperty("msg_alias_vlan", "0");
  }

  public void setMsgServerIPAddr(String ipAddr, String subnetMask, String ethNum, String vlan)
  {
    prp.setProperty("msg_alias_ip", ipAddr);
    prp.setProperty("msg_alias_mask", subnetMask);
    prp.setProperty("msg_alias_ethnum", ethNum);
    prp.setProperty("msg_alias_vlan", vlan);
  }

  private void setActSrvIP(String intf, String ip, String platform)
  {
    // Only S8700 prefixes keep an active ip; on any other platform the key is blanked, e.g.
    // eth_cna_actip becomes empty.
    if (platform.startsWith("S8700")) {
      prp.setProperty(intf + "act" + "ip", ip);
    }
    else
      prp.setProperty(intf + "act" + "ip", "");
  }

  public void setCnaActSrvIP(String ip, String platform)
  {
    setActSrvIP("eth_cna_", ip, platform);
  }

  public void setCnaSrvIP(int num, String ip, String platform) {
    setServerIPAddr("eth_cna_", num, ip, platform);
  }

  public void setDupSrvIP(int num, String ip, String platform) {
    setServerIPAddr("eth_dup_", num, ip, platform);
  }

  public void setPeActSrvIP(String ip, String platform) {
    setActSrvIP("eth_pe_", ip, platform);
  }

  public void setPeSrvIP(int num, String ip, String platform) {
    setServerIPAddr("eth_pe_", num, ip, platform);
  }

  public void setCnbActSrvIP(String ip, String platform) {
    setActSrvIP("eth_cnb_", ip, platform);
  }

  public void setCnbSrvIP(int num, String ip, String platform) {
    setServerIPAddr("eth_cnb_", num, ip, platform);
  }

  public void setLanActSrvIP(String ip, String platform) {
    setActSrvIP("eth_lan_", ip, platform);
  }

  public void setLanSrvIP(int num, String ip, String platform) {
    setServerIPAddr("eth_lan_", num, ip, platform);
  }

  public void setServerGateway(String gateway) {
    // Same key as setLanGateway, so whichever is called last wins.
    prp.setProperty("eth_lan_gateway", gateway);
  }

  public void setServerSubnetMask(String subnetMask) {
    // Same key as setLanMask, so whichever is called last wins.
    prp.setProperty("eth_lan_mask", subnetMask);
  }

  public void setCnaMask(String mask) {
    prp.setProperty("eth_cna_mask", mask);
  }

  public void setDupMask(String mask) {
    prp.setProperty("eth_dup_mask", mask);
  }

  public void setCnaGateway(String ip) {
    prp.setProperty("eth_cna_gateway", ip);
  }

  public void setCnbGateway(String ip) {
    prp.setProperty("eth_cnb_gateway", ip);
  }

  public void setPeGateway(String ip) {
    prp.setProperty("eth_pe_gateway", ip);
  }

  public void setLanGateway(String ip) {
    prp.setProperty("eth_lan_gateway", ip);
  }

  public void setCnbMask(String mask) {
    prp.setProperty("eth_cnb_mask", mask);
  }

  public void setPeMask(String mask) {
    prp.setProperty("eth_pe_mask", mask);
  }

  public void setLanMask(String mask) {
    prp.setProperty("eth_lan_mask", mask);
  }

  /**
   * Reads vid from web.conf as the VLAN number, decides per group whether it becomes that group's
   * vlan key, then writes the whole table to the queue file through ServerUtil.savePrp. Any
   * failure, including a missing web.conf, is logged and rethrown as ServerException 22000.
   */
  public void save(String platform) throws ServerException {
    try {
      FileInputStream in = new FileInputStream("/etc/opt/ecs/web.conf");
      Properties web = new Properties();

      web.load(in);
      in.close();

      String vlanNum = web.getProperty("vid");
      getLogger().debug(this, "Got VLAN number - " + vlanNum);

      if (!platform.startsWith("S8300")) {
        // When at least one flag is set the vid value is required; flagged groups get it and the
        // others get empty, e.g. only vlanLan set with vid 5 gives eth_lan_vlan 5 and the other
        // three empty.
        if ((vlanCna) || (vlanCnb) || (vlanLan) || (vlanPe)) {
          if (vlanNum == null) {
            getLogger().error(this,
              "Unable to find \"vid\" in \"/etc/opt/ecs/web.conf\".");
            // Thrown inside the try, so the catch below logs it and throws a new ServerException
            // with the same code.
            throw new ServerException(22000);
          }
          if (vlanCna) {
            prp.setProperty("eth_cna_vlan", vlanNum);
          }
          else {
            prp.setProperty("eth_cna_vlan", "");
          }

          if (vlanCnb) {
            prp.setProperty("eth_cnb_vlan", vlanNum);
          }
          else {
            prp.setProperty("eth_cnb_vlan", "");
          }

          if (vlanPe) {
            prp.setProperty("eth_pe_vlan", vlanNum);
          }
          else {
            prp.setProperty("eth_pe_vlan", "");
          }

          if (vlanLan) {
            prp.setProperty("eth_lan_vlan", vlanNum);
          }
          else
            prp.setProperty("eth_lan_vlan", "");
        }
        else
        {
          // With no flag set every vlan key is cleared, so the vid value is not used.
          prp.setProperty("eth_cna_vlan", "");
          prp.setProperty("eth_cnb_vlan", "");
          prp.setProperty("eth_pe_vlan", "");
          prp.setProperty("eth_lan_vlan", "");
        }
      }
      else
      {
        // S8300 ignores the flags: pe and lan always take the vid value, cna and cnb are left as
        // they are, and lan is forced to interface 1, AUTO speed and state changed. If vid is
        // absent, Properties.setProperty rejects the null value with NullPointerException, which
        // the catch turns into ServerException 22000.
        prp.setProperty("eth_pe_vlan", vlanNum);
        prp.setProperty("eth_lan_vlan", vlanNum);
        prp.setProperty("eth_lan_ethnum", "1");
        prp.setProperty("eth_lan_speed", "AUTO");
        prp.setProperty("eth_lan_state", "changed");

        getLogger().debug(this, "Setting VLAN number - " + vlanNum);
      }

      // Writes every key in the shared table, including values set through setters since
      // construction, to the same path the constructor reads.
      ServerUtil.savePrp(prp, "Queue data for server identity configuration",
        "/var/tmp/aiw/conf_queue_server_identity");
    }
    catch (Exception e) {
      getLogger().error(this, e);
      throw new ServerException(22000);
    }
  }

  public String getCnaEthNum()
  {
    // UNUSED is returned when the group has no ethnum, the same condition the constructor uses to
    // apply defaults.
    return prp.getProperty("eth_cna_ethnum", "UNUSED");
  }

  public void setCnaEthNum(String eth) {
    prp.setProperty("eth_cna_ethnum", eth);
  }

  public String getLaptopEthNum()
  {
    // The lap prefix gets no defaults in the constructor, so this returns UNUSED until
    // setLaptopEthNum is called or the file holds the key.
    return prp.getProperty("eth_lap_ethnum", "UNUSED");
  }

  public void setLaptopEthNum(String eth) {
    prp.setProperty("eth_lap_ethnum", eth);
  }

  public String getDupEthNum()
  {
    return prp.getProperty("eth_dup_ethnum", "UNUSED");
  }

  public void setDupEthNum(String eth) {
    prp.setProperty("eth_dup_ethnum", eth);
  }

  public String getCnbEthNum()
  {
    return prp.getProperty("eth_cnb_ethnum", "UNUSED");
  }

  public void setCnbEthNum(String eth) {
    prp.setProperty("eth_cnb_ethnum", eth);
  }

  public void setPeEthNum(String eth)
  {
    prp.setProperty("eth_pe_ethnum", eth);
  }

  public String getPeEthNum()
  {
    return prp.getProperty("eth_pe_ethnum", "UNUSED");
  }

  public String getLanEthNum()
  {
    return prp.getProperty("eth_lan_ethnum", "UNUSED");
  }

  public void setLanEthNum(String eth)
  {
    prp.setProperty("eth_lan_ethnum", eth);
  }

  public boolean getCnaVLAN() {
    // Reports the static flag, not the stored vlan key; a change through setCnaVLAN reaches the
    // file only when save runs.
    return vlanCna;
  }

  public void setCnaVLAN(boolean onOff) {
    vlanCna = onOff;
  }

  public boolean getCnbVLAN() {
    return vlanCnb;
  }

  public void setCnbVLAN(boolean onOff) {
    vlanCnb = onOff;
  }

  public boolean getPeVLAN() {
    return vlanPe;
  }

  public void setPeVLAN(boolean onOff) {
    vlanPe = onOff;
  }

  public boolean getLanVLAN() {
    return vlanLan;
  }

  public void setLanVLAN(boolean onOff) {
    vlanLan = onOff;
  }

  private void setSpeed(String intf, String speed) {
    // Unknown values fall back to AUTO, e.g. 100F is kept while 1G or lowercase auto becomes AUTO;
    // a null speed is not in the set and also becomes AUTO.
    if (speedOpts.contains(speed))
      prp.setProperty(intf + "speed", speed);
    else
      prp.setProperty(intf + "speed", "AUTO");
  }

  public void setCnaSpeed(String speed)
  {
    setSpeed("eth_cna_", speed);
  }

  public void setDupSpeed(String speed) {
    setSpeed("eth_dup_", speed);
  }

  public void setCnbSpeed(String speed) {
    setSpeed("eth_cnb_", speed);
  }

  public void setPeSpeed(String speed) {
    setSpeed("eth_pe_", speed);
  }

  public void setLanSpeed(String speed) {
    setSpeed("eth_lan_", speed);
  }

  public String getSrvID(int num) {
    // Reads the same s<num>id key as getSID, so these two getters, and setSrvID and setSID, are
    // interchangeable.
    return prp.getProperty("s" + num + "id", "");
  }

  public void setSrvID(int num, String id) {
    prp.setProperty("s" + num + "id", id);
  }

  public String getLanSrvID(int num) {
    String result = prp.getProperty("eth_lan_s" + num + "id", "");

    // Trimmed and compared case-insensitively, so NA, na or " NA " all yield an empty string; the
    // constructor writes NA for unset ids.
    if (result.trim().equalsIgnoreCase("NA")) {
      result = "";
    }
    return result;
  }

  /**
   * Writes the id as given; the NA placeholder is hidden only on read, by getLanSrvID.
   */
  public void setLanSrvID(int num, String id) {
    prp.setProperty("eth_lan_s" + num + "id", id);
  }

  public String getSrvNo() {
    // Defaults to 1 when servnum was never written.
    return prp.getProperty("servnum", "1");
  }

  public void setSrvNo(String num) {
    prp.setProperty("servnum", num);
  }

  public boolean getNeedAlias() {
    // Only the exact text yes counts as true; an absent key or any other text is false.
    return prp.getProperty("need_alias", "").equals("yes");
  }

  public void setNeedAlias(boolean onOff) {
    // Turning it off removes the key instead of writing another value, which getNeedAlias reads as
    // false through its empty default.
    if (onOff)
      prp.setProperty("need_alias", "yes");
    else
      prp.remove("need_alias");
  }

  public boolean getNeedActive()
  {
    return prp.getProperty("need_active", "").equals("yes");
  }

  public void setNeedActive(boolean onOff)
  {
    if (onOff)
      prp.setProperty("need_active", "yes");
    else
      prp.remove("need_active");
  }

  public String getRegistrationIP()
  {
    return prp.getProperty("PrimaryAddr", "");
  }

  public void setRegistrationIP(String ip)
  {
    prp.setProperty("PrimaryAddr", ip);
  }

  public String getFileSyncIP(int num) {
    // num picks the key, e.g. 2 reads srayPA2; empty when absent.
    return prp.getProperty("srayPA" + num, "");
  }

  public void setFileSyncIP(int num, String ip) {
    prp.setProperty("srayPA" + num, ip);
  }

  public void setSrvRoleChange(boolean changed) {
    // Stored as the text 1 or 0, not true or false.
    if (changed)
      prp.setProperty("srp_role_change", "1");
    else
      prp.setProperty("srp_role_change", "0");
  }

  public void setServerRole(String role)
  {
    prp.setProperty("srp", role);
  }

  /**
   * serv_dup becomes software through setSoftwareDuplication and yes through
   * setHardwareDuplication.
   */
  private void setServerDuplication(String type) {
    prp.setProperty("serv_dup", type);
  }

  public void setSoftwareDuplication() {
    setServerDuplication("software");
  }

  public void setHardwareDuplication() {
    setServerDuplication("yes");
  }

  public void setPEsohDeviceIP(String pesohDeviceIP) {
    prp.setProperty("PEsohDeviceIP", pesohDeviceIP);
  }

  public String getPEsohDeviceIP() {
    return prp.getProperty("PEsohDeviceIP", "");
  }

  public void setPEsohPriority(String pesohPriority) {
    prp.setProperty("PEsohPriority", pesohPriority);
  }

  public String getPEsohPriority() {
    return prp.getProperty("PEsohPriority", "");
  }

  public void setCnaState(String state) {
    prp.setProperty("eth_cna_state", state);
  }

  public void setDupState(String state) {
    prp.setProperty("eth_dup_state", state);
  }

  public void setCnbState(String state) {
    prp.setProperty("eth_cnb_state", state);
  }

  public void setPeState(String state) {
    prp.setProperty("eth_pe_state", state);
  }

  public void setLanState(String state) {
    prp.setProperty("eth_lan_state", state);
  }

  public String getActiveName()
  {
    return prp.getProperty("activename", "");
  }

  public void setActiveName(String name, String platform)
  {
    // Ignored unless the platform starts with S8700, so the stored active name stays as it was.
    if (platform.startsWith("S8700"))
      prp.setProperty("activename", name);
  }

  public String getSID(int num)
  {
    return prp.getProperty("s" + num + "id", "");
  }

  public void setSID(int num, String id)
  {
    prp.setProperty("s" + num + "id", id);
  }

  public String getServerName(int num)
  {
    return prp.getProperty("server" + num + "name", "");
  }

  public void setServerName(int num, String name)
  {
    // Also resets restart_app to false, as setServerHostname(String) does.
    prp.setProperty("server" + num + "name", name);
    prp.setProperty("restart_app", "false");
  }
}
