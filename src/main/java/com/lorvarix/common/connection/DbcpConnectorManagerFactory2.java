/*
 * Hands out JDBC connections from Apache Commons DBCP pools: seven fixed databases each get a pool
 * built on first use, and each customer database server gets one pool, created on first use and
 * cached in mappingCustomerDS. A background loop in run() periodically rereads T_Customer through
 * the masterbase pool and rebuilds dsHosts, the list of servers with the customer databases each
 * one holds. getConnection(int) searches that list for the client code, borrows from that server's
 * pool and switches the connection's catalog to the customer's database. The refresh and the
 * client-code lookup both synchronize on the instance, so a lookup never sees the list half
 * rebuilt.
 */
package com.lorvarix.common.connection;

import com.lorvarix.common.connection.mbean.BasicDataSourceMBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

public class DbcpConnectorManagerFactory2 extends ConnectorManagerFactory {

    private static Logger logger = Logger.getLogger(DbcpConnectorManagerFactory2.class);

    /**
     * Keeps run() looping; it is cleared only when the sleep is interrupted.
     */
    private boolean process = true;

    private BasicDataSource masterbase;
    private BasicDataSource userWebRights;
    private BasicDataSource gprs;
    private BasicDataSource statistics;
    private BasicDataSource masterweb;
    private BasicDataSource noc;
    private BasicDataSource common;

    /**
     * One pool per server; entries are added on first use and never removed here, so pools outlive
     * refreshes. Each refresh creates new DataSourceHost objects, so finding an existing pool
     * depends on DataSourceHost's equals and hashCode.
     */
    private Map<DataSourceHost, DataSource> mappingCustomerDS;

    private static final String FLD_DATABASE_NAME = "DataBaseName";
    private static final String FLD_DATABASE_SERVER = "CustURL";
    private static final String FLD_CLIENTCODE = "ClientCode";

    /**
     * refreshDSKeys reads each row back by these same column names.
     */
    private final String query = "SELECT " + FLD_CLIENTCODE + ", " + FLD_DATABASE_NAME
                                 + ", " + FLD_DATABASE_SERVER + " FROM T_Customer;";

    /**
     * Rebuilt on each refresh; each element is one server together with the customer databases
     * found on it.
     */
    private List<DataSourceHost> dsHosts = new ArrayList<DataSourceHost>(50);

    /**
     * The map must exist and the host list be loaded before start() launches the refresh loop, so
     * the first client-code lookup already has servers to search.
     */
    protected DbcpConnectorManagerFactory2() {
	    mappingCustomerDS = new Hashtable<DataSourceHost, DataSource>(50);
	    refreshDSKeys();
	    start();
    }

    private String createUrl(final String dbName, final String host, final int port) {
	    StringBuffer url = new StringBuffer("jdbc:mysql://");
	    url.append(host).append(":");
	    url.append(port).append("/");
	    url.append(dbName);
	    return url.toString();
    }

    private void initDataSource(final BasicDataSource ds, final String host, final int port, final String dbName,
                                final String user, final String password) {
	    ds.setDriverClassName(DRIVER);
	    ds.setUrl(createUrl(dbName, host, port));
	    ds.setMaxActive(ConnectionPropertiesManager.getDataSourcePoolSize());
	    ds.setDefaultAutoCommit(ConnectionPropertiesManager.isAutoCommit());
	    ds.setDefaultReadOnly(false);
	    ds.setMaxIdle(ConnectionPropertiesManager.getDataSourceMaxIdle());
	    ds.setMinIdle(ConnectionPropertiesManager.getDataSourceMinIdle());

	    // Repeatable-read isolation becomes the default only when the configured driver differs
	    // from the old driver value.
	    if (!DRIVER.equals(DriversJDBC.OLD_DRIVER.getValue())) {
		    ds.setDefaultTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
	    }

	    ds.setUsername(user);
	    ds.setPassword(password);
	    // DBCP uses the query to test connections; the two connection properties are passed to the
	    // MySQL driver on every new physical connection.
	    ds.setValidationQuery("select 1");
	    ds.addConnectionProperty("zeroDateTimeBehavior", "convertToNull");
	    ds.addConnectionProperty("jdbcCompliantTruncation", "false");
	    // A borrower waits at most 10000 ms for a free connection before DBCP gives up with an
	    // error.
	    ds.setMaxWait(10000L);
    }

