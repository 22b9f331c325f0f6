package com.lorvarix.common.connection.mbean;

import org.apache.commons.dbcp.BasicDataSource;

public class BasicDataSourceMBean  {

	/** The source of connections. */
	private BasicDataSource dataSource;
	
	public BasicDataSourceMBean(BasicDataSource bds){		
		dataSource = bds;		
	}
	
	public int getNumActive () {
		return dataSource.getNumActive();
	}
	
    public int getNumIdle () {
    	return dataSource.getNumIdle();
    }
    
    public int getMaxActive () {
    	return dataSource.getMaxActive();
    }
    
    public void setMaxActive (int maxActive) {
    	dataSource.setMaxActive(maxActive);
    }
    
    /**
     * Return the maximum number of active connections that can remain idle in
     * the pool, without extra ones being released, or negative for no limit.
     */
    public synchronized int getMaxIdle () {
    	return dataSource.getMaxIdle();
    }

    /**
     * Set the maximum number of active connections that can remain idle in the
     * pool, without extra ones being released, or negative for no limit.
     * 
     * @param maxIdle
     *            The new value for the maximum number of idle active
     *            connections that can remain in the pool without extra ones
     *            being released, or negative for no limit.
     */
    public synchronized void setMaxIdle (int maxIdle) {
    	dataSource.setMaxIdle(maxIdle);
    }
    
    /**
     * Return the minimum number of idle connections in the pool. If this value
     * is non-positive, no connections will be created on pool initialization.
     */
    public synchronized int getMinIdle () {
    	return dataSource.getMinIdle();
    }

    /**
     * Set the minimum number of idle connections in the pool. If this value is
     * non-positive, no connections will be created on pool initialization.
     * 
     * @param minIdle
     *            The new "minimum number of idle connections" value.
     */
    public synchronized void setMinIdle(int minIdle) {
    	dataSource.setMinIdle(minIdle);
    }
    
    /**
     * Return the maximum number of milliseconds that the pool will wait (when
     * there are no available connections) for a connection to be returned
     * before throwing an exception, or -1 to wait indefinitely.
     */
    public synchronized long getMaxWait() {
    	return dataSource.getMaxWait();
    }
    
    /**
     * Set the maximum number of milliseconds that the pool will wait (when
     * there are no available connections) for a connection to be returned
     * before throwing an exception, or -1 to wait indefinitely.
     * 
     * @param maxWait
     *            The new value for the maximum number of milliseconds to wait
     *            for a returned connection, or -1 for no limit.
     */
    public synchronized void setMaxWait(long maxWait) {
    	dataSource.setMaxWait(maxWait);
    }
    
    @Override
    public String toString(){
    	StringBuilder ret = new StringBuilder();
    	
    	ret.append("url : ").append(dataSource.getUrl()).append("\n");
    	ret.append("active : ").append(getNumActive()).append("\n");
    	ret.append("idle : ").append(getNumIdle()).append("\n");
    	
    	return ret.toString();
    }
	
}
