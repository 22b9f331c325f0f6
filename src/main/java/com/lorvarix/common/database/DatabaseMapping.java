package com.lorvarix.common.database;

import java.util.HashMap;

/**
 * Mapping of the databases of one provider to the servers that hold them.
 */
public class DatabaseMapping
{
	private int provider;
	private String providerName;
	
	// database name -> server
	private HashMap<String, String> mappingClientDatabase = new HashMap<String, String>();
	
	public DatabaseMapping(int provider, String providerName)
	{
		this.provider = provider;
		this.providerName = providerName;
	}
	
	public HashMap<String, String> getMappingClientDatabase()
	{
		return mappingClientDatabase;
	}
	
	public void setMappingClientDatabase(HashMap<String, String> mappingClientDatabase)
	{
		this.mappingClientDatabase = mappingClientDatabase;
	}
}
