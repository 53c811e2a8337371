/*
 * Reads an update id from standard input, runs update_activate -w on it, and prints the command's
 * stdout and stderr on stdout only when it fails. Exits 1 if the id can't be read or is rejected,
 * otherwise 0 whatever the command returns.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdActivatePatch implements ServerConstants {

	
	public static void main(String args[]) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		String updateId = null;
		String cmdStr = null;
		String opts = null;

		try {
			Vector v = ServerUtil.readStandardInput();
			updateId = (String) v.get(0);
			// The id must begin with a character that is neither whitespace nor a dash and hold no
			// whitespace, so it stays one token and is not read as an option: "1.2" passes, "-x"
			// and "a b" fail.
			if (!updateId.matches("[^\\s-]\\S*")) {
				throw new IllegalArgumentException("Invalid update id: " + updateId);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);
		}

		opts = "y";
		cmdStr = "/opt/ecs/bin/update_activate -w " + updateId;

		int rc = ServerUtil.runCmd(cmdStr, opts, stdOut, stdErr);
		if (rc == 0) {
			System.out.print("");
		} else {
			for (int i = 0; i < stdOut.size(); i++) {
				System.out.println((String) stdOut.get(i));
			}
			for (int i = 0; i < stdErr.size(); i++) {
				System.out.println((String) stdErr.get(i));
			}
		}

		System.out.flush();
		System.exit(0);
	}
}
