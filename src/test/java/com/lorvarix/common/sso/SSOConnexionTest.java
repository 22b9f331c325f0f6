/*
 * Tests SSOConnexion against a separate server process launched from stubs/SsoServer.java, on a
 * free local port, with two accepted logins. Setup also adds a demo customer and its web login, so
 * connections by database name or client code find credentials. It then points the SSO host and
 * port settings at the process and waits until the process accepts connections. Tests that change
 * the port restore it in finally, because later tests share the same settings.
 */
package com.lorvarix.common.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorvarix.common.TestDatabase;
import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.application.PropertiesManager;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against the SSO stand-in of stubs/, started as the README says, on a free port of this machine.
 */
public class SSOConnexionTest {

	/**
	 * Held so that tearDown can stop the process, which would otherwise keep running after the
	 * tests.
	 */
	private static Process server;
	private static int port;

	/**
	 * Binding to port 0 lets the system pick a free port. The socket is closed before the port is
	 * returned, so the port is only likely, not certain, to be free when reused.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS, "DELETE FROM UserWebRights.users WHERE user_name = 'demo.admin'", TestDatabase.DEMO_CUSTOMER,
				"INSERT INTO UserWebRights.users VALUES ('demo.admin', 'secret', 'Demo')");
		port = freePort();
		// Uses the same Java installation as the test run, which can launch a single .java source
		// file directly without a separate compile step.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// inheritIO sends the server's output to the test console; each user:password argument is
		// a login the server accepts.
		server = new ProcessBuilder(java, "stubs/SsoServer.java", String.valueOf(port), "driver1:pass1", "demo.admin:secret").inheritIO().start();
		CommonPropertiesManager.getSSOHost();
		PropertiesManager.getInstance().setProperty("common.sso.host", "127.0.0.1");
		PropertiesManager.getInstance().setProperty("common.sso.port", String.valueOf(port));
		// Tries up to 300 times, 100 ms apart (about 30 seconds). The first successful connect
		// returns from setup.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		// Reached only when every attempt to connect failed.
		fail("the SSO stand-in did not start");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		server.destroy();
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS, "DELETE FROM UserWebRights.users WHERE user_name = 'demo.admin'");
	}

	@Test
	public void loginAndPasswordAccepted() {
		SSOConnexion first = new SSOConnexion("driver1", "pass1");
		assertNotNull(first.getSessionId());
		assertEquals("localhost:8080", first.getServer());
		// Two logins with the same credentials must get different session ids.
		assertNotEquals(first.getSessionId(), new SSOConnexion("driver1", "pass1").getSessionId());
	}

	@Test
	public void refused() {
		SSOConnexion sso = new SSOConnexion("driver1", "wrong");
		assertNull(sso.getSessionId());
		// A refused login leaves both the session id and the server null.
		assertNull(sso.getServer());
		assertNull(new SSOConnexion("nobody", "pass1").getSessionId());
	}

	@Test
	public void byDatabaseNameAndByClientCode() {
		// The database name demo_v2 and the client code 9001 resolve to the demo customer's stored
		// login, demo.admin, which the server accepts.
		assertNotNull(new SSOConnexion("demo_v2").getSessionId());
		assertEquals("localhost:8080", new SSOConnexion(9001).getServer());
		// a customer without a login
		assertNull(new SSOConnexion(9099).getSessionId());
	}

	@Test
	public void noLoginNoConnection() throws Exception {
		try (ServerSocket listener = new ServerSocket(0)) {
			// Points the SSO port at a listener owned by the test, so that any connection attempt
			// would show up on accept.
			PropertiesManager.getInstance().setProperty("common.sso.port", String.valueOf(listener.getLocalPort()));
			// If SSOConnexion opened no socket, accept times out after 300 ms and the test passes.
			listener.setSoTimeout(300);
			assertNull(new SSOConnexion(null, "pass1").getSessionId());
			assertNull(new SSOConnexion("driver1", null).getSessionId());
			try {
				listener.accept().close();
				fail("a connection was made");
			} catch (SocketTimeoutException e) {
				// none
			}
		} finally {
			PropertiesManager.getInstance().setProperty("common.sso.port", String.valueOf(port));
		}
	}

	@Test
	public void noServerListening() throws Exception {
		// A port that was just freed has no listener, so the connection fails and both fields stay
		// null.
		PropertiesManager.getInstance().setProperty("common.sso.port", String.valueOf(freePort()));
		try {
			SSOConnexion sso = new SSOConnexion("driver1", "pass1");
			assertNull(sso.getSessionId());
			assertNull(sso.getServer());
		} finally {
			PropertiesManager.getInstance().setProperty("common.sso.port", String.valueOf(port));
		}
	}
}
