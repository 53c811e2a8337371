/*
 * Reads a patch file name from standard input, checks that it resolves inside /var/home/ftp/pub,
 * and runs update_unpack on that path. It prints nothing on success and the command's stdout and
 * stderr on stdout on failure, exiting 0 either way. An unreadable or out-of-directory name exits
 * 1.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.File;
import java.util.Vector;

public class CmdInstallPatch implements ServerConstants {
	

	public static void main(String args[]) {
		Vector stdOut = new Vector();
		Vector stdErr = new Vector();
		String cmdStr = null;
		String fname = null;
		boolean au_res = false;

		try {
			Vector v = ServerUtil.readStandardInput();
			fname = (String) v.get(0);
			File baseDir = new File("/var/home/ftp/pub");
			File patchFile = new File(baseDir, fname);
			// Canonical paths resolve ".." and links, so "../x" is rejected; the added separator
			// also rejects siblings such as /var/home/ftp/pubx.
			if (!patchFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
				throw new Exception("Invalid file name: " + fname);
			}
			}
		catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);
		}

		au_res = false;


			cmdStr =
				"/var/home/ftp/pub/" + fname;
			// The path as its own array element stays one argument even if it contains spaces.
			String[] cmdArray = { "/opt/ecs/bin/update_unpack", cmdStr };
			int rc = ServerUtil.runCmdArray(cmdArray, null, stdOut, stdErr);
			if (rc == 0) {
				au_res = false;
				System.out.print("");
			}

			else {
				au_res = true;
				for (int i = 0; i < stdOut.size(); i++) {
					String outMsg = (String) stdOut.get(i);		
					System.out.println(outMsg);
					if (outMsg.indexOf("--help") != -1) {
						au_res = true;	
					}
				}
				for (int i = 0; i < stdErr.size(); i++) {
					System.out.println((String) stdErr.get(i));
				}
			}

		System.out.flush();
		System.exit(0);
	}
}
