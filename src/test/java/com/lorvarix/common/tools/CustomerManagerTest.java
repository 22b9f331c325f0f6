/*
 * Checks that CustomerManager and CustomerManagerHibernate give the same answers for the demo
 * customer: name, client code, database name and stored web login. For the unknown and null inputs
 * tried here, the answers are null for a name, 0 for a code, and a two-element array of nulls for
 * a login. Setup clears earlier rows, then inserts the demo customer and its user row.
 */
package com.lorvarix.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvarix.common.TestDatabase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CustomerManagerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Clears leftovers first so the inserts below do not fail on duplicate rows.
		tearDown();
		// The user row links demo.admin and its password to the customer name Demo, which
		// getLoginPassword looks up.
		TestDatabase.execute(TestDatabase.DEMO_CUSTOMER, "INSERT INTO UserWebRights.users VALUES ('demo.admin', 'secret', 'Demo')");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS, "DELETE FROM UserWebRights.users WHERE user_name = 'demo.admin'");
	}

	@Test
	public void customerManager() {
		assertEquals("Demo", CustomerManager.getCustomerName("demo_v2"));
		assertEquals(9001, CustomerManager.getCustomerCodeFromDbName("demo_v2"));
		assertEquals("Demo", CustomerManager.getCustomerNameFromId(9001));
		assertEquals("demo_v2", CustomerManager.getCustomerDbNameFromClientCode(9001));
		assertArrayEquals(new String[] {"demo.admin", "secret"}, CustomerManager.getLoginPassword("Demo"));

		assertNull(CustomerManager.getCustomerName("unknown_v2"));
		// An unknown database gives 0 rather than null or an exception.
		assertEquals(0, CustomerManager.getCustomerCodeFromDbName("unknown_v2"));
		assertNull(CustomerManager.getCustomerNameFromId(9099));
		assertArrayEquals(new String[2], CustomerManager.getLoginPassword("Nobody"));
		// A null name is answered like an unknown one, with an array of two nulls and no
		// exception.
		assertArrayEquals(new String[2], CustomerManager.getLoginPassword(null));
	}

	@Test
	public void customerManagerHibernate() {
		// Same expectations as the plain manager, so the two stay interchangeable for these
		// lookups.
		assertEquals("Demo", CustomerManagerHibernate.getCustomerName("demo_v2"));
		assertEquals(9001, CustomerManagerHibernate.getCustomerCodeFromDbName("demo_v2"));
		assertEquals("Demo", CustomerManagerHibernate.getCustomerNameFromId(9001));
		assertEquals("demo_v2", CustomerManagerHibernate.getCustomerDbNameFromClientCode(9001));
		assertArrayEquals(new String[] {"demo.admin", "secret"}, CustomerManagerHibernate.getLoginPassword("Demo"));

		assertNull(CustomerManagerHibernate.getCustomerName("unknown_v2"));
		assertEquals(0, CustomerManagerHibernate.getCustomerCodeFromDbName("unknown_v2"));
		assertArrayEquals(new String[2], CustomerManagerHibernate.getLoginPassword("Nobody"));
	}
}
