/*
 * Seeds a saved session at login.ServerRole, then checks both answers to the resume question.
 * Resume returns to the role page with main checked; after wiz.restart(), restart leads to the
 * page with the auto field.
 */
package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Sessions;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

public class ResumeTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void newVisitResumesAtTheLastStepOrRestarts() throws Exception {
		Sessions.seed(wiz.root(), "login.ServerRole");
		wiz.get("aiw");
		String resume = wiz.follow(wiz.next());
		assertTrue(resume, resume.contains("id=\"step\">General - Usage Options<"));
		String role = wiz.follow(wiz.next("choice", "resume"));
		assertTrue(role, role.contains("name=\"role\" value=\"main\" checked"));

		wiz.restart();
		wiz.get("aiw");
		wiz.follow(wiz.next());
		String auto = wiz.follow(wiz.next("choice", "restart"));
		assertTrue(auto, auto.contains("name=\"auto\""));
	}
}
