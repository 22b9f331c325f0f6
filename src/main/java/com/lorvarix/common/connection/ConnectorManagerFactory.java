package com.lorvarix.common.connection;

import com.lorvarix.common.application.CommonPropertiesManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Base of the connector managers: connections to the static databases and to the customer databases.
 * 
 * getFactory() gives the one manager that the connection settings choose.
 */
public abstract class ConnectorManagerFactory extends Thread {

	/**
	 * A single logger shared by every manager subclass.
	 */
	private static Logger logger = Logger.getLogger(ConnectorManagerFactory.class);

	// JDBC driver loaded by the managers
	protected static final String DRIVER = CommonPropertiesManager.isConnector204() ? DriversJDBC.OLD_DRIVER.getValue() : DriversJDBC.NEW_DRIVER.getValue();

	/**
	 * Set only inside getFactory() under the class lock, and never reset there. Every later call
	 * returns this instance, so connection settings changed after the first call have no effect on
	 * which manager is used.
	 */
	private static ConnectorManagerFactory factory = null;

	/**
	 * @return the shared manager, made on the first call: the old connector manager, or the class the settings name
	 */
	public static synchronized ConnectorManagerFactory getFactory() {
		if (factory == null) {
			if (ConnectionPropertiesManager.isOldConnectorManager()) {
				factory = NewConnectorManager.getInstance();
			}
			else {
				try {
					// The named class needs an accessible no-argument constructor. If it is not a
					// ConnectorManagerFactory, the cast throws ClassCastException, which this
					// catch does not handle.
					factory = (ConnectorManagerFactory) Class.forName(ConnectionPropertiesManager.getConnectorManager()).getDeclaredConstructor().newInstance();
				}
				catch (ReflectiveOperationException e) {
					logger.error("Error while creating the connector manager " + ConnectionPropertiesManager.getConnectorManager(), e);
					// factory is still null here, so the next call tries the creation again.
					throw new IllegalStateException("No connector manager " + ConnectionPropertiesManager.getConnectorManager(), e);
				}
			}
		}
		return factory;
	}

	/**
	 * Closes the statement, with its result set, and the connection unless the old connector manager shares it;
	 * for the finally blocks of the callers: either may be null or closed already
	 */
	public static void close(Statement stmt, Connection connection) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		}
		catch (SQLException e) {
			logger.error("Error while closing a statement", e);
		}
		// This second try runs even if closing the statement failed, so the connection is still
		// closed.
		try {
			// The old connector manager's connections are shared and stay open, so this only
			// closes connections from the other managers.
			if (connection != null && !ConnectionPropertiesManager.isOldConnectorManager()) {
				connection.close();
			}
		}
		catch (SQLException e) {
			logger.error("Error while closing a connection", e);
		}
	}

	public abstract Connection getMasterbaseCnx();

	public abstract Connection getUserwebrightsCnx();

	public abstract Connection getGprsCnx();

	public abstract Connection getStatisticsCnx();

	public abstract Connection getMasterwebCnx();

	public abstract Connection getNocCnx();

	public abstract Connection getCommonCnx();

	public abstract Connection getConnection(String dbName);

	public abstract Connection getConnection(int clientCode);

}
