/*
 * Runs the conf_exec shell script and copies its stdout line by line until a line starting with
 * CONFIG13E. It then requires exit status 0. On success it announces a web server restart. When a
 * choice argument was given, it also prints an HTML notice whose script later loads the wizard's
 * choice page for that choice. Any failure prints the exception to stderr and exits 1.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CmdConfig implements ServerConstants {

	public static void main(String[] args) {
		String choiceAfterRedirect = null;

		if (args.length != 0) {
			choiceAfterRedirect = args[0];
		}

		try {
			Process p = Runtime.getRuntime().exec("/bin/sh /var/tmp/aiw/conf_exec");

			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// Flushing after each line shows progress while the script still runs; the CONFIG13E
			// line and anything after it are not echoed.
			while (((line = in.readLine()) != null) && (line.startsWith("CONFIG13E") == false)) {
				System.out.println(line);
				System.out.flush();
			}
			in.close();

			if (p.waitFor() != 0) {
				throw new Exception("CONF_EXEC has nonzero exit status");
			}

			System.out.println("Restarting web server...");

			if (choiceAfterRedirect != null) {
				String webserverRestartString = "<table><tr><td class='subheaderblue' colspan='3'>"
						+ "Waiting for web server to restart (This may take several minutes)...</td></tr>"

						+ "<tr><td class='sup' width='40px'>&nbsp;</td><td class='sup'>Part of configuring the "
						+ "server involves updating the security certificate. This requires a restart of the "
						+ "web server, which may cause your web browser to re-authenticate the certificate. "
						+ "After the web server has finished resetting you may be prompted to accept the new "
						+ "certificate. Once you do so, you can continue using the wizard. </td>"
						+ "<td class='sup' width='50px'>&nbsp;</td></tr></table>"

						+ "<script language='JavaScript'>this.scrollBy(0, 100);";
				// The delay is 1000 * 60 ms, i.e. 60 seconds, before the browser goes to
				// aiw?pageType=choice&choice= followed by the argument.
				webserverRestartString += "setTimeout(\"document.location='aiw?pageType=choice&choice="
						+ choiceAfterRedirect + "'\", 1000 * 60);";
				webserverRestartString += "</script>";
				System.out.println(webserverRestartString);
			}

			System.out.flush();
		} catch (Exception e) {
			System.err.println(e);
			System.exit(1);
		}
	}
}
