package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.WizardServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChecklistTest {
	private WizardServer wiz;

	@Before
	public void start() throws Exception {
		wiz = new WizardServer().start();
	}

	@After
	public void stop() throws Exception {
		wiz.stop();
	}

	@Test
	public void checklistLeadsIntoTheServerStep() throws Exception {
		LoginWalk.toServerRole(wiz);
		wiz.follow(wiz.next("role", "main"));
		String checklist = wiz.next("SRCnf", "1");
		assertTrue(checklist, checklist.contains("Checklist"));
		wiz.follow(wiz.next());
		String header = wiz.get("aiw?pageType=header");
		assertTrue(header, header.contains("anchor=server.Time"));
		String panel = wiz.get("aiw?pageType=leftPanel");
		assertTrue(panel, panel.contains("class=\"major status2\">General<"));
	}
}
