/*
 * Declares access to the queued dial-up IP, its return routes and masks as parallel vectors, and a
 * save step that can fail.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public interface INADSInterface
{
  public String getDialupIPAddr();
  public void getReturnRouteIPAddr(Vector ips , Vector masks);
  public void setDialupIPAddr(String ipAddr);
  public void setReturnRouteIPAddr(Vector retRoute, Vector masks);
  public void save() throws ServerException;
}
