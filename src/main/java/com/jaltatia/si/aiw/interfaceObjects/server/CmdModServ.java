/*
 * Runs modserv through sudo with each program argument appended after a space, echoes its stdout
 * and stderr to the matching streams, and exits with its return code.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdModServ implements ServerConstants {

	public static void main(String[] argumentArray) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		String cmdStr = "/usr/bin/sudo /opt/ecs/sbin/modserv";
		int rc;

		for (int i = 0; i < argumentArray.length; i++) {
			cmdStr += " " + argumentArray[i];
		}

		// A command string containing "once" anywhere, even inside a longer argument, goes through
		// runCmdTimeOut with 15000; all others go through runCmd.
		if (cmdStr.matches("^.*once.*$")){
			long timeOut = 15000L;
			
			rc = ServerUtil.runCmdTimeOut(cmdStr, timeOut, null, stdOut, stdErr);
		}
		else
			rc = ServerUtil.runCmd(cmdStr, null, stdOut, stdErr);

		for (int i = 0; i < stdOut.size(); i++) {
			System.out.println((String) stdOut.elementAt(i));
		}
		for (int i = 0; i < stdErr.size(); i++) {
			System.err.println((String) stdErr.elementAt(i));
		}
		System.exit(rc);
	}
}
