/*
 * Walks to the server role page before each test. One test checks that choosing lsp confirms it
 * and changes the left panel's steps; the other checks that a failed server type change ends on
 * the error page. For the second test, reflection swaps the running wizard's interface factory so
 * that the Server interface is an UnsetS8700 stub.
 */
package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Walks;
import com.jaltatia.si.aiw.WizardServer;
import com.jaltatia.si.aiw.infrastructure.ControllerServlet;
import com.jaltatia.si.aiw.infrastructure.InterfaceFactory;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.pcStubs.ServerImpl;
import java.lang.reflect.Field;
import javax.servlet.Servlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class ServerRoleTest {
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Before
	public void walk() throws Exception {
		Walks.toServerRole(wiz);
	}

	@Test
	public void lspRoleIsConfirmedAndShowsItsSteps() throws Exception {
		String confirm = wiz.follow(wiz.next("role", "lsp"));
		assertTrue(confirm, confirm.contains("id=\"role\">lsp<") && confirm.contains("name=\"SRCnf\""));
		String panel = wiz.get("aiw?pageType=leftPanel");
		assertTrue(panel, panel.contains(">LSP Controller<"));
		assertFalse(panel, panel.contains("Unicode Message Files"));
	}

	@Test
	public void failedServerTypeChangeShowsTheErrorPage() throws Exception {
		serverOfUnsetS8700Type();
		String error = wiz.follow(wiz.next("role", "main"));
		assertTrue(error, error.contains("The server type could not be set."));
		assertTrue(error, error.contains("type sray refused"));
	}

	/** An S8700 whose server type is unset and can't be set. */
	public static class UnsetS8700 extends ServerImpl {
		/**
		 * The platform string reports an S8700 with no type set.
		 */
		public String getPlatform() {
			return "S8700 Series Unset";
		}

		public void setS8700ServerType(String type) throws ServerException {
			// The refused type is put into the message, which the test then finds on the error
			// page as "type sray refused".
			throw new ServerException("type " + type + " refused");
		}
	}

	/** Puts UnsetS8700 behind the running wizard's server interface. */
	private void serverOfUnsetS8700Type() throws Exception {
		// Reads a chain of private fields: WizardServer.server is the Jetty Server, and its
		// handler is the web app context. The servlet named aiw is unwrapped from any
		// ServletHolder.Wrapper layers before its m_sessionManager can be read.
		Field server = WizardServer.class.getDeclaredField("server");
		server.setAccessible(true);
		WebAppContext ctx = (WebAppContext) ((Server) server.get(wiz)).getHandler();
		Field sm = ControllerServlet.class.getDeclaredField("m_sessionManager");
		sm.setAccessible(true);
		Servlet servlet = ctx.getServletHandler().getServlet("aiw").getServlet();
		while (servlet instanceof ServletHolder.Wrapper) {
			servlet = ((ServletHolder.Wrapper) servlet).getWrapped();
		}
		final SessionManager sessMgr = (SessionManager) sm.get(servlet);
		Field factory = SessionManager.class.getDeclaredField("m_interfaceFactory");
		factory.setAccessible(true);
		// The replacement factory returns the stub only for the name Server and leaves every other
		// interface to the superclass.
		factory.set(sessMgr, new InterfaceFactory(sessMgr, true) {
			public InterfaceBase createServerInterface(String name) {
				return name.equals("Server") ? new UnsetS8700() : super.createServerInterface(name);
			}
		});
		// Called only after the swap, so the platform change is handled with the new factory
		// already in place.
		sessMgr.platformChanged();
	}
}
