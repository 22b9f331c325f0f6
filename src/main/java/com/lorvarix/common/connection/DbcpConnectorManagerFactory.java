package com.lorvarix.common.connection;

import com.lorvarix.common.connection.mbean.BasicDataSourceMBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * ConnectorManager that implements the BasicDataSource of DataBase Connection Pool..
 * 
 * WARNING : Connections must be closed manually.
 *
 */
public class DbcpConnectorManagerFactory extends ConnectorManagerFactory {
	
	private static Logger					logger					= Logger.getLogger(DbcpConnectorManagerFactory.class);

	/**
	 * Set to false when the refresh thread is interrupted, which stops the loop.
	 */
	private boolean							process					= true;

	//static DataSources
	private BasicDataSource 				masterbase;
	private BasicDataSource				userWebRights;
	private BasicDataSource				gprs_v2;
	private BasicDataSource				statistics;
	private BasicDataSource				masterweb;
	private BasicDataSource				noc;
	private BasicDataSource				common;

	// use to Datasource of different Customer Database
	private Map<DataSourceKey, DataSource>	mappingCustomerDS;

	//Customer Database columns
	private static final String				FLD_DATABASE_NAME		= "DataBaseName";
	private static final String				FLD_DATABASE_SERVER		= "CustURL";
	private static final String				FLD_CLIENTCODE			= "ClientCode";

	//Query to retrieve connection settings for each customer databases.
	private final String					query					= "SELECT " + FLD_CLIENTCODE + ", " + FLD_DATABASE_NAME + ", " + FLD_DATABASE_SERVER + " FROM T_Customer;";

	/**
	 * Rebuilt from T_Customer on every refresh; getConnection searches it by client code.
	 */
	private List<DataSourceKey>				dsKeys;

	//used to keep running some DatasourKey. then release them gradually.
	private Map<DataSourceKey, DataSource>	keepRunningDataSource;

	/**
	 * Maps a database name to its client code, rebuilt on every refresh.
	 */
	private Map<String, Integer>			mappingDbCustomerId;

	//capacity of Customer databases (dataSource keys)
	private final int						CLIENT_NUMBER			= 10000;

	//age in ms after which a waiting BasicDataSource is closed by force
	private static final int				TIME_CLOSE_DS			= 30000;

	protected DbcpConnectorManagerFactory() {
		// 10000 is only the initial capacity; the list grows past it if needed.
		dsKeys = new ArrayList<DataSourceKey>(CLIENT_NUMBER);

		mappingCustomerDS = new Hashtable<DataSourceKey, DataSource>(ConnectionPropertiesManager.getConnectionPoolSize());
		mappingDbCustomerId = new Hashtable<String, Integer>(CLIENT_NUMBER);

		keepRunningDataSource = new Hashtable<DataSourceKey, DataSource>();

		// Customer keys are loaded once before the periodic refresh begins.
		refreshDSKeys();
		start();
	}

	/**
	 * Initialize and configure a new DataSource
	 * @param the dataSource to initialize
	 * @param host : the host serveur ip address
	 * @param port : the serveur port
	 * @param dbName : the database name
	 * @param user : the name of the user account
	 * @param password : the password of the user account
	 */
	private void initDataSource(BasicDataSource ds, String host, int port, String dbName, String user, String password) {
		ds.setDriverClassName(DRIVER);

		StringBuffer url = new StringBuffer("jdbc:mysql://");
		url.append(host).append(":");
		url.append(port).append("/");
		url.append(dbName);

		ds.setUrl(url.toString());
		ds.setMaxActive(ConnectionPropertiesManager.getDataSourcePoolSize());
		ds.setDefaultAutoCommit(ConnectionPropertiesManager.isAutoCommit());

		// connections are not read-only
		ds.setDefaultReadOnly(false);

		// At most one idle connection is kept per pool; further returned connections are closed.
		ds.setMaxIdle(1);
		// Repeatable-read isolation is set only when the configured driver is not the old driver.
		if (!DRIVER.equals(DriversJDBC.OLD_DRIVER.getValue())) {
			ds.setDefaultTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
		}

		ds.setUsername(user);
		ds.setPassword(password);

		// check each connection before using it works.
		ds.setValidationQuery("select 1");

		// to avoid "SQLException: Zero date value prohibited" when querying timestamp fields with a value null / 0000-00-00 00:00:00
		ds.addConnectionProperty("zeroDateTimeBehavior", "convertToNull");
		// to avoid error MySQL: data truncated
		ds.addConnectionProperty("jdbcCompliantTruncation", "false");

		// wait at most 10s for a connection; idle connections may be evicted after 3 minutes
		ds.setMaxWait(10000);
		ds.setMinEvictableIdleTimeMillis(180000);

	}

