/*
 * Reads a release from standard input and runs webinstall install with that release, the current
 * time in whole seconds and 30min. On success it prints the command's first output line; otherwise
 * it prints the error and exits 1.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdInstall implements ServerConstants {

	public static void main(String args[]) {
		String cmdStr = null;

		try {
			Vector v = ServerUtil.readStandardInput();
			String release = (String) v.get(0);

			// Integer division drops the milliseconds, e.g. 1234567 ms becomes 1234.
			long stamp = System.currentTimeMillis() / 1000;
			cmdStr = "/bin/sh /opt/ecs/sys/webinstall" + " " + "install" + " "
					+ release + " " + stamp + " " + "30min";

			Vector stdOut = new Vector();


			String PATH_VAR = "PATH=/opt/ecs/bin:/usr/local/bin:/bin:/usr/bin:/usr/X11R6/bin:/var/home/defty/bin:"
					+ "/var/home/defty/bin" + ":/opt/ecs/bin:/opt/ecs/sbin:/opt/ecs/sys:/bin:/sbin:/usr/bin:/usr/sbin";
			// This PATH is the only environment entry handed to runCmd.
			String[] envp = new String[1];
			envp[0] = PATH_VAR;

			if (ServerUtil.runCmd(cmdStr, null, envp, stdOut, null) != 0) {
				throw new Exception("webupgrade execution failed");
			} else {
				// If the command succeeds but prints nothing, get(0) throws and the catch exits 1.
				System.out.println((String) stdOut.get(0));
			}

		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);
		}
	}
}
