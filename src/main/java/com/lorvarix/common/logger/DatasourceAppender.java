package com.lorvarix.common.logger;

import com.lorvarix.common.jboss.ContextJBoss;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.log4j.jdbc.JDBCAppender;

/**
 * This class extends JDBCAppender to augment the functionality to lookup JNDI dataSource name from a JNDI lookup.  
 *
 */
public class DatasourceAppender extends JDBCAppender {

    private static Logger logger = Logger.getLogger(DatasourceAppender.class);
    
    // JNDI entry for this connection pool datasource
    protected String datasource = "java:/DefaultDS";
    
    // the datasource used.
    protected DataSource ds;

    // setters   
    /**
     * Sets the JNDI name of the datasource.
     */
    public void setDatasource(final String datasource) {
        // Must be set before the first getConnection(): once ds is cached, a new name is not
        // looked up.
        this.datasource = datasource;
    }

    /**
     * Gets a connection from the properly configured datasource.
     */
    protected Connection getConnection() throws SQLException {
        // The open connection is reused, and a fresh one is taken from the cached datasource once
        // it is closed.
        if (connection == null || connection.isClosed()) {
            // The JNDI lookup runs once. If it fails, ds stays null and the next call tries again.
            if (ds == null) {
                try {
                	Hashtable<String, String> env = ContextJBoss.getInstance().getEnv();
                	
                    InitialContext ic = new InitialContext(env);
                    ds = (DataSource)ic.lookup(datasource);
                } catch (NamingException e) {
                    logger.error(e);
                    // told to the appender's error handler, as any other failure to write
                    throw new SQLException("Datasource not found: " + datasource, e);
                }
            }
            connection = ds.getConnection();
        }
        return connection;
    }
    
	/**
	 * Closes the connection field, whatever con is. The next getConnection() opens a new one
	 * because isClosed() then holds.
	 */
	protected void closeConnection(Connection con) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			logger.error(ex);
		}
	}

	
}
