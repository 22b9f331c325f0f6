/*
 * Maps two constants to MySQL JDBC driver class names.
 */
package com.lorvarix.common.connection;

public enum DriversJDBC {

	NEW_DRIVER("com.mysql.jdbc.Driver"), OLD_DRIVER("org.gjt.mm.mysql.Driver");

	private String value;

	private DriversJDBC(final String value) {
		this.value = value;
	}

	/**
	 * Returns the fully qualified driver class name set by the constructor.
	 */
	public String getValue() {
		return value;
	}

}
