package com.lorvarix.common.connection;

import java.sql.Connection;

/**
 * Connection to one database for the connector managers, opened with the common connection settings.
 */
public class Connector extends com.lorvarix.common.database.Connector {

	// System.nanoTime() when this connector was made
	private final long age = System.nanoTime();

	public Connector(String driverName, String host, int port, String dbName, String login, String password) {
		super(driverName, host, port, dbName, login, password, ConnectionPropertiesManager.isAutoReconnect(),
		    ConnectionPropertiesManager.getConnectTimeout(), ConnectionPropertiesManager.getSocketTimeout());
	}

	public Connection getConnection() {
		return getConnection(false);
	}

	@Override
	protected void release() {
		super.release();
	}

	public String getName() {
		return getDbName();
	}

	public long getAge() {
		return age;
	}

}