	/**
	 * Initialize and configure a new DataSource for a static database, keeping at least one idle connection
	 * @param the dataSource to initialize
	 * @param host : the host serveur ip address
	 * @param port : the serveur port
	 * @param dbName : the database name
	 * @param user : the name of the user account
	 * @param password : the password of the user account
	 */
	private void initStaticDataSource(BasicDataSource ds, String host, int port, String dbName, String user, String password) {
		initDataSource(ds, host, port, dbName, user, password);

		// Static pools keep one idle connection open, unlike the per-customer pools, which keep
		// the library default.
		ds.setMinIdle(1);
	}

	/**
	 * try to close a DataSource
	 * @param the DataSource is going to be close
	 * @return true if the DataSource has been closed else false
	 */
	private boolean closeBasicDataSource(BasicDataSource ds) {
		boolean closed = false;

		if (ds != null) {
			// A pool with connections still lent out is not closed here, so callers keep working
			// connections; false is also returned for null.
			int active = ds.getNumActive();
			if (active > 0) {
				logger.debug("this dataSource contains some active connections : " + ds.getUrl() + ", active number : " + active);
			}
			else {
				try {
					ds.close();
					closed = true;
				}
				catch (SQLException e) {
					logger.error("Erreur to close the BasicDatasource", e);
				}
			}
		}

		return closed;
	}

	/**
	 * Attempts to close the waiting DataSources, forcing those that waited too long.
	 */
	private void releaseOldDataSource() {

		// Entries are removed through the iterator, because removing them from the Hashtable
		// directly while iterating would make the iterator fail.
		for (Iterator<DataSourceKey> it = keepRunningDataSource.keySet().iterator(); it.hasNext();) {
			DataSourceKey key = it.next();
			long age = key.getAge();
			long now = new Date().getTime();
			BasicDataSource ds = (BasicDataSource) keepRunningDataSource.get(key);

			// A waiting pool with no active connections is closed and leaves the waiting map; a
			// busy one stays until it drains or ages out.
			if (closeBasicDataSource(ds)) {
				logger.debug("Old dataSource is closing : " + ds.getUrl());
				it.remove();
			}
			else {
				// A forced close happens only when the key was last used more than TIME_CLOSE_DS
				// ago. For example, with age 100000 and now 131000, 100000 < 101000, so the pool
				// is closed even with connections still lent out.
				if (age < (now - TIME_CLOSE_DS)) {

					logger.info("force closing the datasource, the limit is reached : " + ds.getUrl());
					try {
						ds.close();

						closeBasicDataSource(ds);
						it.remove();
					}
					catch (SQLException e) {
						logger.error("Erreur to close the BasicDatasource", e);
					}
				}
				else {
					logger.debug("old dataSource cannot be able to close : " + ds.getUrl());
				}
			}
		}
	}

	/**
	 * Close a Datasource or put it into a waiting pool until all connections will be realized.
	 * @param DataSourceKey associated to the oldest Datasource.
	 * @param The datasource that is waiting to be released
	 */
	private void manageReleaseDS(DataSourceKey key, BasicDataSource ds) {
		// stay coherent to release old Datasource
		releaseOldDataSource();

		if (ds != null && key != null) {

			if (closeBasicDataSource(ds)) {
				logger.debug("DataSource is closing : " + ds.getUrl());
			}
			else {
				if (!keepRunningDataSource.containsKey(key)) {
					keepRunningDataSource.put(key, ds);
				}
			}
		}

	}