    /**
     * Must run after initDataSource, because it overrides the configured minimum idle count and
     * sets it to 1 for the static pools.
     */
    private void initStaticDataSource(final BasicDataSource ds, final String host, final int port, final String dbName,
                                    final String user, final String password) {
	    initDataSource(ds, host, port, dbName, user, password);
	    ds.setMinIdle(1);
    }

    /**
     * Logs the current pool map and then empties only the host list; the pools stay.
     */
    private void cleanDSHosts() {
	    logger.debug(mappingCustomerDS);
	    dsHosts.clear();
    }

    /**
     * The list is cleared only after the query has succeeded, so a failed query leaves the
     * previous host list in place. Rows with a null database name or server are skipped.
     */
    private synchronized void refreshDSKeys() {
	    logger.info("Refreshing... ");
	    Connection connection = getMasterbaseCnx();
	    if (connection != null) {
		    Statement stmt = null;
		    try {
			    stmt = connection.createStatement();
			    ResultSet rs = stmt.executeQuery(query);
			    cleanDSHosts();
			    while (rs.next()) {
				    String dbName = rs.getString(FLD_DATABASE_NAME);
				    String dbServer = rs.getString(FLD_DATABASE_SERVER);
				    int clientCode = rs.getInt(FLD_CLIENTCODE);
				    if ((dbName != null) && (dbServer != null)) {
					    DataSourceHost dsHost = new DataSourceHost(dbServer);
					    // indexOf uses DataSourceHost.equals, so several rows naming the same
					    // server collapse onto the first host object and share its pool.
					    int index = dsHosts.indexOf(dsHost);
					    if (index >= 0) {
						    dsHost = dsHosts.get(index);
					    } else {
						    dsHosts.add(dsHost);
					    }
					    CustomerDB custDB = new CustomerDB(clientCode, dbName);
					    dsHost.addCustomerDB(custDB);
				    }
			    }
			    logger.debug(dsHosts.size());

			    rs.close();
			    rs = null;

			    stmt.close();
			    stmt = null;
			    connection.close();
		    } catch (SQLException e) {
			    logger.error("Error while refreshing servers", e);
		    } finally {
			    // Runs on success and on failure, so the statement and connection are released
			    // even when the query throws.
			    close(stmt, connection);
		    }
	    }
    }

    /**
     * Called from getConnection(int), which already holds the instance lock. The pool for a server
     * is created once, with no database in its URL, using the dynamic port and credentials.
     */
    private synchronized Connection getConnection(final DataSourceHost dsHost, final CustomerDB custDB) {
	    Connection conn = null;
	    if (!mappingCustomerDS.containsKey(dsHost)) {
		    BasicDataSource ds = new BasicDataSource();
		    initDataSource(ds, dsHost.getHostDB(), ConnectionPropertiesManager.getDynamicPort(), "",
		        ConnectionPropertiesManager.getDynamicUser(), ConnectionPropertiesManager.getDynamicPassword());
		    mappingCustomerDS.put(dsHost, ds);
	    }
	    dsHost.setAge();
	    BasicDataSource ds = (BasicDataSource) mappingCustomerDS.get(dsHost);
	    try {
		    // Checks before borrowing: with a configured size of 20 and 20 connections already
		    // active, the twenty-first request is refused with a message naming the host.
		    if (ds.getNumActive() >= ConnectionPropertiesManager.getDataSourcePoolSize()) {
			    throw new DataSourceConnectionException("for this database : " + dsHost.getHostDB() + ", active : "
			        + ds.getNumActive() + ", DS_POOL_SIZE : "
			        + ConnectionPropertiesManager.getDataSourcePoolSize());
		    }
		    conn = ds.getConnection();
		    // one data source per host: the customer database is selected on the connection
		    conn.setCatalog(custDB.getDbName());
	    } catch (SQLException e) {
		    logger.error(e);
		    // not on the customer database: the caller gets none
		    close(null, conn);
		    conn = null;
	    }
	    return conn;
    }

