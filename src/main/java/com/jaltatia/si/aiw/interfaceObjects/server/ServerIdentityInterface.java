/*
 * Declares read and write access to a server's network identity: hostnames, IP addresses, masks
 * and gateways for the server and for the Cna, Cnb, Pe, Lan and Dup groups. It also covers
 * per-group Ethernet numbers, VLAN flags, speeds and states, server IDs and names indexed by
 * number, and a few role and duplication switches. How values are stored, validated or indexed is
 * left to the implementing class. save(fileName) is the one method declared to throw, reporting
 * failure as a ServerException.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public interface ServerIdentityInterface
{
  public String getServerHostname ();
  /**
   * Indexed overloads such as this one and the get/set...SrvIP(int) pairs take a server index
   * whose valid range the interface does not state.
   */
  public String getServerHostname (int srvIndex);
  public String getActSrvName ();

  public String getServerIPAddr ();
  public String getMsgServerIPAddr ();
  public String getCnaActSrvIP ();
  public String getCnaSrvIP (int srvIndex);
  public String getDupSrvIP (int srvIndex);
  public String getCnbActSrvIP ();
  public String getCnbSrvIP (int srvIndex);
  public String getPeActSrvIP ();
  public String getPeSrvIP (int srvIndex);
  public String getLanActSrvIP ();
  public String getLanSrvIP (int srvIndex);
  public String getServerGateway ();
  public String getLanGateway ();
  public String getServerSubnetMask ();
  public String getCnaMask ();
  public String getDupMask ();
  public String getCnbMask ();
  public String getPeMask ();
  public String getLanMask ();

  public void setServerHostname (String val);
  /**
   * Several setters take two or four strings while the matching getter returns a single String;
   * this interface does not fix what val1 and val2 hold.
   */
  public void setServerHostname (int srvIndex, String val1, String val2);
  public void setActSrvName (String val1, String val2);
  public void setCnaActSrvName (String val1, String val2);
  public void setCnbActSrvName (String val1, String val2);
  public void setPeActSrvName (String val1, String val2);

  public void setServerIPAddr (String val);
  public void setMsgServerIPAddr (String val1, String val2);
  /**
   * setMsgServerIPAddr is overloaded with two and with four string arguments, and both forms pair
   * with the one getMsgServerIPAddr.
   */
  public void setMsgServerIPAddr (String val1, String val2, String val3, String val4);
  public void setCnaActSrvIP (String val1, String val2);
  public void setCnaSrvIP (int srvIndex, String val2, String val3);
  public void setDupSrvIP (int srvIndex, String val2, String val3);
  public void setCnbActSrvIP (String val1, String val2);
  public void setCnbSrvIP (int srvIndex, String val2, String val3);
  public void setPeActSrvIP (String val1, String val2);
  public void setPeSrvIP (int srvIndex, String val2, String val3);
  public void setLanActSrvIP (String val1, String val2);
  public void setLanSrvIP (int srvIndex, String val2, String val3);
  public void setServerGateway (String val);
  /**
   * Gateway setters exist for Cna, Cnb and Pe, but among getters only getServerGateway and
   * getLanGateway are declared.
   */
  public void setCnaGateway (String val);
  public void setCnbGateway (String val);
  public void setPeGateway (String val);
  public void setLanGateway (String val);

  public void setServerSubnetMask (String val);
  public void setCnaMask (String val);
  public void setDupMask (String val);
  public void setCnbMask (String val);
  public void setPeMask (String val);
  public void setLanMask (String val);

  /**
   * Callers must handle or declare ServerException around save.
   */
  public void save (String fileName) throws ServerException;

  public String getCnaEthNum();
  public void setCnaEthNum(String val);
  public String getLaptopEthNum();
  public void setLaptopEthNum(String val);
  public String getDupEthNum();
  public void setDupEthNum(String val);
  public String getCnbEthNum();
  public void setCnbEthNum(String val);
  public String getPeEthNum();
  public void setPeEthNum(String val);
  public String getLanEthNum();
  public void setLanEthNum(String val);
  /**
   * VLAN flags are booleans with both getters and setters; the speed setters below and the state
   * setters further down have no getters in this interface.
   */
  public boolean getCnaVLAN();
  public void setCnaVLAN(boolean val);
  public boolean getCnbVLAN();
  public void setCnbVLAN(boolean val);
  public boolean getPeVLAN();
  public void setPeVLAN(boolean val);
  public boolean getLanVLAN();
  public void setLanVLAN(boolean val);
  public void setCnaSpeed(String val);
  public void setDupSpeed(String val);
  public void setCnbSpeed(String val);
  public void setPeSpeed(String val);
  public void setLanSpeed(String val);


  /**
   * getSrvID/setSrvID, getLanSrvID/setLanSrvID, getSID/setSID and getServerName/setServerName are
   * all keyed by an int server number.
   */
  public String getSrvID (int srvNum);
  public void setSrvID (int srvNum, String value);

  public String getLanSrvID (int srvNum);
  public void setLanSrvID (int srvNum, String value);

  public String getSrvNo ();
  public void setSrvNo (String val);

  public boolean getNeedAlias();
  public void setNeedAlias(boolean value);

  public boolean getNeedActive();
  public void setNeedActive(boolean value);

  public String getRegistrationIP();
  public void setRegistrationIP(String value);

  public String getFileSyncIP (int index);
  public void setFileSyncIP (int index, String value);

  public void setSrvRoleChange(boolean value);

  public void setServerRole(String serverRole);

  /**
   * setSoftwareDuplication and setHardwareDuplication take no argument, so a mode is chosen by
   * which method is called rather than by a value.
   */
  public void setSoftwareDuplication();

  public void setHardwareDuplication();

  public void setPEsohDeviceIP(String val);

  public String getPEsohDeviceIP ();

  public void setPEsohPriority (String val);

  public String getPEsohPriority ();

  public void setCnaState (String val);

  public void setDupState (String val);

  public void setCnbState (String val);

  public void setPeState (String val);

  public void setLanState (String val);

  public String getActiveName ();
  public void setActiveName (String val1, String val2);
  public String getSID (int srvNum);
  public void setSID (int srvNum, String value);
  public String getServerName (int srvNum);
  public void setServerName (int srvNum, String value);



}
