/*
 * Walks to the server role, picks the main role and confirms it. It then checks that the checklist
 * page continues into the server step: the header's help anchor points at server.Time and the left
 * panel marks General with status2.
 */
package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Walks;
import com.jaltatia.si.aiw.WizardServer;
import org.junit.Rule;
import org.junit.Test;

public class ChecklistTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Test
	public void checklistLeadsIntoTheServerStep() throws Exception {
		Walks.toServerRole(wiz);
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
