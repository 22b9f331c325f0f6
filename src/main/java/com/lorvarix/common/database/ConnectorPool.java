package com.lorvarix.common.database;

import com.lorvarix.common.application.PropertiesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Permet de gèrer des connexions JDBC à un serveur SQL, distribuées à tour de rôle.
 * 
 *
 */

public class ConnectorPool {
	private List<Connector> connectors = new ArrayList<Connector>();
	private int currentIndex = 0;

	private String driverName = null;
	private String host = null;
	private int port = 3306;
	private String dbName = null;
	private String login = null;
	private String password = null;
	private boolean autoReconnect = false;
	private long connectTimeout = 0;
	private long socketTimeout = 0;
	
	public ConnectorPool(String driverName, String host, int port, String dbName, String login, String password, boolean autoReconnect, long connectTimeout, long socketTimeout) {
		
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

	public synchronized Connector getConnector() 
	{
		Connector connector = null;
		
		if (currentIndex >= connectors.size()) 
		{
			connectors.add(new Connector(driverName, host, port, dbName, login, password, autoReconnect, connectTimeout, socketTimeout));
		}
		
		connector = connectors.get(currentIndex);
		currentIndex++;
		
		//on récupére la taille définie de la liste des connecteurs pour l'aide à interroger toutes les connexions 
		if (currentIndex >= PropertiesManager.getInstance().getInt( "thread.poolconnexionsize", 40)) 
		{
			currentIndex = 0;
		}
		return connector;
	}
	
	public synchronized void close()
	{
		for (Connector connector : connectors) {
			// fermer les connexions
			connector.close();
		}
	}
}
