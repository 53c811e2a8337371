package com.jaltatia.si.aiw;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/** Saved sessions, as a visit that stopped part way leaves them. */
public final class Sessions {
	private Sessions() {
	}

	/**
	 * Writes log/session.dat in the webapp root (call it before the first request): the wizard was
	 * run before and left at lastPage, so Continue on the Overview leads to login.Resume, which
	 * resumes there. attributes are name/value pairs added to the session (they may replace the
	 * defaults written here, e.g. "maxInactiveInterval", "0").
	 */
	public static void seed(File root, String lastPage, String... attributes) throws IOException {
		Properties p = new Properties();
		p.setProperty("maxInactiveInterval", "1800");
		p.setProperty("creationTime", Long.toString(System.currentTimeMillis()));
		p.setProperty("timeout", "n");
		p.setProperty("pageStack", "login.Overview");
		p.setProperty("login.aiw_activated", "yes");
		p.setProperty("lastAccessedPage", lastPage);
		for (int i = 0; i < attributes.length; i += 2) {
			p.setProperty(attributes[i], attributes[i + 1]);
		}
		File log = new File(root, "log");
		log.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(log, "session.dat"))) {
			p.store(out, "seeded by a test");
		}
	}

	/**
	 * Seeds a session left at lastPage (see seed) and resumes there as a user does: the frameset,
	 * Continue on the Overview, then "resume" on login.Resume. Returns the page reached.
	 */
	public static String resume(WizardServer wiz, String lastPage, String... attributes) throws IOException {
		seed(wiz.root(), lastPage, attributes);
		wiz.get("aiw");
		wiz.follow(wiz.next());
		return wiz.follow(wiz.next("choice", "resume"));
	}
}
