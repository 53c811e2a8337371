package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.WizardServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StartTest {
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
	public void rootShowsFramesetWithOverview() throws Exception {
		String frame = wiz.get("aiw");
		assertTrue(frame, frame.contains("aiw?pageType=header") && frame.contains("aiw?pageType=footer"));
		assertTrue(frame, frame.contains("function init()"));
		String main = wiz.get("aiw?pageType=primary");
		assertTrue(main, main.contains("name=\"pageType\""));
	}
}
