/*
 * Covers four helpers: FileFinder depth limits and filters over a temporary tree, the
 * readable-properties file filter, the two PropertiesMapper classes (both held to the same
 * typed-value and default rules), and Converter string conversions. The TemporaryFolder rule gives
 * each test a fresh folder and removes it afterwards.
 */
package com.lorvarix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvarix.common.application.PropertiesFileFilter;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesAndPropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Makes paths relative to the temporary root and sorts them, so the assertions do not depend
	 * on the order searchFiles returns files in.
	 */
	private List<String> names(List<File> files) {
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(tmp.getRoot().toPath().relativize(f.toPath()).toString());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void fileFinderKeepsWhatItsFiltersAcceptDownToItsDepth() throws Exception {
		tmp.newFile("a.properties");
		tmp.newFile("b.txt");
		// Creates sub and sub/deeper in one call, so the tree has files at depths 0, 1 and 2.
		tmp.newFolder("sub", "deeper");
		tmp.newFile("sub/c.properties");
		tmp.newFile("sub/deeper/d.properties");
		String root = tmp.getRoot().getPath();
		FileFilter properties = new PropertiesFileFilter();
		FileFilter txt = f -> f.getName().endsWith(".txt");

		// Depth 0 keeps only the root's files, 1 adds one level below, and -1 has no limit.
		assertEquals(List.of("a.properties"), names(new FileFinder(root, 0, properties).searchFiles()));
		assertEquals(List.of("a.properties", "sub/c.properties"), names(new FileFinder(root, 1, properties).searchFiles()));
		assertEquals(List.of("a.properties", "sub/c.properties", "sub/deeper/d.properties"), names(new FileFinder(root, -1, properties).searchFiles()));
		// With two filters, a file is kept when any of them accepts it, so both a.properties and
		// b.txt appear.
		assertEquals(List.of("a.properties", "b.txt"), names(new FileFinder(root, 0, properties, txt).searchFiles()));
		// With no filter, every file down to depth 1 is kept, while the folders themselves are not
		// listed.
		assertEquals(List.of("a.properties", "b.txt", "sub/c.properties"), names(new FileFinder(root, 1).searchFiles()));
		// A missing or null root gives an empty list rather than an exception.
		assertTrue(new FileFinder(root + "/missing", -1).searchFiles().isEmpty());
		assertTrue(new FileFinder(null, -1).searchFiles().isEmpty());
	}

	@Test
	public void propertiesFileFilterKeepsReadablePropertiesFiles() throws Exception {
		PropertiesFileFilter filter = new PropertiesFileFilter();
		File readable = tmp.newFile("ok.properties");
		File unreadable = tmp.newFile("secret.properties");
		// Denies read access so the last assertion can compare the filter with the real
		// readability of the file.
		unreadable.setReadable(false);
		assertTrue(filter.accept(readable));
		assertFalse(filter.accept(tmp.newFile("ok.txt")));
		// A name ending in .properties is refused when no such file exists.
		assertFalse(filter.accept(new File(tmp.getRoot(), "missing.properties")));
		assertFalse(filter.accept(null));
		// root reads every file
		assertEquals(Files.isReadable(unreadable.toPath()), filter.accept(unreadable));
	}

	@Test
	public void propertiesMappersGiveTypedValuesOrTheDefault() {
		Properties p = new Properties();
		p.setProperty("int", "42");
		// The value exceeds the int range, so it is read through getLong.
		p.setProperty("long", "9000000000");
		p.setProperty("short", "7");
		p.setProperty("float", "1.5");
		p.setProperty("yes", "yes");
		p.setProperty("bad", "x");

		assertEquals(42, PropertiesMapper.getInt(p, "int"));
		assertEquals(9000000000L, PropertiesMapper.getLong(p, "long"));
		assertEquals(7, PropertiesMapper.getShort(p, "short"));
		assertEquals(1.5f, PropertiesMapper.getFloat(p, "float"), 0f);
		assertTrue(PropertiesMapper.getBoolean(p, "yes"));
		// getString hands back whatever is stored, even a value the numeric getters refuse.
		assertEquals("x", PropertiesMapper.getString(p, "bad", "d"));
		assertEquals("d", PropertiesMapper.getString(p, "missing", "d"));
		// An unparseable or missing number falls back to the given default, here 3.
		assertEquals(3, PropertiesMapper.getInt(p, "bad", 3));
		assertEquals(3L, PropertiesMapper.getLong(p, "missing", 3L));
		assertEquals((short) 3, PropertiesMapper.getShort(p, "bad", (short) 3));
		assertEquals(2.5f, PropertiesMapper.getFloat(p, "bad", 2.5f), 0f);
		assertTrue(PropertiesMapper.getBoolean(p, "missing", true));
		// Unlike the numeric getters, a boolean that is present but unrecognised gives false, not
		// the default true.
		assertFalse(PropertiesMapper.getBoolean(p, "bad", true));

		// The PropertiesMapper in common.tools must match the one above on the same properties.
		assertEquals(42, com.lorvarix.common.tools.PropertiesMapper.getInt(p, "int"));
		assertEquals(9000000000L, com.lorvarix.common.tools.PropertiesMapper.getLong(p, "long"));
		assertEquals(7, com.lorvarix.common.tools.PropertiesMapper.getShort(p, "short"));
		assertEquals(1.5f, com.lorvarix.common.tools.PropertiesMapper.getFloat(p, "float"), 0f);
		assertTrue(com.lorvarix.common.tools.PropertiesMapper.getBoolean(p, "yes"));
		assertEquals("d", com.lorvarix.common.tools.PropertiesMapper.getString(p, "missing", "d"));
		assertEquals(3, com.lorvarix.common.tools.PropertiesMapper.getInt(p, "bad", 3));
		assertEquals(3L, com.lorvarix.common.tools.PropertiesMapper.getLong(p, "missing", 3L));
		assertEquals((short) 3, com.lorvarix.common.tools.PropertiesMapper.getShort(p, "bad", (short) 3));
		assertEquals(2.5f, com.lorvarix.common.tools.PropertiesMapper.getFloat(p, "bad", 2.5f), 0f);
		assertTrue(com.lorvarix.common.tools.PropertiesMapper.getBoolean(p, "missing", true));
		assertFalse(com.lorvarix.common.tools.PropertiesMapper.getBoolean(p, "bad", true));
	}

	@Test
	public void converter() {
		// "1", "TRUE" and "Yes" count as true in mixed case; "0" and null give false.
		assertTrue(Converter.string2boolean("1"));
		assertTrue(Converter.string2boolean("TRUE"));
		assertTrue(Converter.string2boolean("Yes"));
		assertFalse(Converter.string2boolean("0"));
		assertFalse(Converter.string2boolean(null));
		// convert and unconvert pair 12 with "12" and null with the empty string, so unconvert("")
		// gives null.
		assertEquals("12", Converter.convert(12));
		assertEquals("", Converter.convert(null));
		assertEquals(Integer.valueOf(12), Converter.unconvert("12"));
		assertNull(Converter.unconvert(""));
		assertNull(Converter.unconvert(null));
	}
}
