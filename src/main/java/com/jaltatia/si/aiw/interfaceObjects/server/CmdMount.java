package com.jaltatia.si.aiw.interfaceObjects.server;

import java.util.Vector;

/**
 * Runs the unix command mount.
 * This program takes its inputs in the arguments, not from stdin,
 * and returns stdout and stderr to the caller.
 */

public class CmdMount implements ServerConstants
{
	public static void main (String[] argumentArray)
	{
		Vector stdOut = new Vector ();
		Vector stdErr = new Vector();

		String commandString = "/bin/mount"; 
		for (int i = 0; i<argumentArray.length; i++)
			commandString = commandString + " " + argumentArray[i];

		int rc = ServerUtil.runCmd(commandString, null, stdOut, stdErr);

		for (int i =0; i<stdOut.size(); i++)
			System.out.println((String)stdOut.elementAt(i));
		for (int i =0; i<stdErr.size(); i++)
		    System.err.println((String)stdErr.elementAt(i));

      	// exit with the command's return code.
		System.exit(rc);
	}
}
