/*
 * Tests the manager that getFactory() builds by reflection from
 * connection.common.connectorManager. getFactory() keeps the first manager it makes, so the
 * property set in setUp only matters if no earlier call in the same JVM made one. Customer rows
 * 9000 to 9099 are removed before and after, so the customers are read only from rows the test
 * inserts.
 */
package com.lorvarix.common.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvarix.common.TestDatabase;
import com.lorvarix.common.application.PropertiesManager;
import com.lorvarix.common.connection.mbean.BasicDataSourceMBean;

import java.sql.Connection;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The manager that getFactory() makes when connection.common.connectorManager names it.
 */
public class DbcpConnectorManagerFactory2Test {

	@Before
	public void setUp() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS);
		PropertiesManager.getInstance().setProperty("connection.common.connectorManager", DbcpConnectorManagerFactory2.class.getName());
		// A 200 ms refresh lets awaitConnection, which polls for up to 5 s, see the rows inserted
		// later.
		PropertiesManager.getInstance().setProperty("connection.dynamic.refreshtime", "200");
	}

	@After
	public void tearDown() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS);
	}

	@Test
	public void staticAndCustomerConnections() throws Exception {
		ConnectorManagerFactory factory = ConnectorManagerFactory.getFactory();
		assertEquals(DbcpConnectorManagerFactory2.class, factory.getClass());
		TestDatabase.assertStaticConnections(factory, true);
		// Row 9001 is not inserted yet, so no connection exists for it.
		assertNull(factory.getConnection(9001));

		TestDatabase.execute(TestDatabase.DEMO_CUSTOMER, "INSERT INTO MasterBase_v2.T_Customer VALUES (9004, 'Gone', 'gone_v2', '127.0.0.1', 0)");
		Connection byCode = TestDatabase.awaitConnection(factory, 9001);
		assertNotNull(byCode);
		// one pool for the server, the customer database chosen on the connection
		assertEquals("demo_v2", byCode.getCatalog());
		Collection<BasicDataSourceMBean> mbeans = ((DbcpConnectorManagerFactory2) factory).getCurrentDSMBeans();
		// One pool only: its URL ends at the server with no database, and it shows one active
		// connection because byCode is still open.
		assertEquals(1, mbeans.size());
		assertTrue(mbeans.iterator().next().toString().startsWith("url : jdbc:mysql://127.0.0.1:3306/\nactive : 1\n"));
		assertTrue(((DbcpConnectorManagerFactory2) factory).getOldDSMBeans().isEmpty());
		byCode.close();
		// a database that the server lacks
		assertNull(factory.getConnection(9004));

		// This manager rejects lookup by database name with a RuntimeException.
		try {
			factory.getConnection("demo_v2");
			fail("a customer database by name");
		} catch (RuntimeException e) {
			assertEquals("This method is not supported anymore", e.getMessage());
		}
	}
}
