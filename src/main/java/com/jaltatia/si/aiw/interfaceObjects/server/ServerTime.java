/*
 * Holds a server's date, time and timezone as plain public strings.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public class ServerTime
{
  public String date;
  public String time;
  public String timezone;
}
