package com.lorvarix.common.connection;

import java.util.Comparator;
import java.util.Date;

/**
 * Key of a customer DataSource: equal keys have the same client code.
 */
public class DataSourceKey {

	private int clientCode;
	private String hostDB;
	private String dbName;

	// time in ms of the last use
	private long age;

	public DataSourceKey() {
	}

	public DataSourceKey(int clientCode) {
		this.clientCode = clientCode;
	}

	public DataSourceKey(int clientCode, String hostDB, String dbName) {
		this.clientCode = clientCode;
		this.hostDB = hostDB;
		this.dbName = dbName;
	}

	public String getHostDB() {
		return hostDB;
	}

	public String getDbName() {
		return dbName;
	}

	public void setAge() {
		age = new Date().getTime();
	}

	public long getAge() {
		return age;
	}

	@Override
	public int hashCode() {
		return clientCode;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DataSourceKey && ((DataSourceKey) obj).clientCode == clientCode;
	}

	/**
	 * Orders the keys by age, the oldest first.
	 */
	public class DataSourceKeyComparator implements Comparator<DataSourceKey> {

		@Override
		public int compare(DataSourceKey key1, DataSourceKey key2) {
			return Long.compare(key1.getAge(), key2.getAge());
		}
	}

}
