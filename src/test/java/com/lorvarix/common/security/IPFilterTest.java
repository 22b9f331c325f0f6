/*
 * Tests IP filtering per customer database, using rows that TestDatabase writes straight into
 * MasterBase_v2 and demo_v2. IPFilterManager says from the customer rows whether a database
 * filters. IPFilter allows an address in three cases: it lies in the admin hosts from the
 * settings, it lies in the customer's T_AutorizedHosts, or that customer lists no hosts. Setup
 * adds a customer that does not filter and one pointing at Common, whose hosts table cannot be
 * read. It also adds two authorized entries for demo_v2.
 */
package com.lorvarix.common.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvarix.common.StandardOutput;
import com.lorvarix.common.TestDatabase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class IPFilterTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Clears what an earlier run may have left, so the inserts below do not collide with
		// existing rows.
		tearDown();
		// demo_v2 filters its addresses, open_v2 does not; Common holds no T_AutorizedHosts
		TestDatabase.execute(TestDatabase.DEMO_CUSTOMER, "INSERT INTO MasterBase_v2.T_Customer VALUES (9002, 'Open', 'open_v2', '127.0.0.1', 0)",
				"INSERT INTO MasterBase_v2.T_Customer VALUES (9003, 'Broken', 'Common', '127.0.0.1', 1)",
				"INSERT INTO demo_v2.T_AutorizedHosts VALUES ('203.0.113.0/24'), ('198.51.100.7')");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		TestDatabase.execute(TestDatabase.REMOVE_CUSTOMERS, "DELETE FROM demo_v2.T_AutorizedHosts");
	}

	@Test
	public void ipFilteringPerDatabase() {
		IPFilterManager manager = IPFilterManager.getInstance();
		assertTrue(manager.isIPFiltering("demo_v2"));
		assertFalse(manager.isIPFiltering("open_v2"));
		assertFalse(manager.isIPFiltering("unknown_v2"));
		// Unknown and null names give false rather than an exception, the same answer as a
		// customer that does not filter.
		assertFalse(manager.isIPFiltering(null));
	}

	@Test
	public void adminAndIModeHostsFromTheSettings() {
		IPFilter filter = new IPFilter();
		assertTrue(filter.isIPAdminAuthorized(new Network("127.0.0.1")));
		assertTrue(filter.isIPAdminAuthorized(new Network("10.10.3.4")));
		assertFalse(filter.isIPAdminAuthorized(new Network("10.11.0.1")));
		assertTrue(filter.isIPIModeAuthorized(new Network("192.168.50.7")));
		assertFalse(filter.isIPIModeAuthorized(new Network("192.168.51.7")));
		// no customer: every address
		assertTrue(filter.isIPAuthorized(new Network("192.0.2.1")));
	}

	@Test
	public void customerHosts() throws Exception {
		IPFilter filter = new IPFilter("demo_v2");
		assertTrue(filter.isIPAuthorized(new Network("203.0.113.9")));
		assertTrue(filter.isIPAuthorized(new Network("198.51.100.7")));
		assertFalse(filter.isIPAuthorized(new Network("198.51.100.8")));
		// the admin hosts reach every customer
		assertTrue(filter.isIPAuthorized(new Network("10.10.0.1")));

		// without hosts, every address is allowed
		TestDatabase.execute("DELETE FROM demo_v2.T_AutorizedHosts");
		// The filter keeps the hosts it has read, so it must reload before the deleted rows stop
		// applying.
		filter.reload();
		assertTrue(filter.isIPAuthorized(new Network("198.51.100.8")));

		assertTrue(new IPFilter("open_v2").isIPAuthorized(new Network("198.51.100.8")));
	}

	@Test
	public void hostsThatCannotBeReadAllowOnlyTheAdminHosts() {
		IPFilter filter = new IPFilter("Common");
		// Common has no T_AutorizedHosts, so reading fails. The filter then falls back to the
		// admin hosts alone instead of allowing every address.
		assertFalse(filter.isIPAuthorized(new Network("198.51.100.8")));
		assertTrue(filter.isIPAuthorized(new Network("10.10.0.1")));
	}

	@Test
	public void mainPrintsItsLine() {
		String out = StandardOutput.of(() -> IPFilter.main(new String[0]));
		// The expected value is taken from the manager itself, so the test holds whatever
		// sample_v2's setting is; only the last printed line is checked.
		assertTrue(out.endsWith("dbName: sample_v2 => " + IPFilterManager.getInstance().isIPFiltering("sample_v2") + System.lineSeparator()));
	}
}