	/**
	 * Release the current DataSources and clean the key lists.
	 */
	private void cleanDSKeys() {

		// Even with no current data sources, the waiting ones still get another release attempt.
		if (mappingCustomerDS.isEmpty()) {
			manageReleaseDS(null, null);
		}
		else {

			logger.debug("size DS : " + mappingCustomerDS.size());

			for (DataSourceKey key : mappingCustomerDS.keySet()) {
				BasicDataSource ds = (BasicDataSource) mappingCustomerDS.get(key);
				logger.debug("try release this DS : " + ds.getUrl());
				manageReleaseDS(key, ds);
			}
		}

		// Released pools are already closed or parked in keepRunningDataSource, where
		// getConnection(DataSourceKey) can pick them up again.
		mappingCustomerDS.clear();
		mappingDbCustomerId.clear();

		dsKeys.clear();
	}

	/**
	 * Retrieve the different databases informations (host, database name...) and put them into a Map.
	 */
	private synchronized void refreshDSKeys() {

		logger.info("Refreshing... ");

		// Without a masterbase connection the refresh does nothing and the current keys stay.
		Connection connection = this.getMasterbaseCnx();
		if (connection != null) {
			Statement stmt = null;
			try {

				stmt = connection.createStatement();

				ResultSet rs = stmt.executeQuery(query);

				//clear the cached keys and DataSources
				cleanDSKeys();

				while (rs.next()) {
					String dbName = rs.getString(FLD_DATABASE_NAME);
					String dbServer = rs.getString(FLD_DATABASE_SERVER);
					int clientCode = rs.getInt(FLD_CLIENTCODE);

					// Rows without a database name or server are skipped, so those customers
					// cannot be resolved by name or code.
					if (dbName != null && dbServer != null) {
						DataSourceKey dsKey = new DataSourceKey(clientCode, dbServer, dbName);
						// If two rows share a database name, the later row's client code wins.
						mappingDbCustomerId.put(dbName, clientCode);
						dsKeys.add(dsKey);
					}
				}

				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
				connection.close();

			}
			catch (SQLException e) {
				logger.error("Error while refreshing servers", e);
			}
			finally {
				close(stmt, connection);
			}
		}
	}


	/**
	 * internal method use to retuen a Connection valid.
	 * @param dsKey : key of DataSource
	 * @return the DataBase Connection or null value
	 */
	private synchronized Connection getConnection(DataSourceKey dsKey) {
		Connection conn = null;

		// if no DS, we have to create a new one
		if (!mappingCustomerDS.containsKey(dsKey)) {

			// A pool still waiting for release is reused instead of opening a second pool to the
			// same database; removing it from the waiting map also keeps it from being
			// force-closed.
			if (keepRunningDataSource.containsKey(dsKey)) {
				// if a waiting DS already exists
				mappingCustomerDS.put(dsKey, keepRunningDataSource.get(dsKey));
				keepRunningDataSource.remove(dsKey);
			}
			else {
				// Eviction runs before the new pool is added, so the map never grows past
				// getConnectionPoolSize().
				cleanCache();
				BasicDataSource ds = new BasicDataSource();

				initDataSource(ds, dsKey.getHostDB(), ConnectionPropertiesManager.getDynamicPort(), dsKey.getDbName(),
						ConnectionPropertiesManager.getDynamicUser(), ConnectionPropertiesManager.getDynamicPassword());

				mappingCustomerDS.put(dsKey, ds);

			}
		}

		// return existing connection and stay coherent to Customer Database
		dsKey.setAge();
		BasicDataSource ds = (BasicDataSource) mappingCustomerDS.get(dsKey);

		try {
			// Maximum active connections equals the same pool size, so this check fails at once
			// instead of blocking up to the 10 s maxWait.
			if (ds.getNumActive() >= ConnectionPropertiesManager.getDataSourcePoolSize()) {
				throw new DataSourceConnectionException("for this database : " + dsKey.getDbName() + ", active : " + ds.getNumActive() + ", DS_POOL_SIZE : " + ConnectionPropertiesManager.getDataSourcePoolSize());
			}

			conn = ds.getConnection();
		}
		catch (SQLException e) {
			logger.error(e);
		}
		return conn;
	}

