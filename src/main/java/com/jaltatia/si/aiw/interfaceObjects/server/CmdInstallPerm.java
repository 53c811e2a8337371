/*
 * Runs commit and exits 1 if it returns nonzero, otherwise ends normally.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public class CmdInstallPerm implements ServerConstants {

	public static void main(String args[]) {
		if (ServerUtil.runCmd("/opt/ecs/sbin/commit") != 0) {
			System.exit(1);
		}
	}
}
