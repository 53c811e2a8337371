/*
 * Reads a file name from standard input and decompresses it with gunzip, printing nothing on
 * success and exiting 1 if input is missing or gunzip returns nonzero.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdGunzip implements ServerConstants {

	public static void main(String args[]) {
		String cmdStr = null;

		try {
			Vector v = ServerUtil.readStandardInput();
			String filename = (String) v.get(0);
			cmdStr = "/bin/gunzip";
			// "--" ends gunzip's options so a name starting with a dash is read as a file, and the
			// array form keeps spaces inside the name.
			String[] cmdArray = { cmdStr, "--", filename };

			Vector stdOut = new Vector();
			Vector stdErr = new Vector();

			if (ServerUtil.runCmdArray(cmdArray, null, stdOut, stdErr) != 0) {
				throw new Exception("gunzip execution failed");
			}
		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);
		}
	}
}
