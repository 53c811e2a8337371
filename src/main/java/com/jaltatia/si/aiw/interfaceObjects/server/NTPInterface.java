/*
 * Declares get and set access to the NTP mode, servers and their trust keys, multicast client
 * support, the trusted, request and control keys, and the key file, plus save.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public interface NTPInterface
{
	/**
	 * The mode is an int; NTPImpl uses 0, 1 and 2.
	 */
	public int getNTPChoice();
	public void getNTPServers(Vector ntpServers , Vector trustkeys);
	public boolean isMulticastClientSupport();
	public String getNTPTrustedKey();
	public String getNTPRequestKey();
	public String getNTPControlKey();
	public boolean isInstallKeysFile();
	public void setNTPChoice(int choice);
	public void setNTPServers(Vector ntpServers , Vector trustkeys);
	public void setMulticastClientSupport(boolean support);
	public void setNTPTrustedKey(String s);
	public void setNTPRequestKey(String s);
	public void setNTPControlKey(String s);
	public void setInstallKeysFile(String fullFileName);
	public void save() throws ServerException;
}
