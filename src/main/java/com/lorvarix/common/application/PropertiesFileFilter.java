/*
 * Accepts a file only if it is non-null, exists, has a path ending in ".properties" and is
 * readable; a SecurityException raised during these checks rejects the file instead of
 * propagating.
 */
package com.lorvarix.common.application;

import java.io.File;
import java.io.FileFilter;

public class PropertiesFileFilter implements FileFilter {

	@Override
	public boolean accept(final File pathname) {
		try {
			if (pathname == null || !pathname.exists() || !pathname.getPath().endsWith(".properties") || !pathname.canRead()) {
				return false;
			} else {
				return true;
			}
		} catch (final SecurityException se) {
			return false;
		}
	}

}
