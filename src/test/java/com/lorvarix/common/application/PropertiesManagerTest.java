/*
 * Tests PropertiesManager on a properties file that the test writes into /etc/properties. setUp
 * writes the file and reloads the shared manager. Each test then reads typed values, lists and
 * names from it, and one test rewrites and reloads the file. tearDown deletes the file, and it
 * removes the directory only if this class created it.
 */
package com.lorvarix.common.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorvarix.common.connection.ConnectionPropertiesManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reads a file that the test puts in /etc/properties, beside the bundles of the jar.
 */
public class PropertiesManagerTest {

	private static final File DIRECTORY = new File("/etc/properties");
	private static final File FILE = new File(DIRECTORY, "lorvarix-common-test.properties");
	private static boolean madeDirectory;

	private static final PropertiesManager manager = PropertiesManager.getInstance();

	@BeforeClass
	public static void setUp() throws Exception {
		// mkdirs returns true only when it creates the directory, so a /etc/properties that
		// already existed is left in place by tearDown.
		madeDirectory = DIRECTORY.mkdirs();
		write("test.int=42", "test.long=9000000000", "test.short=7", "test.float=1.5", "test.bool=yes", "test.bad=x", "test.list=a;b;c",
				"test.empty=", "test.password=hidden");
		// The file is written after the singleton already exists, so reload is needed before its
		// keys can be read.
		manager.reload();
	}

	@AfterClass
	public static void tearDown() {
		FILE.delete();
		if (madeDirectory) {
			DIRECTORY.delete();
		}
	}

	private static void write(String... lines) throws Exception {
		Files.write(FILE.toPath(), Arrays.asList(lines));
	}

	@Test
	public void typedValuesWithAndWithoutDefaults() {
		assertEquals(42, manager.getInt("test.int"));
		assertEquals(9000000000L, manager.getLong("test.long"));
		assertEquals(7, manager.getShort("test.short"));
		assertEquals(1.5f, manager.getFloat("test.float"), 0f);
		assertTrue(manager.getBoolean("test.bool"));
		// getString gives the raw text, even when the value would fail as a number.
		assertEquals("x", manager.getString("test.bad"));
		assertNull(manager.getString("test.missing"));

		assertEquals("d", manager.getString("test.missing", "d"));
		// A variant with a default returns that default for a missing or malformed value, so "x"
		// gives 3 here rather than throwing.
		assertEquals(3, manager.getInt("test.bad", 3));
		assertEquals(3L, manager.getLong("test.missing", 3L));
		assertEquals((short) 3, manager.getShort("test.bad", (short) 3));
		assertEquals(2.5f, manager.getFloat("test.bad", 2.5f), 0f);
		assertTrue(manager.getBoolean("test.missing", true));
		// A malformed boolean gives false, not the default; the default true only applies to a
		// missing key, as on the line above.
		assertFalse(manager.getBoolean("test.bad", true));
		// Without a default, a missing float throws NumberFormatException, and so does the
		// malformed int below.
		try {
			manager.getFloat("test.missing");
			fail("a missing float");
		} catch (NumberFormatException e) {
			// expected
		}
		try {
			manager.getInt("test.bad");
			fail("a malformed int");
		} catch (NumberFormatException e) {
			// expected
		}
	}

	@Test
	public void stringListAndNames() {
		assertEquals(Arrays.asList("a", "b", "c"), manager.getStringList("test.list"));
		// An empty value and a missing key both give an empty list, not null.
		assertEquals(Collections.emptyList(), manager.getStringList("test.empty"));
		assertEquals(Collections.emptyList(), manager.getStringList("test.missing"));
		assertTrue(manager.getPropertiesNames().contains("test.list"));
		// The file has test.password, but getPropertiesNames leaves it out.
		assertFalse(manager.getPropertiesNames().contains("test.password"));
	}

	@Test
	public void reloadPicksUpAChangeAndKeepsTheBundles() throws Exception {
		assertEquals("/static", CommonPropertiesManager.getWebStaticURL());
		// The rewritten file holds test.int only. After reload, test.list is gone, so the file's
		// values are replaced, not merged, while values from the bundles in the jar remain.
		write("test.int=43");
		manager.reload();
		assertEquals(43, manager.getInt("test.int"));
		assertNull(manager.getString("test.list"));
		assertEquals("/static", CommonPropertiesManager.getWebStaticURL());
		assertEquals("MasterBase_v2", ConnectionPropertiesManager.getStaticMasterbaseName());
		// Puts the full file back, because JUnit does not fix test order and the other tests
		// expect the first contents.
		write("test.int=42", "test.long=9000000000", "test.short=7", "test.float=1.5", "test.bool=yes", "test.bad=x", "test.list=a;b;c",
				"test.empty=", "test.password=hidden");
		manager.reload();
	}

	@Test
	public void providerKeysThroughConnectionPropertiesManager() {
		assertEquals("127.0.0.1", ConnectionPropertiesManager.getStaticMasterbaseHost());
		// The provider names "LorvarixFR" and "" give the same host as the call without a
		// provider, "PTV" has hosts of its own, and "OTHER" has no Noc host.
		assertEquals("127.0.0.1", ConnectionPropertiesManager.getStaticMasterbaseHost("LorvarixFR"));
		assertEquals("127.0.0.1", ConnectionPropertiesManager.getStaticMasterbaseHost(""));
		assertEquals("localhost", ConnectionPropertiesManager.getStaticMasterbaseHost("PTV"));
		assertEquals("localhost", ConnectionPropertiesManager.getStaticUserwebrightsHost("PTV"));
		assertEquals(3306, ConnectionPropertiesManager.getDynamicPort("PTV"));
		assertEquals(5000, ConnectionPropertiesManager.getConnectTimeout("PTV"));
		assertFalse(ConnectionPropertiesManager.isAutoReconnect("PTV"));
		assertNull(ConnectionPropertiesManager.getStaticNocHost("OTHER"));
		// the driver the connector managers load
		assertFalse(CommonPropertiesManager.isConnector204());
	}
}