    /**
     * Builds the pool lazily on the first call; later calls only borrow. Returns null when the
     * pool cannot supply a connection, after logging the error. The six other static getters below
     * follow the same pattern for their own database.
     */
    @Override
    public Connection getMasterbaseCnx() {
	    Connection connection = null;
	    if (masterbase == null) {
		    masterbase = new BasicDataSource();
		    initStaticDataSource(masterbase, ConnectionPropertiesManager.getStaticMasterbaseHost(), ConnectionPropertiesManager.getStaticMasterbasePort(),
		        ConnectionPropertiesManager.getStaticMasterbaseName(), ConnectionPropertiesManager.getStaticMasterbaseUser(),
		        ConnectionPropertiesManager.getStaticMasterbasePassword());
	    }
	    try {
		    connection = masterbase.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on MasterBase_v2", e);
	    }
	    return connection;
    }

    @Override
    public Connection getUserwebrightsCnx() {
	    Connection connection = null;
	    if (userWebRights == null) {
		    userWebRights = new BasicDataSource();
		    initStaticDataSource(userWebRights, ConnectionPropertiesManager.getStaticUserwebrightsHost(), ConnectionPropertiesManager.getStaticUserwebrightsPort(),
		        ConnectionPropertiesManager.getStaticUserwebrightsName(), ConnectionPropertiesManager.getStaticUserwebrightsUser(),
		        ConnectionPropertiesManager.getStaticUserwebrightsPassword());
	    }
	    try {
		    connection = userWebRights.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on UserWebRights", e);
	    }
	    return connection;
    }

    @Override
    public Connection getGprsCnx() {
	    Connection connection = null;
	    if (gprs == null) {
		    gprs = new BasicDataSource();
		    initStaticDataSource(gprs, ConnectionPropertiesManager.getStaticGprsHost(), ConnectionPropertiesManager.getStaticGprsPort(),
		        ConnectionPropertiesManager.getStaticGprsName(), ConnectionPropertiesManager.getStaticGprsUser(),
		        ConnectionPropertiesManager.getStaticGprsPassword());
	    }
	    try {
		    connection = gprs.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on gprs_v2", e);
	    }
	    return connection;
    }

    @Override
    public Connection getStatisticsCnx() {
	    Connection connection = null;
	    if (statistics == null) {
		    statistics = new BasicDataSource();
		    initStaticDataSource(statistics, ConnectionPropertiesManager.getStaticStatisticsHost(), ConnectionPropertiesManager.getStaticStatisticsPort(),
		        ConnectionPropertiesManager.getStaticStatisticsName(), ConnectionPropertiesManager.getStaticStatisticsUser(),
		        ConnectionPropertiesManager.getStaticStatisticsPassword());
	    }
	    try {
		    connection = statistics.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on Statistics", e);
	    }
	    return connection;
    }

    @Override
    public Connection getMasterwebCnx() {
	    Connection connection = null;
	    if (masterweb == null) {
		    masterweb = new BasicDataSource();
		    initStaticDataSource(masterweb, ConnectionPropertiesManager.getStaticMasterwebHost(), ConnectionPropertiesManager.getStaticMasterwebPort(),
		        ConnectionPropertiesManager.getStaticMasterwebName(), ConnectionPropertiesManager.getStaticMasterwebUser(),
		        ConnectionPropertiesManager.getStaticMasterwebPassword());
	    }
	    try {
		    connection = masterweb.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on MasterWeb", e);
	    }
	    return connection;
    }

