/*
 * Runs loadpwd and prints "0" or "100" without a newline for those return codes; for any other
 * code it prints the command's stdout and stderr lines on stdout instead.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdLoadPwd implements ServerConstants {

	public static void main(String args[]) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();

		int rc = ServerUtil.runCmd("/usr/local/bin/loadpwd", null, stdOut, stdErr);
		if (rc == 0) {
			System.out.print("0");
		} else if (rc == 100) {
			System.out.print("100");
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
