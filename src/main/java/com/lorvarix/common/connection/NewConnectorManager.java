/*
 * Keeps one JDBC Connector per fixed database and one per customer database, and recreates any
 * connector whose age stamp has reached timeAutoreconnect. Customer connectors are looked up by
 * database name in hDynamicConnectors and built on demand for the server that hServers maps the
 * name to; releasing the oldest ones first keeps their number in check against POOL_SIZE. hServers
 * is filled from T_Customer through the masterbase connector. run() does not reload it and only
 * marks it stale, so the next getConnection(String) reloads it. A single shared instance is
 * created when the class loads and replaced by reload().
 */
package com.lorvarix.common.connection;

import com.lorvarix.common.tools.MnHashtable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

public class NewConnectorManager extends ConnectorManagerFactory {

	private static final String cn = "[" + NewConnectorManager.class.getSimpleName() + "]: ";

	/**
	 * Built eagerly at class load, so loading the class already queries T_Customer and starts the
	 * refresh thread.
	 */
	private static NewConnectorManager instance = new NewConnectorManager();

	/**
	 * Set again at the end of the constructor, so it reports when construction, including the
	 * first server refresh, finished.
	 */
	private Date loadDate = new Date();

	private boolean process = true;
	/**
	 * Set by a successful server refresh; run() clears it every cycle so the next name lookup
	 * rereads T_Customer.
	 */
	protected boolean isLoaded = false;
	private Connector masterbaseCnx = null;
	private Connector userwebrightsCnx = null;
	private Connector gprsCnx = null;
	private Connector statisticsCnx = null;
	private Connector masterwebCnx = null;
	private Connector nocCnx = null;
	private Connector commonCnx = null;

	/**
	 * Read once at class load, so later property changes do not move the cap.
	 */
	private static final int POOL_SIZE = ConnectionPropertiesManager.getConnectionPoolSize();

	private static final String FLD_DATABASE_NAME = "DataBaseName";
	private static final String FLD_DATABASE_SERVER = "CustURL";
	private static final String query = "SELECT " + FLD_DATABASE_NAME + ", " + FLD_DATABASE_SERVER + " FROM T_Customer;";

	private MnHashtable<String, Connector> hDynamicConnectors = new MnHashtable<String, Connector>();
	private MnHashtable<String, String> hServers = new MnHashtable<String, String>();

	/**
	 * Compared with differences of System.nanoTime(), so it stands for 170,000,000,000 ns, that is
	 * 170 seconds.
	 */
	private final long timeAutoreconnect = 170000000000l;

	/**
	 * The refresh runs before the thread starts, so the server table is loaded when the
	 * constructor returns unless the query fails.
	 */
	protected NewConnectorManager() {
		refreshServers();
		startRefreshing();
		loadDate = new Date();
	}

	/**
	 * Reloads everything
	 */
	public void reload() {
		// The old loop sees process false after its current sleep and exits; dynamic and then
		// static connectors are released before a new instance, with its own refresh thread, takes
		// the shared slot.
		stopRefreshing();
		flushPool();
		for (Connector c : new Connector[] {masterbaseCnx, userwebrightsCnx, gprsCnx, statisticsCnx, masterwebCnx, nocCnx, commonCnx}) {
			if (c != null)
				c.release();
		}
		instance = new NewConnectorManager();
	}

	public static NewConnectorManager getInstance() {
		return instance;
	}

	/**
	 * Rebuilds the connector when none exists yet or its age has reached timeAutoreconnect,
	 * releasing the old one first: one stamped 200 s ago is replaced, one stamped 100 s ago is
	 * reused. The six other static getters follow the same pattern.
	 */
	@Override
	public Connection getMasterbaseCnx() {
		boolean reconnect = false;
		if (masterbaseCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - masterbaseCnx.getAge();
			if (age >= timeAutoreconnect) {
				masterbaseCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			masterbaseCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticMasterbaseHost(), ConnectionPropertiesManager.getStaticMasterbasePort(),
			    ConnectionPropertiesManager.getStaticMasterbaseName(), ConnectionPropertiesManager.getStaticMasterbaseUser(),
			    ConnectionPropertiesManager.getStaticMasterbasePassword());
		}

		return masterbaseCnx.getConnection();
	}

	@Override
	public Connection getUserwebrightsCnx() {
		boolean reconnect = false;
		if (userwebrightsCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - userwebrightsCnx.getAge();
			if (age >= timeAutoreconnect) {
				userwebrightsCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			userwebrightsCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticUserwebrightsHost(), ConnectionPropertiesManager.getStaticUserwebrightsPort(),
			    ConnectionPropertiesManager.getStaticUserwebrightsName(), ConnectionPropertiesManager.getStaticUserwebrightsUser(),
			    ConnectionPropertiesManager.getStaticUserwebrightsPassword());
		}

		return userwebrightsCnx.getConnection();
	}

