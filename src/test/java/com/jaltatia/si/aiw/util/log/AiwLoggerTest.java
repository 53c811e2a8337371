/*
 * Registers a listener whose HighPassFilter passes INFO and above, logs one INFO and one DEBUG
 * message, and checks what reached the writer. The system level is set to DEBUG, so dropping the
 * DEBUG message is left to the filter. The listener is registered statically, so it is removed in
 * finally. A message logged afterwards must not reach the writer.
 */
package com.jaltatia.si.aiw.util.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.flw.log.HighPassFilter;
import com.jaltatia.flw.log.LogLevel;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;

public class AiwLoggerTest {
	@Test
	public void listenerBehindInfoFilterWritesInfoAndDropsDebug() {
		// joined as SessionManager joins its log file
		AiwLogger logger = new AiwLogger("AIW");
		// DEBUG lets both messages past the system level, so only the listener's filter can drop
		// the debug one.
		AiwLogger.setSystemLevel(LogLevel.DEBUG);
		StringWriter out = new StringWriter();
		AiwLogListener listener = new AiwLogListener(new PrintWriter(out, true), new HighPassFilter(LogLevel.INFO));
		AiwLogger.addLogListener(listener);
		try {
			logger.info(this, "written at info");
			logger.debug(this, "dropped at debug");
		} finally {
			AiwLogger.removeLogListener(listener);
		}
		String text = out.toString();
		assertTrue(text, text.contains("written at info"));
		// Each written line must carry the level name and the unqualified class name of the object
		// passed as the source.
		assertTrue(text, text.contains("INFO") && text.contains("AiwLoggerTest"));
		assertFalse(text, text.contains("dropped at debug"));
		logger.info(this, "after removal");
		assertFalse(out.toString().contains("after removal"));
	}
}
