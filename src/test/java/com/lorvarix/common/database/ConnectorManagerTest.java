/*
 * Tests ConnectorManager of the database package. setUp removes the test customers, inserts
 * customer 9001 with its database demo_v2, empties demo_v2.T_AutorizedHosts and calls
 * refreshServers, so the mappings of both providers include demo_v2. The tests then look up hosts,
 * run statements on customer databases and on servers, and open statements on the static
 * databases.
 */
package com.lorvarix.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorvarix.common.TestDatabase;
import com.lorvarix.common.application.PropertiesManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConnectorManagerTest {

	private final ConnectorManager manager = ConnectorManager.getInstance();

	@Before
	public void setUp() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS, TestDatabase.DEMO_CUSTOMER, "DELETE FROM demo_v2.T_AutorizedHosts");
		// refreshServers must run after the insert so that demo_v2 enters the mappings.
		ConnectorManager.refreshServers();
	}

	@After
	public void tearDown() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS, "DELETE FROM demo_v2.T_AutorizedHosts");
	}

	/**
	 * Reads the first column of the first row; the query must return a row, because rs.next() is
	 * not checked.
	 */
	private static String first(Statement statement, String sql) throws SQLException {
		ResultSet rs = statement.executeQuery(sql);
		rs.next();
		return rs.getString(1);
	}

	@Test
	public void refreshServersMapsTheDatabasesOfBothProviders() {
		assertEquals(2, manager.getProvidersSize());
		assertEquals("127.0.0.1", manager.getDatabaseHost("MasterBase_v2"));
		assertEquals("127.0.0.1", manager.getDatabaseHost(0, "Customer"));
		assertEquals("localhost", manager.getDatabaseHost(1, "MasterBase_v2"));
		assertEquals("localhost", manager.getDatabaseHost(1, "Noc"));
		// customer databases, read from the masterbase of each provider
		assertEquals("127.0.0.1", manager.getDatabaseHost("demo_v2"));
		assertEquals("127.0.0.1", manager.getDatabaseHost(1, "demo_v2"));
		assertNull(manager.getDatabaseHost("unknown_v2"));
	}

	@Test
	public void statementsOnACustomerDatabaseAndOnAServer() throws Exception {
		PreparedStatement insert = manager.prepareStatement("demo_v2", "INSERT INTO demo_v2.T_AutorizedHosts VALUES (?)");
		insert.setString(1, "203.0.113.0/24");
		assertEquals(1, insert.executeUpdate());
		// The row inserted through the prepared statement is read back through a plain statement,
		// and then counted through provider 1.
		assertEquals("203.0.113.0/24", first(manager.createStatement("demo_v2"), "SELECT Ip FROM demo_v2.T_AutorizedHosts"));
		assertEquals("1", first(manager.createStatement(1, "demo_v2"), "SELECT COUNT(*) FROM demo_v2.T_AutorizedHosts"));
		// createStatementOnServer connects to a server without choosing a database, so only a
		// query without tables is run.
		assertEquals("2", first(manager.createStatementOnServer("127.0.0.1"), "SELECT 2"));
		assertEquals("3", first(manager.createStatementOnServer("PTV", "localhost"), "SELECT 3"));

		// Null, empty and unknown names give null instead of throwing.
		assertNull(manager.createStatement(null));
		assertNull(manager.createStatement(""));
		assertNull(manager.createStatement("unknown_v2"));
		assertNull(manager.prepareStatement(null, "SELECT 1"));
		assertNull(manager.createStatementOnServer(""));
		// a provider without mapping
		assertNull(manager.createStatement(5, "demo_v2"));
	}

	@Test
	public void aServerIsReachedOnThePortOfItsProvider() {
		// Saves the port so the finally block can restore it for the later tests.
		String port = PropertiesManager.getInstance().getString("connection.dynamic.PTV.port");
		// nothing listens on port 1; 127.1 is this machine under a name of its own, so a pool of its own
		PropertiesManager.getInstance().setProperty("connection.dynamic.PTV.port", "1");
		try {
			// A server that refuses the connection gives null, not an exception.
			assertNull(manager.createStatementOnServer("PTV", "127.1"));
		} finally {
			PropertiesManager.getInstance().setProperty("connection.dynamic.PTV.port", port);
		}
	}

	@Test
	public void staticStatements() throws Exception {
		assertEquals("MasterBase_v2", first(manager.createMasterbaseStatement(), "SELECT DATABASE()"));
		assertEquals("MasterBase_v2", first(manager.createMasterbaseStatement(1), "SELECT DATABASE()"));
		// one connection for the statements of a provider
		assertSame(manager.createMasterbaseStatement().getConnection(), manager.createMasterbaseStatement().getConnection());
		// Provider 1's masterbase also holds row 9001, so the count is 1.
		assertEquals("1", first(manager.createMasterbaseStatement(1), "SELECT COUNT(*) FROM T_Customer WHERE ClientCode = 9001"));
		assertEquals("UserWebRights", first(manager.createUserWebRightStatement(), "SELECT DATABASE()"));
		assertEquals("gprs_v2", first(manager.createGprsStatement(), "SELECT DATABASE()"));
		assertEquals("Statistics", first(manager.createStatisticsStatement(), "SELECT DATABASE()"));
		// The historic statistics statement reaches the same Statistics database.
		assertEquals("Statistics", first(manager.createHistoricStatisticsStatement(), "SELECT DATABASE()"));
		assertEquals("MasterWeb", first(manager.createMasterwebStatement(), "SELECT DATABASE()"));
	}
}
