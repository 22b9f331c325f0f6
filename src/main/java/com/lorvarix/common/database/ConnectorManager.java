package com.lorvarix.common.database;

import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Gère l'ensemble des connexions JDBC avec les servers MySQL.
 * 
 *
 */
public class ConnectorManager extends Thread
{
	/**
	 * Log prefix, "[database.ConnectorManager]: ".
	 */
	private static final String	cn					= "[database." 
														+ ConnectorManager.class.getSimpleName()
														+ "]: ";

	private static volatile ConnectorManager instance = null;
	
	private static Date loadDate = new Date();
	
	private static boolean process = false;
	
	//Constantes utilisés pour la requête entre la table T_Customer de la base Masterbase_v2 et le HashMap mappingDatabases
	private static final String FIELD_DATABASE_NAME   = "DataBaseName";
	private static final String FIELD_DATABASE_SERVER = "CustURL";
	
	/**
	 * Both column names must match the names read with getString() below.
	 */
	private static final String QUERY = "SELECT " + FIELD_DATABASE_NAME + ", " + FIELD_DATABASE_SERVER + " FROM MasterBase_v2.T_Customer order by MasterBase_v2.T_Customer.ClientCode desc;";
	
	//providers
	private static List<String> providers = new ArrayList<String>(3);
	
	
	// Connexions JDBC et leurs configurations pour bases de données accès statique
	private Connection 		statisticsCnx;				//Statistics	
	private Connection 		userwebrightsCnx,			//Userwebrights	
							gprsCnx,					//Gprs			
							historicStatisticsCnx,		//HistoricStatistics
							masterwebCnx;				//Masterweb
	private Connection 		masterbaseCnx0,				//Masterbase pour le provider 0
							masterbaseCnx1,				//Masterbase pour le provider 1
							masterbaseCnx2;				//Masterbase pour le provider 2
	
	private Connector statisticsConnector;				//Statistics
	private Connector userwebrightsConnector,			//Userwebrights
					  gprsConnector,					//Gprs
					  historicStatisticsConnector,		//HistoricStatistics
					  masterwebConnector;				//Masterweb
	private Connector masterbaseConnector0,				//Masterbase pour le provider 0
					  masterbaseConnector1,				//Masterbase pour le provider 1	
					  masterbaseConnector2;				//Masterbase pour le provider 2
		
	
	/**
	 * Keyed by provider index. It is guarded by its own monitor and rebuilt from empty on every
	 * refresh.
	 */
	private static HashMap<Integer, DatabaseMapping> databasesMapping = new HashMap<Integer, DatabaseMapping>();
	
	// DynamicConnections 
	private HashMap<String, ConnectorPool> connectorPools = new HashMap<String, ConnectorPool>();
	
	/**
	 * constructeur
	 */
	private ConnectorManager()
	{
		System.out.println(cn + "Starting...");
	}
	
	/**
	 * Getter
	 */
	public static ConnectorManager getInstance() {
		if (instance == null) {
			synchronized (ConnectorManager.class) {
				if (instance == null) {
					// published once its providers are known
					ConnectorManager manager = new ConnectorManager();
					// The order of these calls fixes the provider numbers used everywhere:
					// "LorvarixFR" is index 0 and "PTV" is index 1. Every int provider argument
					// and every databasesMapping key indexes this list.
					providers.add("LorvarixFR");
					providers.add("PTV");
					// The instance is published before load() because startRefreshing() reads the
					// instance field, and the refresh thread then calls getInstance() itself. If
					// it were assigned after load(), startRefreshing() would dereference null.
					instance = manager;
					load();
				}
			}
		}
		return instance;
	}
	
	/**
	 *  Lance le thread de rafraichissement des adresses Dynamiques pour les connexions JDBCs
	 */
	private static void load() {
		System.out.println(cn + "load");
	    startRefreshing();
		// loadDate is set at class initialization and again here, once the refresh thread has been
		// started.
		loadDate = new Date();
	}
	
