package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.WizardServer;
import java.io.IOException;

/** The way a new user walks from the start into the login step. */
final class LoginWalk {
	private LoginWalk() {
	}

	/** Frameset, Continue on the Overview and on Auto Discovery: returns login.ImportEpw. */
	static String toImportEpw(WizardServer wiz) throws IOException {
		wiz.get("aiw");
		wiz.follow(wiz.next());
		return wiz.next("auto", "1");
	}

	/** On past login.ImportEpw without importing a worksheet: returns login.ServerRole. */
	static String toServerRole(WizardServer wiz) throws IOException {
		toImportEpw(wiz);
		return wiz.follow(wiz.postFile("aiw?pageType=primary&navigation=continue&importEpw=no&filePathName=",
				"epwFile", "", new byte[0]));
	}
}