	@Override
	public Connection getGprsCnx() {
		boolean reconnect = false;
		if (gprsCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - gprsCnx.getAge();
			if (age >= timeAutoreconnect) {
				gprsCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			gprsCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticGprsHost(), ConnectionPropertiesManager.getStaticGprsPort(),
			    ConnectionPropertiesManager.getStaticGprsName(), ConnectionPropertiesManager.getStaticGprsUser(),
			    ConnectionPropertiesManager.getStaticGprsPassword());
		}

		return gprsCnx.getConnection();
	}

	@Override
	public Connection getStatisticsCnx() {
		boolean reconnect = false;
		if (statisticsCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - statisticsCnx.getAge();
			if (age >= timeAutoreconnect) {
				statisticsCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			statisticsCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticStatisticsHost(), ConnectionPropertiesManager.getStaticStatisticsPort(),
			    ConnectionPropertiesManager.getStaticStatisticsName(), ConnectionPropertiesManager.getStaticStatisticsUser(),
			    ConnectionPropertiesManager.getStaticStatisticsPassword());
		}

		return statisticsCnx.getConnection();
	}

	@Override
	public Connection getMasterwebCnx() {
		boolean reconnect = false;
		if (masterwebCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - masterwebCnx.getAge();
			if (age >= timeAutoreconnect) {
				masterwebCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			masterwebCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticMasterwebHost(), ConnectionPropertiesManager.getStaticMasterwebPort(),
			    ConnectionPropertiesManager.getStaticMasterwebName(), ConnectionPropertiesManager.getStaticMasterwebUser(),
			    ConnectionPropertiesManager.getStaticMasterwebPassword());
		}

		return masterwebCnx.getConnection();
	}

	@Override
	public Connection getNocCnx() {
		boolean reconnect = false;
		if (nocCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - nocCnx.getAge();
			if (age >= timeAutoreconnect) {
				nocCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			nocCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticNocHost(), ConnectionPropertiesManager.getStaticNocPort(),
			    ConnectionPropertiesManager.getStaticNocName(), ConnectionPropertiesManager.getStaticNocUser(), ConnectionPropertiesManager.getStaticNocPassword());
		}

		return nocCnx.getConnection();
	}

	@Override
	public Connection getCommonCnx() {
		boolean reconnect = false;
		if (commonCnx == null)
			reconnect = true;
		else {
			long age = System.nanoTime() - commonCnx.getAge();
			if (age >= timeAutoreconnect) {
				commonCnx.release();
				reconnect = true;
			}
		}

		if (reconnect) {
			commonCnx = new Connector(DRIVER, ConnectionPropertiesManager.getStaticCommonHost(), ConnectionPropertiesManager.getStaticCommonPort(),
			    ConnectionPropertiesManager.getStaticCommonName(), ConnectionPropertiesManager.getStaticCommonUser(),
			    ConnectionPropertiesManager.getStaticCommonPassword());
		}

		return commonCnx.getConnection();
	}

	/**
	 * Refreshes the table of servers
	 */
	public void refreshServers() {
		Connection connection = getMasterbaseCnx();
		System.out.print(cn + "Refreshing... ");

		// The lock covers both the clear and the refill. The table is emptied before the query, so
		// it stays empty after a failed query; isLoaded is set only on success, so a later lookup
		// retries.
		synchronized (hServers) {
			hServers.clear();
			Statement stmt = null;
			try {
				stmt = connection.createStatement();
				ResultSet rs = stmt.executeQuery(query);

				while (rs.next()) {
					String dbName = rs.getString(FLD_DATABASE_NAME);
					String dbServer = rs.getString(FLD_DATABASE_SERVER);

					if (dbName != null && dbServer != null)
						hServers.put(dbName, dbServer);
				}

				isLoaded = true;

				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
				System.out.println("OK");
			} catch (SQLException e) {
				System.out.println("FAILED");
				System.out.println(cn + "Error while refreshing servers: " + e);
			} finally {
				// the connection stays: the manager shares it
				close(stmt, null);
			}
		}
		connection = null;
	}

	/**
	 * This method releases every dynamic connector and empties the pool
	 */
	private void flushPool() {
		// Every connector is released before the table is emptied, so the sort order does not
		// change the result.
		synchronized (hDynamicConnectors) {
			ArrayList<Connector> connectors = hDynamicConnectors.getArrayList("age", MnHashtable.SORT_DESC);
			Connector c = null;
			for (int i = 0; i < connectors.size(); i++) {
				c = connectors.get(i);
				c.release();
			}
			hDynamicConnectors.clear();
		}
	}

