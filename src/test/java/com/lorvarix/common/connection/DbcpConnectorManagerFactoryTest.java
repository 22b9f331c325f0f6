/*
 * Tests the default manager: the same instance on each getFactory() call, the static connections,
 * and a customer found once its row exists. It then checks its pool for demo_v2 through the MBean.
 * The manager keeps one pool per customer database, and both the lookup by code and the lookup by
 * name borrow from it.
 */
package com.lorvarix.common.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvarix.common.TestDatabase;
import com.lorvarix.common.application.PropertiesManager;
import com.lorvarix.common.connection.mbean.BasicDataSourceMBean;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The manager that getFactory() chooses by default.
 */
public class DbcpConnectorManagerFactoryTest {

	@Before
	public void setUp() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS);
		PropertiesManager.getInstance().setProperty("connection.dynamic.refreshtime", "200");
	}

	@After
	public void tearDown() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS);
	}

	@Test
	public void staticAndCustomerConnections() throws Exception {
		ConnectorManagerFactory factory = ConnectorManagerFactory.getFactory();
		assertEquals(DbcpConnectorManagerFactory.class, factory.getClass());
		// getFactory() returns the manager cached by its first call.
		assertSame(factory, ConnectorManagerFactory.getFactory());
		TestDatabase.assertStaticConnections(factory, true);
		assertNull(factory.getConnection(9001));

		// a customer added to T_Customer is found after the manager's refresh
		TestDatabase.execute(TestDatabase.DEMO_CUSTOMER);
		Connection byCode = TestDatabase.awaitConnection(factory, 9001);
		assertNotNull(byCode);
		byCode.close();
		// no more refresh while the pools are looked at
		PropertiesManager.getInstance().setProperty("connection.dynamic.refreshtime", "60000");
		// Gives the manager time to take up the longer period, so no refresh changes the pools
		// while they are checked.
		Thread.sleep(400);

		byCode = factory.getConnection(9001);
		assertEquals("demo_v2", byCode.getCatalog());
		Connection byName = factory.getConnection("demo_v2");
		assertEquals("demo_v2", byName.getCatalog());
		// A database name with no customer row gives null.
		assertNull(factory.getConnection("unknown_v2"));

		BasicDataSourceMBean mbean = ((DbcpConnectorManagerFactory) factory).getCurrentDSMBeans().iterator().next();
		// The two open connections, by code and by name, come from the same demo_v2 pool; its URL
		// names the database, unlike the pool of DbcpConnectorManagerFactory2.
		assertEquals(2, mbean.getNumActive());
		assertTrue(mbean.toString().startsWith("url : jdbc:mysql://127.0.0.1:3306/demo_v2\n"));
		byCode.close();
		byName.close();
		// Closing both returns them to the pool, so no connection stays active.
		assertEquals(0, mbean.getNumActive());
	}
}
