/*
 * Keeps three sets of allowed networks, admin, iMode and customer, and answers whether an address
 * falls inside one of them. The admin and iMode sets come from semicolon-separated property
 * strings. The customer set comes from the database's T_AutorizedHosts table, and only when
 * IPFilterManager reports filtering enabled for that database name. Each map is cleared and
 * refilled while holding its own lock, so a check that runs during a reload waits and never sees a
 * half-filled set.
 */
package com.lorvarix.common.security;

import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class IPFilter
{
	private static String cn = "[IPFilter]: ";
	/**
	 * Keyed by the network text as written, so a duplicate entry replaces the earlier one instead
	 * of adding a second.
	 */
	private HashMap<String, Network> hAdminHosts = new HashMap<String, Network>();
	private HashMap<String, Network> hCustomerHosts = new HashMap<String, Network>();
	private HashMap<String, Network> hIModeHosts = new HashMap<String, Network>();
	private String dbName = null;
	// the customer hosts could not be read: only the admin hosts are allowed
	private boolean customerHostsError = false;
	
	/**
	 * With no database name, the customer map stays empty and customerHostsError stays false, so
	 * isIPAuthorized lets any address through.
	 */
	public IPFilter()
	{
		System.out.println(cn+"Starting without Connector...");
		loadAdminHosts();
		loadIModeHosts();
	}
	public IPFilter(String dbName)
	{
		System.out.println(cn+"Starting with a database...");
		this.dbName = dbName;
		loadAdminHosts();
		loadIModeHosts();
		// If filtering is disabled, or the name is unknown to the manager, no customer hosts are
		// loaded, so the empty map allows every address.
		if (IPFilterManager.getInstance().isIPFiltering(dbName)) // IP filtering is ENABLED
		{
			loadCustomerHosts();
		}
	}
	
	private void loadAdminHosts()
	{
		synchronized(hAdminHosts)
		{
			hAdminHosts.clear();
			String sAdminAllowedHosts = CommonPropertiesManager.getAdminAllowedHosts();
			StringTokenizer st = new StringTokenizer(sAdminAllowedHosts,";");
			String s = null;
			Network net = null;
			
			while (st.hasMoreElements())
			{
				s = st.nextToken();
				net = new Network(s);
				hAdminHosts.put(net.getNetwork(),net);
			}
			System.out.println(cn+"Number of loaded admin IP: "+hAdminHosts.size());
			net = null;
			s = null;
			st = null;
		}
	}
	private void loadIModeHosts()
	{
		synchronized(hIModeHosts)
		{
			hIModeHosts.clear();
			
			StringTokenizer st = new StringTokenizer(CommonPropertiesManager.getIModeAllowedHosts(),";");
			String s = null;
			Network net = null;
			

			while (st.hasMoreElements())
			{
				s = st.nextToken();
				net = new Network(s);
				hIModeHosts.put(net.getNetwork(),net);
			}
			System.out.println(cn+"Number of loaded iMode IP: "+hIModeHosts.size());
			net = null;
			s = null;
			st = null;
		}
	}
	private void loadCustomerHosts()
	{
		if (dbName != null)
		{
			synchronized(hCustomerHosts)
			{
				hCustomerHosts.clear();
				String sql = null;
				Statement stmt = null;
				ResultSet rs = null;
				Network net = null;
				Connection dbConn = null;
				
				try
				{
					sql = "SELECT Ip FROM T_AutorizedHosts;";
					// get a personal connection
					dbConn = ConnectorManagerFactory.getFactory().getConnection(dbName);
					
					stmt = dbConn.createStatement();
					rs = stmt.executeQuery(sql);
					while (rs.next())
					{
						net = new Network(rs.getString("Ip"));
						hCustomerHosts.put(net.getNetwork(),net);
					}
					rs.close();
					stmt.close();
					// This close runs only under the newer connector manager, and the finally
					// block also hands the statement and connection to
					// ConnectorManagerFactory.close.
					if(!ConnectionPropertiesManager.isOldConnectorManager())
					{
						dbConn.close();
					}
					customerHostsError = false;
				}
				catch(SQLException e)
				{
					// After a failure the map is emptied and the flag is set, so isIPAuthorized
					// falls back to the admin networks alone instead of allowing everyone.
					System.out.println(cn+"Error while retrieving customer allowed hosts (WARNING: only admin IP allowed): "+e);
					hCustomerHosts.clear();
					customerHostsError = true;
				}
				finally
				{
					ConnectorManagerFactory.close(stmt, dbConn);
				}
				System.out.println(cn+"Number of loaded customer IP: "+hCustomerHosts.size());
				net = null;
				rs = null;
				stmt = null;
				sql = null;
			}
		}
	}
	public void reload()
	{
		System.out.println(cn+"Reloading...");
		loadAdminHosts();
		loadIModeHosts();
		// If filtering has been turned off since the last load, the customer map is neither
		// cleared nor refilled, so the networks loaded earlier stay in force.
		if (IPFilterManager.getInstance().isIPFiltering(dbName)) // IP filtering is ENABLED
		{
			loadCustomerHosts();
		}
	}
	public boolean isIPAdminAuthorized(Network net)
	{
		boolean allowed = false;
		synchronized(hAdminHosts)
		{
			Iterator<Network> it = hAdminHosts.values().iterator();
			Network n = null;
			while (it.hasNext())
			{
				n = it.next();
				if (n.contains(net))
				{
					allowed = true;
					break;
				}
			}
			it = null;
			n = null;
			return allowed;
		}
	}
	public boolean isIPIModeAuthorized(Network net)
	{
		boolean allowed = false;
		synchronized(hIModeHosts)
		{
			Iterator<Network> it = hIModeHosts.values().iterator();
			Network n = null;
			while (it.hasNext())
			{
				n = it.next();
				if (n.contains(net))
				{
					allowed = true;
					break;
				}
			}
			it = null;
			n = null;
			return allowed;
		}
	}
	public boolean isIPAuthorized(Network net)
	{
		boolean allowed = false;
		synchronized(hCustomerHosts)
		{
			if(hCustomerHosts.size()!=0)
			{
				Iterator<Network> it = hCustomerHosts.values().iterator();
				Network n = null;
				while (it.hasNext())
				{
					n = it.next();				
					if (n.contains(net))
					{
						allowed = true;
						break;
					}
				}
				it = null;
				n = null;
			}
			else
			{
				// no customer hosts configured: every IP is allowed, unless they could not be read
				allowed = !customerHostsError;
			}
		}
		if (!allowed)
		{
			allowed = isIPAdminAuthorized(net);
		}
		return allowed;
	}
	/**
	 * Calling getInstance here loads the options and starts the hourly refresh thread before the
	 * flag is printed.
	 */
	public static void main(String args[])
	{		
		String dbName ="sample_v2";
		System.out.println("dbName: "+dbName+" => "+IPFilterManager.getInstance().isIPFiltering(dbName));
}
}