	/**
	 * This method applies an ascending tri on the dynamic connectors and
	 * returns the name of the oldest one
	 */
	private String getOldestConnectorName() {
		String dbName = null;
		final ArrayList<?> oldestConnectors = hDynamicConnectors.getArrayList("age", MnHashtable.SORT_ASC);

		// Returns null when the sorted list is null or its first element is not a Connector.
		if (oldestConnectors != null) {
			try {
				dbName = ((Connector) oldestConnectors.get(0)).getName();
				System.out.println(cn + "getOldestConnectorName dbName: " + dbName);
			} catch (ClassCastException e) {
				System.out.println(cn + "getOldestConnectorName ERROR: " + e);
			}
		}

		return dbName;
	}

	/**
	 * This method releases the oldest connector in the pool
	 */
	protected void releaseOldestConnector() {
		int count = hDynamicConnectors.size();
		String dbName = null;
		Connector connector = null;
		int nbTry = 0;

		// Evicts the oldest connectors until the count drops below POOL_SIZE, leaving room for one
		// more, but makes at most three attempts per call. With POOL_SIZE 10 and 10 entries, one
		// eviction brings the count to 9 and the loop ends; an attempt that finds no name still
		// counts.
		while (count >= POOL_SIZE && nbTry < 3) {
			dbName = getOldestConnectorName();
			if (dbName != null) {
				connector = hDynamicConnectors.get(dbName);
				if (connector != null) {
					connector.release();
					connector = null;
				}

				hDynamicConnectors.remove(dbName);
				count = hDynamicConnectors.size();
			}
			nbTry++;
		}
	}

	/**
	 * This method checks if the connection exists, if not creates it in the
	 * table
	 */
	@Override
	public Connection getConnection(final String dbName) {
		// Returns null for a null or empty name. A stale server table is reloaded first. A cached
		// connector is reused; otherwise room is made and a new one is built for the name's server
		// with the dynamic port and credentials.
		Connector connector = null;
		Connection connection = null;

		if (dbName != null && !dbName.equals("")) {// need a correct database
			                                       // name
			if (!isLoaded)
				refreshServers();

			if (hDynamicConnectors != null) {// check if the hashtable is not
				                             // null
				connector = hDynamicConnectors.get(dbName);// get the connection
				                                           // in the table

				if (connector == null) {
					releaseOldestConnector();
					connector = new Connector(DRIVER, hServers.get(dbName), ConnectionPropertiesManager.getDynamicPort(), dbName, ConnectionPropertiesManager.getDynamicUser(),
					    ConnectionPropertiesManager.getDynamicPassword());
				}
			}
		}

		if (connector != null) {
			long age = System.nanoTime() - connector.getAge();
			// An expired connector is released, dropped and rebuilt after making room; the rebuild
			// uses the common driver rather than DRIVER.
			if (age >= timeAutoreconnect) {
				System.out.println(cn + "Timeout of mysql connection is expired");
				connector.release();
				hDynamicConnectors.remove(dbName);
				releaseOldestConnector();
				connector = new Connector(ConnectionPropertiesManager.getCommonDriver(), hServers.get(dbName), 
						ConnectionPropertiesManager.getDynamicPort(), dbName, ConnectionPropertiesManager.getDynamicUser(), ConnectionPropertiesManager.getDynamicPassword());
			}
			connection = connector.getConnection();// opens the connection
			// Stores the connector on every call, which adds a newly built one or replaces an
			// expired one under the same name.
			hDynamicConnectors.put(dbName, connector);
		}

		connector = null;

		return connection;
	}

	/**
	 * Returns null for every client code; this manager resolves customer databases only by name.
	 */
	@Override
	public Connection getConnection(final int clientCode) {
		return null;
	}

	/**
	 * Each cycle only sleeps and marks the server table stale, leaving the reload to the next name
	 * lookup. Errors reading the sleep time are printed and the loop continues; an interruption
	 * stops it.
	 */
	@Override
	public void run() {
		try {
			while (process) {
				try {
					Thread.sleep(ConnectionPropertiesManager.getDynamicRefreshTime());
					System.out.println(cn + "running...");
					isLoaded = false;
				} catch (NumberFormatException e) {
					System.out.println(cn + "Error while retrieving sleeptime: " + e);
				} catch (NullPointerException e) {
					System.out.println(cn + "Error while retrieving sleeptime: " + e);
				}
			}
		} catch (InterruptedException ex) {
			process = false;
			System.out.println(cn + "Interruption: " + ex);
		}
	}

	public Date getLoadDate() {
		return loadDate;
	}

	/**
	 * The loop sees the flag only after its current sleep ends.
	 */
	private void stopRefreshing() {
		synchronized (this) {
			process = false;
		}
	}

	/**
	 * A thread can be started only once, so start() is skipped while it is still alive; the flag
	 * is set first so a live thread keeps looping.
	 */
	private void startRefreshing() {
		synchronized (this) {
			process = true;
			if (!this.isAlive()) {
				start();
			}
		}
	}
}