	/**
	 * Lance la procure de raffraichissement des mappings entre noms et bases de données et servers.
	 */
	private static void startRefreshing() {
		process = true;
		// A Thread can be started only once. The second isAlive() check under the instance lock
		// stops two callers from both calling start().
		if (!instance.isAlive()) {
			synchronized (instance) {
				if (!instance.isAlive()) {
					instance.start();
				}
			}
		}
	}
	
	/**
	 * Arrêt de la procure de rafraichissement des mappings et fermeture de toutes la connexions.
	 */
	public static void stopRefreshing() {
		if (instance != null) {

			// Cleared before the interrupt, so the thread woken from sleep sees false and leaves
			// the loop instead of refreshing again.
			process = false;
			if (instance.isAlive()) {
				synchronized (instance) {
					if ( instance.isAlive())
					{
						instance.interrupt();
						// Pools are closed under the same lock getConnectorPool() takes, so no
						// pool can be added during the clear. A later request builds a fresh pool.
						synchronized (instance.connectorPools) {
							for (ConnectorPool pool : instance.connectorPools.values()) {
								pool.close();
							}
							instance.connectorPools.clear();
						}
					}		
				}
			}
		}	
	}
	
	public void run() {
		while (process) {
			System.out.println(cn + "Running...");
			refreshServers();
			try {
				sleep(ConnectionPropertiesManager.getDynamicRefreshTime());
			} catch (InterruptedException e) {
				// An interrupt while process is still true only shortens this wait, and the next
				// refresh runs at once.
				System.out.println(cn + "Error while sleeping:(normal the this time) " + e);
			}
		}
	}
	
	/**
	 * Méthode de rafraichissement des mappings entre noms et bases de données et server. 
	 * Appelé périodiquement sur le Thread parrallèle.
	 */
	public static void refreshServers() {
		// The lock is held for the whole refresh, including the masterbase queries, so
		// getDatabaseHost() waits for a complete mapping and never sees the cleared, half-filled
		// state.
		synchronized (databasesMapping) {
			System.out.println(cn + "Refreshing...");
			databasesMapping.clear();
			DatabaseMapping dm = null;
			// Connections to database static on each provider
			for (int provider=0; provider< providers.size(); provider++)
			{	
				dm = new DatabaseMapping(provider, providers.get(provider));

				dm.setMappingClientDatabase(getMappingCommonDatabaseOnProvider(providers.get(provider)));
				databasesMapping.put(provider, dm);
				// client databases, read from the masterbase of every provider except provider 2
				if (provider != 2 )
				{
					// Client databases are merged after the configured common ones, so a client
					// database with the same name as a common one takes the masterbase's host.
					// With two providers registered, the loop only reaches 0 and 1, so both read
					// client databases.
					dm.getMappingClientDatabase().putAll(getMappingClientDatabaseOnProvider(providers.get(provider)));
					databasesMapping.put(provider, dm);
				}
			}
			dm = null;
		}	
	}

	/**
	 * getter on number provider
	 * @param provider
	 * @return
	 */
	private static int getNumberprovider(String provider) {
		int numberprovider =0;
		for (int i=0; i<providers.size(); i++)
		{
			// An unknown provider name leaves the result at 0, so it falls back to the first
			// provider's masterbase.
			if (providers.get(i).equals(provider)) { numberprovider=i; break; }
		}
		return numberprovider;
	}