    @Override
    public Connection getNocCnx() {
	    Connection connection = null;
	    if (noc == null) {
		    noc = new BasicDataSource();
		    initStaticDataSource(noc, ConnectionPropertiesManager.getStaticNocHost(), ConnectionPropertiesManager.getStaticNocPort(),
		        ConnectionPropertiesManager.getStaticNocName(), ConnectionPropertiesManager.getStaticNocUser(),
		        ConnectionPropertiesManager.getStaticNocPassword());
	    }
	    try {
		    connection = noc.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on Noc", e);
	    }
	    return connection;
    }

    @Override
    public Connection getCommonCnx() {
	    Connection connection = null;
	    if (common == null) {
		    common = new BasicDataSource();
		    initStaticDataSource(common, ConnectionPropertiesManager.getStaticCommonHost(), ConnectionPropertiesManager.getStaticCommonPort(),
		        ConnectionPropertiesManager.getStaticCommonName(), ConnectionPropertiesManager.getStaticCommonUser(),
		        ConnectionPropertiesManager.getStaticCommonPassword());
	    }
	    try {
		    connection = common.getConnection();
	    } catch (SQLException e) {
		    logger.error("Error retrieving a connection on Common", e);
	    }
	    return connection;
    }

    /**
     * Always throws, so lookups by database name are not served by this factory.
     */
    @Override
    public synchronized Connection getConnection(final String dbName) {

	    throw new RuntimeException("This method is not supported anymore");
    }

    /**
     * Linear scan: the loop advances i inside its body and stops at the first host that knows the
     * client code, leaving dsHost on that host. Returns null when no host has it, for example when
     * the list is empty because no refresh has succeeded.
     */
    @Override
    public synchronized Connection getConnection(final int clientCode) {

	    DataSourceHost dsHost = null;
	    CustomerDB custDB = null;

	    for (int i = 0; (custDB == null) && (i < dsHosts.size());) {
		    dsHost = dsHosts.get(i++);
		    custDB = dsHost.getCustomerDB(clientCode);
	    }
	    if (custDB == null) {
		    return null;
	    }

	    return getConnection(dsHost, custDB);
    }

    /**
     * Covers only the per-server pools in mappingCustomerDS, not the seven static ones; each call
     * wraps every pool in a new BasicDataSourceMBean.
     */
    public synchronized Collection<BasicDataSourceMBean> getCurrentDSMBeans() {
	    Collection<BasicDataSourceMBean> mbeans = new ArrayList<BasicDataSourceMBean>(mappingCustomerDS.size());
	    for (DataSource ds : mappingCustomerDS.values()) {
		    BasicDataSource basicDS = (BasicDataSource) ds;
		    BasicDataSourceMBean mbean = new BasicDataSourceMBean(basicDS);
		    mbeans.add(mbean);
	    }
	    return mbeans;
    }

    /**
     * Always returns a new empty list.
     */
    @Deprecated
    public Collection<BasicDataSourceMBean> getOldDSMBeans() {
	    return new ArrayList<BasicDataSourceMBean>(0);
    }

    /**
     * Each cycle sleeps for the configured refresh time and then reloads the host list.
     * Number-format and null-pointer errors raised while reading the sleep time are logged and the
     * loop carries on; an interruption ends it for good.
     */
    @Override
    public void run() {
	    try {
		    while (process) {
			    try {
				    Thread.sleep(ConnectionPropertiesManager.getDynamicRefreshTime());
				    refreshDSKeys();
			    } catch (NumberFormatException e) {
				    logger.error("Error while retrieving sleeptime", e);
			    } catch (NullPointerException e) {
				    logger.error("Error while retrieving sleeptime", e);
			    }
		    }
	    } catch (InterruptedException ex) {
		    process = false;
		    logger.error(ex);
	    }
    }

}
