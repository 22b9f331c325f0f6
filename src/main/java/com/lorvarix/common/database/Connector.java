/*
 * Holds one JDBC connection to a MySQL database, built from host, port, database name, credentials
 * and timeouts given at construction. The connection is opened lazily by getConnection, which
 * reuses the current one while it still answers and otherwise closes it and connects again through
 * a driver loaded once by class name. Failures are printed to the console rather than thrown.
 * release drops the connection entirely, while close only closes it.
 */
package com.lorvarix.common.database;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Date;
import java.util.Properties;

/**
 * Contain MySQL connection, loading, disconnection
 */
public class Connector {
	
	/**
	 * Prefix for every console message, e.g. "[Connector]: ".
	 */
	private static final String cn = "[" + Connector.class.getSimpleName() +"]: ";	

	// Date of last use of this connection
	private Date lastUseDate = null;
	// Connection
	private Connection connection = null;
	// Driver
	private Driver driver = null;
	// *******************************************************************
	// Driver information
	// *******************************************************************
	private String driverName = null;
	private String host = null;
	/**
	 * A port of 0 leaves the port out of both the URL and the connection properties.
	 */
	private int port = 3306;
	private String dbName = null;
	private String login = null;
	private String password = null;
	private boolean autoReconnect = false;
	private long connectTimeout = 0 ;
	private long socketTimeout = 0 ;

	/**
	 * Create a new MySQL db object
	 */
	public Connector(String driverName, String host, int port, String dbName,
			String login, String password, boolean autoReconnect, long connectTimeout, long socketTimeout) {

		this.driverName = driverName;
		this.host = host;
		this.port = port;
		this.dbName = dbName;
		this.login = login;
		this.password = password;
		this.autoReconnect = autoReconnect;
		this.connectTimeout = connectTimeout;
		this.socketTimeout = socketTimeout;
	}

	private String getURL() {

		String url = "";
		url = url + "jdbc:mysql://" + host;
		// the driver reads the port from the URL only
		if (this.port != 0)
			url = url + ":" + port;
		url = url + "/" + dbName;

		return url;
	}

	/**
	 * A null login or password is simply left out. autoReconnect and both timeouts are always set,
	 * as strings.
	 */
	private Properties getConnectionProperties() {

		Properties properties;

		properties = new Properties();

		if (this.port != 0)
			properties.put("port", String.valueOf(this.port));

		if (this.login != null)
			properties.put("user", this.login);

		if (this.password != null)
			properties.put("password", this.password);

		properties.put("autoReconnect", String.valueOf(this.autoReconnect));

		properties.put("connectTimeout", String.valueOf(this.connectTimeout) );
		properties.put("socketTimeout", String.valueOf(this.socketTimeout));


		return properties;
	}

	private void updateLastUseDate() {

		this.lastUseDate = new Date();

	}

	/**
	 * On failure the field keeps whatever it held before, which may be a closed connection or
	 * null, so callers must check what they get back.
	 */
	public synchronized Connection getConnection(boolean reconnect) {
		
		boolean isConnected = false;
		
		try {
			
			// getMetaData probes the live connection. An SQLException here falls to the catch,
			// leaves isConnected false and forces a reconnect.
			if( reconnect==false && connection != null && connection.isClosed() == false && connection.getMetaData() != null){
				isConnected = true;
			}

					
		}catch (SQLException sqle ){
			System.out.println(cn + "Connection problem, reconnecting...");
		}
		
		
		if (!isConnected) {
			
			try {

				if (connection != null) {
					connection.close();
				}

				// getDriver returns null if loading failed. The resulting NullPointerException is
				// caught below.
				connection = getDriver().connect(getURL(), getConnectionProperties());

			} catch (SQLException sqle) {

				System.out.println(cn + "Error while connecting to " + getURL() + ": " + sqle);
				
				System.out.println(cn + "Cause = " +sqle.getCause());

			} catch (NullPointerException npe){
				System.out.println(cn + "Error, MySQL Driver is null: " +npe);
			}

		}

		// The use date is refreshed even when connecting failed.
		this.updateLastUseDate();

		return connection;
	}

	/**
	 * The driver is created once by reflection. After a failure the field stays null, so the next
	 * call tries again.
	 */
	private Driver getDriver() {
		if(driver==null){
			try {
				driver = (Driver) Class.forName(driverName).newInstance();
			} catch (InstantiationException e) {
				System.out.println(cn + "Can't create driver: " + e);
			} catch (IllegalAccessException e) {
				System.out.println(cn + "Can't create driver: " + e);
			} catch (ClassNotFoundException e) {
				System.out.println(cn + "Can't create driver: " + e);
			}
		}
		return driver;
	}

	/**
	 * Nulling the field makes the next getConnection open a fresh connection. close, by contrast,
	 * keeps the reference, which getConnection then sees as closed.
	 */
	protected void release() {
		try {

			connection.close();

		} catch (SQLException sqle) {
			System.out.println(cn + "Error while releasing connection to "
					+ dbName + ": " + sqle );
		} catch (NullPointerException npe){
			System.out.println(cn + "Error while releasing connection to "
					+ dbName + ": " + npe );
		}

		connection = null;
	}

	public Date getLastUseDate() {
		return lastUseDate;
	}

	public String getDbName() {
		return dbName;
	}

	public String getHost() {
		return host;
	}
	
	public synchronized void close (){
		
		// Close connection
		if (connection != null) {
			try {

				connection.close();

			} catch (SQLException sqle) {
				System.out.println(cn + "Error while closing connection: "+sqle);
			}
		}
		
	}

}