	/**
	 * Obtient le mapping entre les noms des bases environnement lorvarix  et le serveur sur lequel elle se trouve à partir de la configuration
	 * @param provider 
	 * @return
	 */
	private static HashMap<String, String> getMappingCommonDatabaseOnProvider(String provider) {
		HashMap<String, String> mappingCommonDatabase = new HashMap<String, String>();
		String dbName = null;
		String dbServer = null;
		
		dbName = ConnectionPropertiesManager.getStaticMasterbaseName(provider);
		dbServer = ConnectionPropertiesManager.getStaticMasterbaseHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    dbName = ConnectionPropertiesManager.getStaticCommonName(provider);
		dbServer = ConnectionPropertiesManager.getStaticCommonHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    dbName = ConnectionPropertiesManager.getStaticGprsName(provider);
		dbServer = ConnectionPropertiesManager.getStaticGprsHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    dbName = ConnectionPropertiesManager.getStaticMasterwebName(provider);
		dbServer = ConnectionPropertiesManager.getStaticMasterwebHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    dbName = ConnectionPropertiesManager.getStaticNocName(provider);
		dbServer = ConnectionPropertiesManager.getStaticNocHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    dbName = ConnectionPropertiesManager.getStaticStatisticsName(provider);
		dbServer = ConnectionPropertiesManager.getStaticStatisticsHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    dbName = ConnectionPropertiesManager.getStaticUserwebrightsName(provider);
		dbServer = ConnectionPropertiesManager.getStaticUserwebrightsHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);	 
	    dbName = ConnectionPropertiesManager.getStaticCustomerName(provider);
		dbServer = ConnectionPropertiesManager.getStaticCustomerHost(provider);
	    mappingCommonDatabase.put(dbName,dbServer);
	    
	    dbName = null;
		dbServer = null;
		
