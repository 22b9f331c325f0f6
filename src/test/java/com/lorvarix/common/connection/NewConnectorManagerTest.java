/*
 * Tests NewConnectorManager, which getFactory() returns when connection.common.oldConnectorManager
 * is true. ConnectorManagerFactory.close leaves the connections of this manager open, and the test
 * does not close them either. The same connection is given on each call, and customers are found
 * by database name once a refresh has read their rows.
 */
package com.lorvarix.common.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorvarix.common.TestDatabase;
import com.lorvarix.common.application.PropertiesManager;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The old connector manager, that getFactory() gives when connection.common.oldConnectorManager is set.
 */
public class NewConnectorManagerTest {

	@Before
	public void setUp() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS);
		PropertiesManager.getInstance().setProperty("connection.common.oldConnectorManager", "true");
		PropertiesManager.getInstance().setProperty("connection.dynamic.refreshtime", "200");
	}

	@After
	public void tearDown() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS);
	}

	@Test
	public void staticAndCustomerConnections() throws Exception {
		ConnectorManagerFactory factory = ConnectorManagerFactory.getFactory();
		assertSame(NewConnectorManager.getInstance(), factory);
		// its connections stay open
		TestDatabase.assertStaticConnections(factory, false);
		assertSame(factory.getMasterbaseCnx(), factory.getMasterbaseCnx());

		// a customer added to T_Customer is found once its thread has asked for a refresh
		TestDatabase.execute(TestDatabase.DEMO_CUSTOMER);
		// 600 ms covers three of the 200 ms refresh periods set in setUp.
		Thread.sleep(600);
		Connection byName = factory.getConnection("demo_v2");
		assertEquals("demo_v2", byName.getCatalog());
		assertSame(byName, factory.getConnection("demo_v2"));
		// An empty name gives null, and so does client code 9001 even though its row now exists.
		assertNull(factory.getConnection(""));
		assertNull(factory.getConnection(9001));
	}
}
