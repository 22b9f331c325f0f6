package com.lorvarix.common;

import static org.junit.Assert.assertEquals;

import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Rows the tests write and remove, through a plain JDBC connection made with the shipped settings.
 */
public final class TestDatabase {

	/** a customer of the tests: its database is demo_v2 */
	public static final String DEMO_CUSTOMER = "INSERT INTO MasterBase_v2.T_Customer VALUES (9001, 'Demo', 'demo_v2', '127.0.0.1', 1)";

	/**
	 * Covers client codes 9000 to 9099, the range the tests insert. Setup and teardown therefore
	 * leave every other customer row alone.
	 */
	public static final String REMOVE_CUSTOMERS = "DELETE FROM MasterBase_v2.T_Customer WHERE ClientCode BETWEEN 9000 AND 9099";

	private TestDatabase() {
	}

	public static void execute(String... sql) throws SQLException {
		// The URL names no database, so each statement must name its schema, as
		// MasterBase_v2.T_Customer does.
		String url = "jdbc:mysql://" + ConnectionPropertiesManager.getStaticMasterbaseHost() + ":" + ConnectionPropertiesManager.getStaticMasterbasePort() + "/";
		try (Connection c = DriverManager.getConnection(url, ConnectionPropertiesManager.getStaticMasterbaseUser(), ConnectionPropertiesManager.getStaticMasterbasePassword());
				Statement st = c.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	/** the customer's connection, once the manager's refresh has read its row (null after 5 s) */
	public static Connection awaitConnection(ConnectorManagerFactory factory, int clientCode) throws InterruptedException {
		Connection connection = null;
		// At most 50 tries 100 ms apart, about 5 s, which gives the manager's refresh time to read
		// the new row.
		for (int i = 0; i < 50 && connection == null; i++) {
			Thread.sleep(100);
			connection = factory.getConnection(clientCode);
		}
		return connection;
	}

	/** the seven static connections reach their databases */
	public static void assertStaticConnections(ConnectorManagerFactory factory, boolean close) throws SQLException {
		Connection[] connections = {factory.getMasterbaseCnx(), factory.getUserwebrightsCnx(), factory.getGprsCnx(), factory.getStatisticsCnx(),
				factory.getMasterwebCnx(), factory.getNocCnx(), factory.getCommonCnx()};
		String[] names = {"MasterBase_v2", "UserWebRights", "gprs_v2", "Statistics", "MasterWeb", "Noc", "Common"};
		// The names and connections are matched by index, so the order of the two arrays must
		// agree.
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], connections[i].getCatalog());
			// Connections from a manager that shares them are left open.
			if (close) {
				connections[i].close();
			}
		}
	}
}
