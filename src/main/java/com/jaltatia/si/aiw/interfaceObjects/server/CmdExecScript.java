/*
 * Runs conf_exec through /bin/sh into buffers and prints each non-empty buffer to the matching
 * stream; the command's return value is not used.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public class CmdExecScript {

	public static void main(String[] args) {
		StringBuffer stdOut = new StringBuffer();
		StringBuffer stdErr = new StringBuffer();

		ServerUtil.runCmdStringBuffer("/bin/sh /var/tmp/aiw/conf_exec", null, stdOut, stdErr);
		if (stdOut.length() != 0) {
			System.out.println(stdOut.toString());
		}
		if (stdErr.length() != 0) {
			System.err.println(stdErr.toString());
		}
	}
}
