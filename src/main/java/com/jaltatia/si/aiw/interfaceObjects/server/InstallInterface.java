/*
 * Declares the install steps: set a yes/no option, commit a release with progress reporting and
 * session upkeep, reboot, and make the install permanent.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;

public interface InstallInterface
{
	public void setAudixValue(boolean audixValue) throws ServerException;
	public void commit(Release release, ProgressBase progressBase, SessionManager sessMgr) throws ServerException;
	public void reboot() throws ServerException;
	public void makeInstallPermanent() throws ServerException;
}