		return mappingCommonDatabase;
	}
	
	/**
	 * Obtient le mapping entre les noms des bases clients lorvarix  et le serveur sur lequel elle se trouve à partir de la DB_MASTERBASE
	 * @param provider 
	 * @return
	 */
	private static HashMap<String, String> getMappingClientDatabaseOnProvider(String provider) {
		HashMap<String, String> mappingClientDatabase = new HashMap<String, String>();
		
	    Statement st = null;
	    ResultSet rs = null;
		String dbName = null;
		String dbServer = null;
		
		System.out.println( cn + new Date() + " " );
		try 
		{
		  //Connexion à la base masterbase du provider
		  st = getInstance().createMasterbaseStatement(getNumberprovider(provider));
		
		  // no statement: the masterbase is not reachable
		  if (st == null) {
			  // Thrown so that an unreachable masterbase goes through the same logging as a failed
			  // query. The method then returns an empty map.
			  throw new SQLException("no statement on the masterbase");
		  }
		  rs = st.executeQuery(QUERY);
	
		  //on parcourt les enregistrements
		  while(rs.next()) {
			dbName = rs.getString(FIELD_DATABASE_NAME);
			
			dbServer = rs.getString(FIELD_DATABASE_SERVER);
			// A row with a null name or server is skipped rather than stored as a null key or
			// value.
			if (dbName != null && dbServer != null) {
			  // Rows arrive by ClientCode descending and put() overwrites, so for a repeated
			  // DataBaseName the last row, with the lowest ClientCode, wins. For example, if codes
			  // 12 and 5 both list the same name, the host from code 5 is kept.
			  mappingClientDatabase.put(dbName,dbServer);
			}
	      }
		} 
		catch (SQLException e) 
		{
			// Rows read before the failure stay in the returned map, so until the next refresh the
			// provider has its common databases plus those rows.
			System.out.println( cn + "Error getMappingClientDatabaseOnProvider :" + new Date());
			System.out.println( cn + "Error while refreshing mapping between databases names and servers: provider=" + provider + " " + e);
		}
		finally
		{
			ConnectorManagerFactory.close(st, null);
		}
	    
		dbServer = null;
		dbName = null;
		rs = null;
		st = null;
		return mappingClientDatabase;
	}
	

	/** return Statement on client database for the provider 'LorvarixFR'
	 * @param dbName
	 * @return
	 */
	public Statement createStatement(String dbName) {
		// Provider 0, the first registered, "LorvarixFR".
		return createStatement(0, dbName);
	}
	
	/** return Statement on client database for the provider passed on argument
	 * @param provider
	 * @param dbName
	 * @return
	 */
	public Statement createStatement(int provider, String dbName) {
		Statement statement = null;		
		// A null or empty name returns null without touching the mapping or any pool.
		if (dbName == null || "".equals(dbName) ) 
		{
			return statement;
		}
		Connector connector = getConnector(provider, dbName);

		// The first pass uses the current connection and checks it with a test query. The second
		// pass asks the connector to reconnect and skips the test.
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				statement = connector.getConnection(reconnect).createStatement();
				if (!reconnect) 
				{
					// A failure of the test query in the first pass is silent and only leads to
					// the reconnect pass. A failure in the second pass is logged and gives null.
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, et donc si elle est à false, le break sort sur l'exception. Si elle passe à true relancée, donc la suite est sautée
			} 
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println( cn + "Error while creating statement spécified BdD1: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				// This is reached when no connector exists for the database, for example when it
				// is not mapped. It is logged on each pass, and null is returned.
				System.out.println( cn + "Error while creating statement spécified BdD2: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		connector = null;
		return statement;
	}

	/** return Statement on a server of 'LorvarixFR' environment
	 * @param host
	 * @return
	 */
	public Statement createStatementOnServer(String host) {
		return createStatementOnServer("LorvarixFR", host);
	}

	/** return Statement on a server of the environment passed on first argument
	 * @param provider
	 * @param host
	 * @return
	 */
	public Statement createStatementOnServer(String provider, String host) {
		Statement statement = null;		
		if (host == null || "".equals(host) ) 
		{
			return statement;
		}
		
		Connector connector = null;
		
		// A null pool leaves connector null. The NullPointerException in the first pass is then
		// caught, logged, and null is returned.
		ConnectorPool pool = getConnectorPool(provider, host);
		
		if (pool != null) {
			connector = pool.getConnector();
		}
		
		pool = null;
		
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				//On créée un statement à partir de la connexion du pool
				//On renvoie un statement afin de bénéficier de la même structure de requêtes et ne pas multiplier les méthodes
				statement = connector.getConnection(reconnect).createStatement();
				if (!reconnect) {
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, et donc si elle est à faux, le break sort sur l'exception. Si elle passe à vrai relancée, donc la suite est sautée
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println( cn + "Error while creating statement DynCnx3: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println( cn + "Error while creating statement DynCnx4: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		connector = null;
		return statement;
	}

	/**
	 * return PreparedStatement on client database for the provider 'LorvarixFR'
	 * 
	 * @param dbName
	 *            the client database
	 * @param sql
	 *            the query
	 * @return the PreparedStatement instance.
	 */
	public PreparedStatement prepareStatement(String dbName, String sql) {
		return prepareStatement(0, dbName, sql);
	}

	/**
	 * return PreparedStatement on client database for the provider passed on argument
	 * 
	 * @param provider
	 *            the provider number
	 * @param dbName
	 *            the client database
	 * @param sql
	 *            the query
	 * @return the PreparedStatement instance.
	 */
	public PreparedStatement prepareStatement(int provider, String dbName,
			String sql) {
		PreparedStatement preparedStatement = null;
		if (dbName == null || "".equals(dbName))
		{
			return preparedStatement;
		}

		Connector connector = getConnector(provider, dbName);

		Boolean[] reconnectTab = { new Boolean(false), new Boolean(true) };
		for (Boolean reconnect : reconnectTab) {
			try {
				// Vérification de la connexion, le résultat n'est pas gardé
				if (!reconnect) {
					// The first pass checks the connection with its own prepared test query,
					// closed before preparing sql on the same connection. The second pass prepares
					// sql directly on the reconnected connection. A failure to prepare sql in the
					// first pass also leads to the reconnect pass.
					preparedStatement = connector
							.getConnection(reconnect).prepareStatement(
									"select 1;");
					preparedStatement.executeQuery();
					preparedStatement.close();
				}
				// On passe la requête maintenant
				preparedStatement = connector
						.getConnection(reconnect).prepareStatement(
								sql);

				// si la ligne suivante s'éxécute le break n'est pas appelé, et
				// donc si elle est à faux, le break sort sur l'exception. Si
				// elle passe à vrai relancée, donc la suite est sautée
				break;
			} catch (SQLException e) {
				if (reconnect) {
					System.out.println(cn + "Error while preparing statement prepareStatement5: " + e);
					preparedStatement = null;
				}
			} catch (NullPointerException e) {
				System.out.println(cn + "Error while preparing statementprepareStatement6: " + e);
				preparedStatement = null;
			}
		}
		reconnectTab = null;
		connector = null;
		return preparedStatement;
	}
	
	//Getters connector
	
	private Connector getConnector(String dbName) {
		return getConnector(0, dbName);
	}

	private Connector getConnector(int provider, String dbName) {
		Connector connector = null;
		
		String host = null;
		
		synchronized (databasesMapping) {
			// A provider with no mapping gives a null host, so providers.get() below is never
			// reached with an index outside the list.
			host = getDatabaseHost(provider, dbName);
		}
		
		
		// no host: an unknown database, or a provider without mapping
		ConnectorPool pool = host == null ? null : getConnectorPool(providers.get(provider), host);
		
		if (pool != null) {
			connector = pool.getConnector();
		}
		
		pool = null;
		host = null;

		return connector;
	}
	
	private synchronized ConnectorPool getConnectorPool(String provider, String host)
	{
		ConnectorPool pool = null;
		if (host != null) {
			synchronized (connectorPools) {
				pool = connectorPools.get(host);
				if (pool == null) {
					// The pool is keyed by host only, so the port, user and password of whichever
					// provider first asks for a host stay with that pool, even for later requests
					// from other providers.
					pool = new ConnectorPool(ConnectionPropertiesManager.getCommonDriver(), host,
												ConnectionPropertiesManager.getDynamicPort(provider), 
												"mysql", 
												ConnectionPropertiesManager.getDynamicUser(provider), 
												ConnectionPropertiesManager.getDynamicPassword(provider),
												ConnectionPropertiesManager.isAutoReconnect(provider),
												ConnectionPropertiesManager.getConnectTimeout(provider),
												ConnectionPropertiesManager.getSocketTimeout(provider));
				
					connectorPools.put(host, pool);
				}
			}
		}
		return pool;
	}

	/**
	 * Getter
	 */
	public Date getLoadDate() {
		return loadDate;
	}
	
	/**
	 * @return le nom du serveur MySQL d'une base de données.
	 */
	public String getDatabaseHost(String dbName) {
		// Provider 0. Null before the first refresh or for an unmapped name.
		return getDatabaseHost(0, dbName);
	}
	
	/**
	 * @return le nom du serveur MySQL d'une base de données.
	 */
	public String getDatabaseHost(int provider, String dbName) {	
		String host = null;
		synchronized (databasesMapping) {
			// no mapping before the first refresh, nor for an unknown provider
			DatabaseMapping dm = databasesMapping.get(provider);
			host = dm == null ? null : dm.getMappingClientDatabase().get(dbName);
		}
		return host;
	}

	public int getProvidersSize() {
		return providers.size(); 
	}
	
	// Getters for connections on common static database
	public Statement createHistoricStatisticsStatement() {
		// Each static connector below is built on the first call from the provider-less settings
		// and kept for later calls. A failed build leaves it null, so the next pass or call tries
		// again.
		Statement statement = null;
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				// Reads the same statistics settings as createStatisticsStatement(), but keeps its
				// own connector and connection.
				if(historicStatisticsConnector == null) {
					historicStatisticsConnector = new Connector(	ConnectionPropertiesManager.getCommonDriver(), 
																	ConnectionPropertiesManager.getStaticStatisticsHost(), 
																	ConnectionPropertiesManager.getStaticStatisticsPort(), 
																	ConnectionPropertiesManager.getStaticStatisticsName(), 
																	ConnectionPropertiesManager.getStaticStatisticsUser(), 
																	ConnectionPropertiesManager.getStaticStatisticsPassword(),
																	ConnectionPropertiesManager.isAutoReconnect(),
																	ConnectionPropertiesManager.getConnectTimeout(),
																	ConnectionPropertiesManager.getSocketTimeout() );
				}
				historicStatisticsCnx = historicStatisticsConnector.getConnection(reconnect);
				statement = historicStatisticsCnx.createStatement();
				if (!reconnect) 
				{
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, 
				// et donc si elle est à false, le break sort sur l'exception. 
				// Si elle passe à true relancée, donc la suite est sautée
				
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println(cn + "Error while creating statement HistoricStatistics7: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println(cn + "Error while creating statement HistoricStatistics8: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		return statement;
	}
	
	public Statement createUserWebRightStatement() {
		Statement statement = null;
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				if(userwebrightsConnector == null) {
					userwebrightsConnector = new Connector(	ConnectionPropertiesManager.getCommonDriver(), 
															ConnectionPropertiesManager.getStaticUserwebrightsHost(), 
															ConnectionPropertiesManager.getStaticUserwebrightsPort(), 
															ConnectionPropertiesManager.getStaticUserwebrightsName(), 
															ConnectionPropertiesManager.getStaticUserwebrightsUser(), 
															ConnectionPropertiesManager.getStaticUserwebrightsPassword(),
															ConnectionPropertiesManager.isAutoReconnect(),
															ConnectionPropertiesManager.getConnectTimeout(),
															ConnectionPropertiesManager.getSocketTimeout());
				}
				userwebrightsCnx = userwebrightsConnector.getConnection(reconnect);
				statement = userwebrightsCnx.createStatement();

				if (!reconnect) 
				{
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, 
				// et donc si elle est à false, le break sort sur l'exception. 
				// Si elle passe à true relancée, donc la suite est sautée
				
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println(cn + "Error while creating statement userwebrights7: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println(cn + "Error while creating statement userwebrights8: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		return statement;
	}
	
	public Statement createGprsStatement() {
		Statement statement = null;
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				if(gprsConnector == null) {
					gprsConnector = new Connector(	ConnectionPropertiesManager.getCommonDriver(), 
															ConnectionPropertiesManager.getStaticGprsHost(), 
															ConnectionPropertiesManager.getStaticGprsPort(), 
															ConnectionPropertiesManager.getStaticGprsName(), 
															ConnectionPropertiesManager.getStaticGprsUser(), 
															ConnectionPropertiesManager.getStaticGprsPassword(),
															ConnectionPropertiesManager.isAutoReconnect(),
															ConnectionPropertiesManager.getConnectTimeout(),
															ConnectionPropertiesManager.getSocketTimeout());
				}
				gprsCnx = gprsConnector.getConnection(reconnect);
				statement = gprsCnx.createStatement();

				if (!reconnect) 
				{
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, 
				// et donc si elle est à false, le break sort sur l'exception. 
				// Si elle passe à true relancée, donc la suite est sautée
				
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println(cn + "Error while creating statement gprs9: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println(cn + "Error while creating statement gprs10: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		return statement;
	}	
	
	public Statement createStatisticsStatement() {
		Statement statement = null;
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				if(statisticsConnector == null) {
					statisticsConnector = new Connector(ConnectionPropertiesManager.getCommonDriver(), 
														ConnectionPropertiesManager.getStaticStatisticsHost(), 
														ConnectionPropertiesManager.getStaticStatisticsPort(), 
														ConnectionPropertiesManager.getStaticStatisticsName(), 
														ConnectionPropertiesManager.getStaticStatisticsUser(), 
														ConnectionPropertiesManager.getStaticStatisticsPassword(),
														ConnectionPropertiesManager.isAutoReconnect(),
														ConnectionPropertiesManager.getConnectTimeout(),
														ConnectionPropertiesManager.getSocketTimeout());
				}

				statisticsCnx = statisticsConnector.getConnection(reconnect);
				statement = statisticsCnx.createStatement();
				if (!reconnect) 
				{
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, 
				// et donc si elle est à false, le break sort sur l'exception. 
				// Si elle passe à true relancée, donc la suite est sautée
				
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println(cn + "Error while creating statement Statistic9: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println(cn + "Error while creating statement Statistic10: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		return statement;
	}
	
	public Statement createMasterwebStatement() {
		Statement statement = null;
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				if(masterwebConnector == null) {
					masterwebConnector = new Connector(	ConnectionPropertiesManager.getCommonDriver(), 
														ConnectionPropertiesManager.getStaticMasterwebHost(), 
														ConnectionPropertiesManager.getStaticMasterwebPort(), 
														ConnectionPropertiesManager.getStaticMasterwebName(),
														ConnectionPropertiesManager.getStaticMasterwebUser(), 
														ConnectionPropertiesManager.getStaticMasterwebPassword(),
														ConnectionPropertiesManager.isAutoReconnect(),
														ConnectionPropertiesManager.getConnectTimeout(),
														ConnectionPropertiesManager.getSocketTimeout());
				}
				masterwebCnx = masterwebConnector.getConnection(reconnect);
				statement = masterwebCnx.createStatement();
				if (!reconnect) 
				{
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, 
				// et donc si elle est à false, le break sort sur l'exception. 
				// Si elle passe à true relancée, donc la suite est sautée
				
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println(cn + "Error while creating statement Masterweb11: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println(cn + "Error while creating statement Masterweb12: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		return statement;
	}

	/** return Statement on masterbase database for the 0 provider
	 * @return
	 */
	public Statement createMasterbaseStatement() {
		return createMasterbaseStatement(0);
	}
		
	/** return Statement on masterbase database for the provider passed on argument
	 * @param provider
	 * @return
	 */
	public Statement createMasterbaseStatement(int provider) {
		
		Connection 	masterbaseCnx;	
		Connector 	masterbaseConnector;		  
		// The locals copy the provider's fields, and any number other than 1 or 2 reads provider
		// 0's fields.
		switch (provider) {
			case 0  :
				masterbaseCnx 		= masterbaseCnx0;
				masterbaseConnector	= masterbaseConnector0;
				break;
		    case 1  :
		    	masterbaseCnx 		= masterbaseCnx1;
				masterbaseConnector	= masterbaseConnector1;
		        break;
		    case 2  :
		    	masterbaseCnx 		= masterbaseCnx2;
				masterbaseConnector	= masterbaseConnector2;
		        break;
		        default :
		        	masterbaseCnx 		= masterbaseCnx0;
					masterbaseConnector	= masterbaseConnector0;
		}
		  
		Statement statement = null;
		Boolean[] reconnectTab = {new Boolean(false), new Boolean(true)};
		for (Boolean reconnect : reconnectTab) 
		{
			try 
			{
				if(masterbaseConnector == null) {
					masterbaseConnector = new Connector(	ConnectionPropertiesManager.getCommonDriver(providers.get(provider)), 
															ConnectionPropertiesManager.getStaticMasterbaseHost(providers.get(provider)), 
															ConnectionPropertiesManager.getStaticMasterbasePort(providers.get(provider)), 
															ConnectionPropertiesManager.getStaticMasterbaseName(providers.get(provider)), 
															ConnectionPropertiesManager.getStaticMasterbaseUser(providers.get(provider)), 
															ConnectionPropertiesManager.getStaticMasterbasePassword(providers.get(provider)),
															ConnectionPropertiesManager.isAutoReconnect(providers.get(provider)),
															ConnectionPropertiesManager.getConnectTimeout(providers.get(provider)),
															ConnectionPropertiesManager.getSocketTimeout(providers.get(provider)) );
					// kept for the next statements of the provider
					switch (provider) {
						// Written back so the next call for this provider reuses the connector.
						// Any number other than 1 or 2 is stored under provider 0.
						case 1 : masterbaseConnector1 = masterbaseConnector; break;
						case 2 : masterbaseConnector2 = masterbaseConnector; break;
						default : masterbaseConnector0 = masterbaseConnector;
					}
				}
				masterbaseCnx = masterbaseConnector.getConnection(reconnect);
				statement = masterbaseCnx.createStatement();

				if (!reconnect) 
				{
					statement.execute("select 1;");
				}
				break; // si la ligne suivante s'éxécute le break n'est pas appelé, 
				// et donc si elle est à false, le break sort sur l'exception. 
				// Si elle passe à true relancée, donc la suite est sautée
				
			} 									
			catch (SQLException e) 
			{
				if (reconnect) 
				{
					System.out.println(cn + "Error while creating statement masterbase13: " + e);
					statement = null;
				}
			} 
			catch (NullPointerException e) 
			{
				System.out.println(cn + "Error while creating statement masterbase14: " + e);
				statement = null;
			}
		}
		reconnectTab = null;
		return statement;
	}

}
