/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.log;

/** A listener in another process, reached over RMI. */
public interface RemoteLogListener extends java.rmi.Remote {
	void log(LogMessage message) throws java.rmi.RemoteException;
}
