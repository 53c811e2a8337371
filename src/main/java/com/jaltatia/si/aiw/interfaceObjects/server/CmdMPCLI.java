/*
 * Writes the program arguments as an mpcli script file, runs mpcli on that file from its bin
 * directory, deletes the file, then echoes the output and exits with mpcli's code. Each argument
 * becomes a space-terminated token, a lone "." breaks the line, and an exit line is appended: a b
 * . c yields "a b \nc exit\n".
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

public class CmdMPCLI implements ServerConstants  {
	

	public static void main(String[] argumentArray) {
		File mpcliScriptFile = new File("/opt/IBMmpcli/bin/AIW_MPCLI.script");
		File mpcliExecutionDir = new File("/opt/IBMmpcli/bin");
		
		try
		{
			// Opening the stream overwrites any earlier script of this name; a write failure
			// prints a message on both streams and exits 1 before mpcli runs.
			FileOutputStream mpcliScriptFileStream = new FileOutputStream("/opt/IBMmpcli/bin/AIW_MPCLI.script");
			boolean argument = true;
			for (int i = 0; i < argumentArray.length; i++)
			{
				// a lone "." argument ends the current script line
				if (argumentArray[i].matches("^\\.$"))
					mpcliScriptFileStream.write((int)'\n');
				else
				{
					mpcliScriptFileStream.write(argumentArray[i].getBytes());
					mpcliScriptFileStream.write((int)' ');
				}
			}
			String exitString = new String("exit\n");
			mpcliScriptFileStream.write(exitString.getBytes());
			mpcliScriptFileStream.flush();
			mpcliScriptFileStream.close();
		}
		catch (Exception e)
		{
			System.out.println("Failed To Write /opt/IBMmpcli/bin/AIW_MPCLI.script - Exiting");
			System.err.println("Failed To Write /opt/IBMmpcli/bin/AIW_MPCLI.script - Exiting");
			System.exit(1);
		}
		
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		String cmdStr = "/opt/IBMmpcli/bin/mpcli inputfile /opt/IBMmpcli/bin/AIW_MPCLI.script";

		int rc = ServerUtil.runCmdDir(cmdStr, null, mpcliExecutionDir, stdOut, stdErr);
		
		// The script is removed after the run and before printing, whatever the return code.
		mpcliScriptFile.delete();

		for (int i = 0; i < stdOut.size(); i++) {
			System.out.println((String) stdOut.elementAt(i));
		}
		
		for (int i = 0; i < stdErr.size(); i++) {
			System.err.println((String) stdErr.elementAt(i));
		}

		System.exit(rc);
	}

}
