package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

public class CmdAlmCall implements ServerConstants {

	public static void main(String[] argumentArray) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		String cmdStr = "/opt/ecs/bin/almcall";
		String[] cmdArray;

		for (int i = 0; i < argumentArray.length; i++) {
			// an option-like value after -f or -s gets an extra space, which yields an empty token on split
			if (i > 0 && argumentArray[i-1].matches("^-[fs]$") && argumentArray[i].matches("^-.$"))
				cmdStr += " ";
			cmdStr += " " + argumentArray[i];
		}

		cmdArray = cmdStr.split(" ");
		int rc = ServerUtil.runCmdArray(cmdArray, null, stdOut, stdErr);

		for (int i = 0; i < stdOut.size(); i++) {
			System.out.println((String) stdOut.elementAt(i));
		}

		for (int i = 0; i < stdErr.size(); i++) {
			System.err.println((String) stdErr.elementAt(i));
		}

		System.exit(rc);
	}
}