	/**
	 * Close the oldest datasource if Map is already too large. 
	 */
	private void cleanCache() {

		// With a pool size of 20 and 20 cached pools, one pool is released before the 21st is
		// added.
		if (mappingCustomerDS.size() >= ConnectionPropertiesManager.getConnectionPoolSize()) {

			logger.info("cleanCache");
			DataSourceKey comp = new DataSourceKey();

			// sort the Set of keys
			LinkedList<DataSourceKey> dsKeysInMapping = new LinkedList<DataSourceKey>(mappingCustomerDS.keySet());
			// The keys are sorted with DataSourceKeyComparator, and the first key is the one
			// released.
			Collections.sort(dsKeysInMapping, comp.new DataSourceKeyComparator());

			DataSourceKey firstKey = dsKeysInMapping.getFirst();
			BasicDataSource ds = (BasicDataSource) mappingCustomerDS.get(firstKey);
			manageReleaseDS(firstKey, ds);

			// The entry is removed after release, whether the pool was closed or moved to the
			// waiting map.
			mappingCustomerDS.remove(firstKey);

		}
	}

	/**
	 * @return MASTERBASE Connection
	 */
	@Override
	public Connection getMasterbaseCnx() {
		Connection connection = null;

		// The static pool is created on first request and reused afterwards.
		if (masterbase == null) {
			masterbase = new BasicDataSource();
			this.initStaticDataSource(masterbase, ConnectionPropertiesManager.getStaticMasterbaseHost(), ConnectionPropertiesManager.getStaticMasterbasePort(), ConnectionPropertiesManager.getStaticMasterbaseName(),
					ConnectionPropertiesManager.getStaticMasterbaseUser(), ConnectionPropertiesManager.getStaticMasterbasePassword());
		}

		try {
			connection = masterbase.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on MasterBase_v2", e);
		}

		return connection;
	}

	/**
	 * @return USERWEBRIGHT Connection
	 */
	@Override
	public Connection getUserwebrightsCnx() {
		Connection connection = null;

		if (userWebRights == null) {
			userWebRights = new BasicDataSource();
			this.initStaticDataSource(userWebRights, ConnectionPropertiesManager.getStaticUserwebrightsHost(), ConnectionPropertiesManager.getStaticUserwebrightsPort(),
					ConnectionPropertiesManager.getStaticUserwebrightsName(), ConnectionPropertiesManager.getStaticUserwebrightsUser(), ConnectionPropertiesManager.getStaticUserwebrightsPassword());
		}

		try {
			connection = userWebRights.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on UserWebRights", e);
		}

		return connection;
	}

	/**
	 * @return GPRS Connection
	 */
	@Override
	public Connection getGprsCnx() {
		Connection connection = null;

		if (gprs_v2 == null) {
			gprs_v2 = new BasicDataSource();
			this.initStaticDataSource(gprs_v2, ConnectionPropertiesManager.getStaticGprsHost(), ConnectionPropertiesManager.getStaticGprsPort(),
					ConnectionPropertiesManager.getStaticGprsName(), ConnectionPropertiesManager.getStaticGprsUser(),
					ConnectionPropertiesManager.getStaticGprsPassword());
		}

		try {
			connection = gprs_v2.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on gprs_v2", e);
		}

		return connection;
	}

	/**
	 * @return STATISTIC Connection
	 */
	@Override
	public Connection getStatisticsCnx() {
		Connection connection = null;

		if (statistics == null) {
			statistics = new BasicDataSource();
			this.initStaticDataSource(statistics, ConnectionPropertiesManager.getStaticStatisticsHost(), ConnectionPropertiesManager.getStaticStatisticsPort(),
					ConnectionPropertiesManager.getStaticStatisticsName(), ConnectionPropertiesManager.getStaticStatisticsUser(), ConnectionPropertiesManager.getStaticStatisticsPassword());
		}

		try {
			connection = statistics.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on Statistics", e);
		}

		return connection;
	}

	
	/**
	 * @return MASTERWEB Connection
	 */
	@Override
	public Connection getMasterwebCnx() {
		Connection connection = null;

		if (masterweb == null) {
			masterweb = new BasicDataSource();
			this.initStaticDataSource(masterweb, ConnectionPropertiesManager.getStaticMasterwebHost(), ConnectionPropertiesManager.getStaticMasterwebPort(),
					ConnectionPropertiesManager.getStaticMasterwebName(), ConnectionPropertiesManager.getStaticMasterwebUser(), ConnectionPropertiesManager.getStaticMasterwebPassword());
		}

		try {
			connection = masterweb.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on MasterWeb", e);
		}

		return connection;
	}

