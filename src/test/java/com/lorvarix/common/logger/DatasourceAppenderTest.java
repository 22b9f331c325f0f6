/*
 * Runs DatasourceAppender against a real table through log4j's properties configuration. Class
 * setup recreates Common.T_TestLog and binds a DBCP pool as LogDS in the in-memory JNDI context.
 * It then configures two loggers: vehicles writes through LogDS, and trailers uses the same
 * settings but a name that nothing binds. The tests check three things: events at INFO or above
 * become rows holding their level and message; no pooled connection stays active; a missing data
 * source throws nothing to the logging caller.
 */
package com.lorvarix.common.logger;

import static org.junit.Assert.assertEquals;

import com.lorvarix.common.TestDatabase;
import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.application.PropertiesManager;
import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.jboss.ContextJBoss;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * log4j events written through a DataSource on MariaDB, bound where JBoss would bind it.
 */
public class DatasourceAppenderTest {

	/**
	 * Shared with the tests, which read the table and the active-connection count through it; it
	 * is closed after all of them have run.
	 */
	private static BasicDataSource dataSource;

	@BeforeClass
	public static void setUp() throws Exception {
		// Dropped first so that a table left by an interrupted run does not make the CREATE fail.
		TestDatabase.execute("DROP TABLE IF EXISTS Common.T_TestLog", "CREATE TABLE Common.T_TestLog (level VARCHAR(8), message VARCHAR(255))");
		CommonPropertiesManager.getJBossServers();
		PropertiesManager.getInstance().setProperty("common.jboss_naming_factory", "org.osjava.sj.MemoryContextFactory");
		dataSource = new BasicDataSource();
		// The URL selects the Common schema, so the unqualified T_TestLog in the appender's SQL
		// resolves to the table created above.
		dataSource.setUrl("jdbc:mysql://127.0.0.1:3306/Common");
		dataSource.setUsername(ConnectionPropertiesManager.getStaticCommonUser());
		dataSource.setPassword(ConnectionPropertiesManager.getStaticCommonPassword());
		new InitialContext(ContextJBoss.getInstance().getEnv()).bind("LogDS", dataSource);

		Properties config = new Properties();
		config.setProperty("log4j.logger.vehicles", "INFO, DB");
		config.setProperty("log4j.appender.DB", DatasourceAppender.class.getName());
		config.setProperty("log4j.appender.DB.datasource", "LogDS");
		config.setProperty("log4j.appender.DB.layout", "org.apache.log4j.PatternLayout");
		// The test reads the table right after logging, so each event must be written without
		// waiting for others; this option sets the buffer size to 1.
		config.setProperty("log4j.appender.DB.bufferSize", "1");
		// %p and %m are pattern-layout conversions for the level and the message, filled in for
		// each event before the insert runs.
		config.setProperty("log4j.appender.DB.sql", "INSERT INTO T_TestLog VALUES ('%p', '%m')");
		config.setProperty("log4j.logger.trailers", "INFO, NODS");
		// the same appender, on a name that nothing binds
		for (String option : new String[] {"", ".layout", ".bufferSize", ".sql"}) {
			// The empty suffix copies the appender class entry itself; the other suffixes copy the
			// layout, buffer size and SQL.
			config.setProperty("log4j.appender.NODS" + option, config.getProperty("log4j.appender.DB" + option));
		}
		// Only the data source name differs from DB, so any difference in outcome comes from the
		// failed lookup.
		config.setProperty("log4j.appender.NODS.datasource", "UnboundDS");
		PropertyConfigurator.configure(config);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		dataSource.close();
		TestDatabase.execute("DROP TABLE IF EXISTS Common.T_TestLog");
	}

	@Test
	public void eventsAreWrittenIntoTheTable() throws Exception {
		Logger logger = Logger.getLogger("vehicles");
		logger.info("truck 12 started");
		// the appender closed its connection: it takes a new one
		logger.warn("truck 12 stopped");
		// DEBUG is below the INFO level set for vehicles, so no row is expected for it.
		logger.debug("below the level");

		List<String> rows = new ArrayList<String>();
		try (Connection c = dataSource.getConnection()) {
			ResultSet rs = c.createStatement().executeQuery("SELECT level, message FROM T_TestLog");
			while (rs.next()) {
				rows.add(rs.getString(1) + " " + rs.getString(2));
			}
		}
		assertEquals(List.of("INFO truck 12 started", "WARN truck 12 stopped"), rows);
		// No connection is still borrowed from the pool after logging, so the appender gave back
		// each one it took.
		assertEquals(0, dataSource.getNumActive());
	}

	@Test
	public void aDatasourceNotFoundDoesNotBreakTheCaller() {
		// the appender's error handler is told; the event is lost, not the caller's work
		Logger.getLogger("trailers").info("trailer 3 hooked");
		// Logging a second time runs the failure path again after the first error, and it still
		// must not throw.
		Logger.getLogger("trailers").info("trailer 3 unhooked");
	}
}
