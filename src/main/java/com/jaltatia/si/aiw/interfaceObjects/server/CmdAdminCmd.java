/*
 * Runs the admin_cmd program as user init through sudo, with caller-supplied arguments, and logs
 * each command element and every stderr line at debug level. A separate thread collects standard
 * output while this thread reads standard error. The collected output reaches the caller only
 * after both streams end. The result is true only when the process starts, all reads succeed and
 * the exit code is 0.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

public class CmdAdminCmd implements ServerConstants {

	public static final String LOGNAME = "CmdAdminCmd";
	
	public static final int DELAY = 5;
	
	
	public static boolean exec(ArrayList params) {
			
		// Same as the two-argument form, but the output is not handed back.
		return exec(params,null);
	}

	public static boolean exec(ArrayList params, Vector result) {
		String[] cmd;
		String eline;
		BufferedReader eread;
		int retval = 0;
		String log_message = "";
		
		ArrayList cmd_array = new ArrayList(100);
		
		cmd_array.add("/usr/bin/sudo");
		cmd_array.add("-u");
		cmd_array.add("init");
		cmd_array.add("/VM/bin/admin_cmd");
		
		
		// params must hold only Strings: otherwise toArray throws ArrayStoreException, and since
		// that happens before the try block, it propagates to the caller.
		cmd_array.addAll(params);
		cmd_array.trimToSize();
		
		cmd = new String[cmd_array.size()];
		
		cmd_array.toArray(cmd);
		
		for (int i=0;i<cmd.length;i++) {
			log_message = "cmd[" + i + "] = " + cmd[i];
			AiwLogger.debug(LOGNAME,log_message);
		}
		
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd);

			Vector output = new Vector();
			Thread reader = ServerUtil.drainStream(p.getInputStream(), output);
			eline = "";
			eread = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			
			do
			{
				eline = eread.readLine();
				if (eline != null)
				{
					log_message = "eline = " + eline;
					AiwLogger.debug(LOGNAME,log_message);
				} else
				{
					// Joining the reader before copying guarantees output holds every stdout line;
					// they are appended to result, not replacing its contents.
					reader.join();
					if (result != null) {
						result.addAll(output);
					}
					break;
				}				
			}
			while (true);
			retval = p.waitFor();
						
		} catch (Exception e) {
			// A failure to start, read or wait ends here with false, and no output is copied to
			// result.
			log_message = "Cannot execute /VM/bin/admin_cmd";
			AiwLogger.error(LOGNAME,log_message);
			return false;
		} finally {
			// All three pipes are closed whether the run succeeded or threw.
			if (p != null) {
				closeQuietly(p.getOutputStream());
				closeQuietly(p.getInputStream());
				closeQuietly(p.getErrorStream());
			}
		}

		return (retval == 0);
	}

	/**
	 * Close errors are only logged, so cleanup in finally never replaces the method's return
	 * value.
	 */
	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			AiwLogger.debug(LOGNAME,"close failed: " + e.getMessage());
		}
	}
	
}
