package com.jaltatia.si.aiw;

import java.io.IOException;

/** The way a new user walks from the start into the login and server steps. */
public final class Walks {
	private Walks() {
	}

	/** Frameset, Continue on the Overview and on Auto Discovery: returns login.ImportEpw. */
	public static String toImportEpw(WizardServer wiz) throws IOException {
		wiz.get("aiw");
		wiz.follow(wiz.next());
		return wiz.next("auto", "1");
	}

	/** On past login.ImportEpw without importing a worksheet: returns login.ServerRole. */
	public static String toServerRole(WizardServer wiz) throws IOException {
		toImportEpw(wiz);
		return wiz.follow(wiz.postFile("aiw?pageType=primary&navigation=continue&importEpw=no&filePathName=",
				"epwFile", "", new byte[0]));
	}

	/** On as a main server, past its confirmation and the checklist: returns server.Time. */
	public static String toTime(WizardServer wiz) throws IOException {
		toServerRole(wiz);
		wiz.follow(wiz.next("role", "main"));
		wiz.next("SRCnf", "1");
		return wiz.follow(wiz.next());
	}
}
