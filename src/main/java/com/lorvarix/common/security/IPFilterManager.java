/*
 * Holds one IP-filtering flag per database name, read from the master base's T_Customer table. It
 * runs as a lazily created singleton thread: the constructor loads once and starts itself, and run
 * reloads every hour. A failed load keeps the previous map, and isIPFiltering answers false for
 * any name that is missing or null.
 */
package com.lorvarix.common.security;

import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class IPFilterManager extends Thread
{
	private static String cn = "["+IPFilterManager.class.getSimpleName()+"]: ";
    private static IPFilterManager instance = null;
    private Map<String,Boolean> hOptions = new Hashtable<String,Boolean>();
    private Date loadDate = new java.util.Date();
    private boolean process = true;
    
    private final int refreshTime = 3600000; // each hour
	
	public static IPFilterManager getInstance()
    {
        // Double-checked creation, so the first caller pays for the synchronous database load and
        // also starts the refresh thread.
        if (instance == null)
        {
            synchronized (IPFilterManager.class)
            {
                if (instance == null)
                {
                    instance = new IPFilterManager();
                }
            }
        }
        return instance;
    }
	protected IPFilterManager()
	{
		System.out.println(cn+"starting...");
		load();
		start();
	}
	
	protected void load()
	{
		System.out.println(cn+"Loading IP Filter options ...");
		Statement stmt = null;
		ResultSet rs = null;
			// The options are built in a fresh map and swapped in only after every row has been
			// read, so a failure leaves the earlier options in place. Before any success that map
			// is empty, so every answer is false.
			Map<String,Boolean> newhOptions = new Hashtable<String,Boolean>();
			Connection dbConn = null;
			try
			{
				// get a personal connection
				dbConn = ConnectorManagerFactory.getFactory().getMasterbaseCnx();
				System.out.println("dbConn : "+dbConn);
				String sql = "SELECT dataBaseName, CustIPFilter FROM T_Customer;";
				stmt = dbConn.createStatement();
				rs = stmt.executeQuery(sql);
				while (rs.next())
				{
					// If a database name appears twice, the last row wins. A NULL CustIPFilter
					// reads as false.
					newhOptions.put(rs.getString(1), rs.getBoolean(2));
				}
				rs.close();
				stmt.close();
				if(!ConnectionPropertiesManager.isOldConnectorManager())
				{
					dbConn.close();
				}
				synchronized(hOptions)
				{
					// the readers keep the former options until the new ones stand
					hOptions = newhOptions;
				}
			}
			catch(Exception e)
			{
				System.out.println(cn+" Error during \"IP Filter option\" loading !"+e);
			}
			finally
			{
				ConnectorManagerFactory.close(stmt, dbConn);
			}
			stmt = null;
			rs = null;
	}
	public void reload()
	{
		load();
		// load catches every exception itself, so loadDate advances even when the reload failed.
		loadDate = new Date();
	}
	public Date getLoadDate()
	{
		return loadDate;
	}
	
	public void run()
	{
		try
		{
			while (process)
			{
				try
				{
					// The thread sleeps before its first refresh because the constructor has
					// already loaded. An interrupt ends the loop for good.
					Thread.sleep(refreshTime);
					System.out.println(cn+"refresh the IP filter options");
					reload();
				}
				catch(NumberFormatException e)
				{
					System.out.println(cn+"Error while retrieving sleeptime: "+e);
				}
				catch(NullPointerException e)
				{
					System.out.println(cn+"Error while retrieving sleeptime: "+e);
				}
			}
		}
		catch(InterruptedException ex)
		{
			process = false;
			System.out.println(cn+"Interruption: "+ex);
		}
	}
	
	public boolean isIPFiltering(String dbName)
	{
			if(dbName!=null && hOptions!=null)
			{
				Boolean option = hOptions.get(dbName);
				// A database with no entry counts as not filtered.
				return option != null && option.booleanValue();
			}
			else
			{
				return false;
			}
	}
}
