/*
 * Runs almenable with each program argument appended after a space, echoes its stdout and stderr
 * to the matching streams and exits with its return code; args -a 1 give "/opt/ecs/bin/almenable
 * -a 1".
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdAlmEnable implements ServerConstants {

	public static void main(String[] argumentArray) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		String cmdStr = "/opt/ecs/bin/almenable";

		for (int i = 0; i < argumentArray.length; i++) {
			cmdStr += " " + argumentArray[i];
		}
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