	/**
	 * @return NOC Connection
	 */
	@Override
	public Connection getNocCnx() {
		Connection connection = null;

		if (noc == null) {
			noc = new BasicDataSource();
			this.initStaticDataSource(noc, ConnectionPropertiesManager.getStaticNocHost(), ConnectionPropertiesManager.getStaticNocPort(),
					ConnectionPropertiesManager.getStaticNocName(), ConnectionPropertiesManager.getStaticNocUser(), ConnectionPropertiesManager.getStaticNocPassword());
		}

		try {
			connection = noc.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on Noc", e);
		}

		return connection;
	}

	/**
	 * @return COMMON Connection
	 */
	@Override
	public Connection getCommonCnx() {
		Connection connection = null;

		if (common == null) {
			common = new BasicDataSource();
			this.initStaticDataSource(common, ConnectionPropertiesManager.getStaticCommonHost(), ConnectionPropertiesManager.getStaticCommonPort(),
					ConnectionPropertiesManager.getStaticCommonName(), ConnectionPropertiesManager.getStaticCommonUser(), ConnectionPropertiesManager.getStaticCommonPassword());
		}

		try {
			connection = common.getConnection();
		}
		catch (SQLException e) {
			logger.error("Error retrieving a connection on Common", e);
		}

		return connection;
	}
	
	/**
	 * @return Customer Database Connection. WARNING, don't forget to close the connection after using.
	 * @param name of the customer database
	 * @return the DataBase Connection or null value
	 */
	@Override
	public synchronized Connection getConnection(String dbName) {

		// A name absent from the last refresh is reported on stderr and yields null, not an
		// exception.
		Integer clientCode = mappingDbCustomerId.get(dbName);
		if (clientCode == null) {
			System.err.println("This dbName does not exist : " + dbName);

			return null;
		}

		// Returns null when no key from the last refresh matches this client code.
		int index = dsKeys.indexOf(new DataSourceKey(clientCode));

		if (index < 0) {
			return null;
		}

		DataSourceKey dsKey = dsKeys.get(index);

		return getConnection(dsKey);
	}


	/**
	 * @return Customer Database Connection. WARNING, don't forget to close the connection after using.
	 * @param : clientCode of the customer database
	 * @return the DataBase Connection or null value
	 */
	@Override
	public synchronized Connection getConnection(int clientCode) {

		int index = dsKeys.indexOf(new DataSourceKey(clientCode));

		if (index < 0) {
			return null;
		}

		DataSourceKey dsKey = dsKeys.get(index);

		return getConnection(dsKey);
	}

	/**
	 * @return the MBeans of the current DataSources
	 */
	public synchronized Collection<BasicDataSourceMBean> getCurrentDSMBeans() {

		// Each wrapper is taken from the pools present at the time of the call.
		Collection<BasicDataSourceMBean> mbeans = new ArrayList<BasicDataSourceMBean>(mappingCustomerDS.size());

		for (DataSource ds : mappingCustomerDS.values()) {
			BasicDataSource basicDS = (BasicDataSource) ds;
			BasicDataSourceMBean mbean = new BasicDataSourceMBean(basicDS);

			mbeans.add(mbean);
		}

		return mbeans;
	}

	/**
	 * @return the MBeans of the waiting DataSources 
	 */
	public synchronized Collection<BasicDataSourceMBean> getOldDSMBeans() {
		// Lists pools that were released while connections were still active and are waiting to
		// close.
		Collection<BasicDataSourceMBean> mbeans = new ArrayList<BasicDataSourceMBean>(keepRunningDataSource.size());
		for (DataSource ds : keepRunningDataSource.values()) {
			BasicDataSource basicDS = (BasicDataSource) ds;
			BasicDataSourceMBean mbean = new BasicDataSourceMBean(basicDS);

			mbeans.add(mbean);
		}

		return mbeans;
	}

	/**
	 * Periodically refreshes the customer database keys.
	 */
	@Override
	public void run() {
		try {
			// An interrupt ends the loop; a bad or missing refresh time is only logged and the
			// loop continues.
			while (process) {
				try {
					Thread.sleep(ConnectionPropertiesManager.getDynamicRefreshTime());
					this.refreshDSKeys();
				}
				catch (NumberFormatException e) {
					logger.error("Error while retrieving sleeptime", e);
				}
				catch (NullPointerException e) {
					logger.error("Error while retrieving sleeptime", e);
				}
			}
		}
		catch (InterruptedException ex) {
			process = false;
			logger.error(ex);
		}

	}

}
