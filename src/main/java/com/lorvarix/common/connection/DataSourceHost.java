package com.lorvarix.common.connection;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * A database server and the customer databases it holds: equal hosts have the same name.
 */
public class DataSourceHost {

	private String hostDB;

	// time in ms of the last use
	private long age;

	private Map<Integer, CustomerDB> customerDBs = new Hashtable<Integer, CustomerDB>();

	public DataSourceHost(String hostDB) {
		this.hostDB = hostDB;
	}

	public String getHostDB() {
		return hostDB;
	}

	public void setAge() {
		age = new Date().getTime();
	}

	public void addCustomerDB(CustomerDB customerDB) {
		customerDBs.put(customerDB.getClientCode(), customerDB);
	}

	/**
	 * @return the customer database on this host, or null
	 */
	public CustomerDB getCustomerDB(int clientCode) {
		return customerDBs.get(clientCode);
	}

	@Override
	public int hashCode() {
		return hostDB.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DataSourceHost && hostDB.equals(((DataSourceHost) obj).hostDB);
	}

}
