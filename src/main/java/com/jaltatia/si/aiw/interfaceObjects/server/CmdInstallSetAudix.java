/*
 * Sets the Audix entry in ecs.conf by running webinstall modifyFileEntry with the first program
 * argument as value, echoing output and exiting with the command's code.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdInstallSetAudix implements ServerConstants {

	public static void main(String[] argumentArray) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		// With no arguments this throws ArrayIndexOutOfBoundsException before anything runs.
		String audixValue = argumentArray[0];
		String cmdStr = "/bin/sh /opt/ecs/sys/webinstall modifyFileEntry /etc/opt/ecs/ecs.conf Audix " + audixValue;

		int rc = ServerUtil.runCmd(cmdStr, null, stdOut, stdErr);

		for (int i = 0; i < stdOut.size(); i++) {
			System.out.println((String) stdOut.elementAt(i));
		}
		for (int i = 0; i < stdErr.size(); i++) {
			System.err.println((String) stdErr.elementAt(i));
		}
		System.exit(rc);
	}
}
