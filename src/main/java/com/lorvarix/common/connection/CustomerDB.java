/*
 * Holds one customer's client code together with its database name; DataSourceHost stores these
 * keyed by client code.
 */
package com.lorvarix.common.connection;

/**
 * The database of one customer.
 */
public class CustomerDB {

	private int clientCode;
	private String dbName;

	public CustomerDB(int clientCode, String dbName) {
		this.clientCode = clientCode;
		this.dbName = dbName;
	}

	public int getClientCode() {
		return clientCode;
	}

	public String getDbName() {
		return dbName;
	}

}
