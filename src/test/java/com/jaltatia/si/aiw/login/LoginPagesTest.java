/*
 * Seeds a saved session at login.Overview with maxInactiveInterval 0. The next visit continues,
 * posts auto=1 and is expected to land on the time-out page, whose link logs off.
 */
package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

public class LoginPagesTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void idleSessionEndsOnTimeOutWithLogOff() throws Exception {
		Sessions.seed(wiz.root(), "login.Overview", "maxInactiveInterval", "0");
		wiz.get("aiw");
		wiz.follow(wiz.next());
		String timeOut = wiz.next("auto", "1");
		assertTrue(timeOut, timeOut.contains("timed out") && timeOut.contains("href=\"aiw?pageType=logOff\""));
	}
}
