package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/**
 * Runs the unix command rm on the file named in the arguments.
 * This program takes its inputs in the arguments, not from stdin,
 * and returns stdout and stderr to the caller.
 */
public class CmdDeleteFile implements ServerConstants
{
	public static void main (String[] argumentArray)
	{
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();

		// Each argument is one path to rm, spaces included.
		String[] commandArray = new String[argumentArray.length + 2];
		commandArray[0] = "/bin/rm";
		commandArray[1] = "-f";
		System.arraycopy(argumentArray, 0, commandArray, 2, argumentArray.length);

		int rc = ServerUtil.runCmdArray(commandArray, null, stdOut, stdErr);

		for (int i =0; i<stdOut.size(); i++)
			System.out.println((String)stdOut.elementAt(i));
		for (int i =0; i<stdErr.size(); i++)
			System.err.println((String)stdErr.elementAt(i));

		// exit with the command's return code.
		System.exit(rc);
	}
}
