/*
 * Reads one value from standard input and runs loaddisplang with it appended. Stdout is always
 * printed, and stderr lines are added on stdout only when the command fails. A failed read exits
 * 1; otherwise the status is 0 whatever the command returns.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdLoadDispLang implements ServerConstants {

	public static void main(String args[]) {
		String arg = null;

		try {
			Vector v = ServerUtil.readStandardInput();
			arg = (String) v.get(0);
		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);
		}

		Vector stdOut = new Vector();
		Vector stdErr = new Vector();

		int rc = ServerUtil.runCmd("/opt/ecs/bin/loaddisplang " + arg, null, stdOut, stdErr);
		if (rc == 0) {
			for (int i = 0; i < stdOut.size(); i++) {
				System.out.println((String) stdOut.get(i));
			}
		} else {
			for (int i = 0; i < stdOut.size(); i++) {
				System.out.println((String) stdOut.get(i));
			}
			for (int i = 0; i < stdErr.size(); i++) {
				System.out.println((String) stdErr.get(i));
			}
		}
		System.out.flush();
	}
}
