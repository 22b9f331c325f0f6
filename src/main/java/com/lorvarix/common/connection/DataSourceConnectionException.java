package com.lorvarix.common.connection;

import java.sql.SQLException;

/**
 * A connection that a DataSource cannot give.
 */
public class DataSourceConnectionException extends SQLException {

	private static final long serialVersionUID = 1L;

	public DataSourceConnectionException(String message) {
		super(message);
	}

}
