/*
 * Declares per-index get and set access to a static route's IP, mask, gateway and interface, plus
 * save.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public interface IPRoutesInterface
{
  public String getIpAddr(int index);
  public String getMask(int index);
  public String getGateway(int index);
  public String getEth(int index);

  public void setIpAddr(int index, String ip);
  public void setMask(int index, String mask);
  public void setGateway(int index, String ip);
  public void setEth(int index, String eth);


  public void save() throws ServerException;
}
