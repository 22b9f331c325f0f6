/*
 * One short example of lorvarix-common in use, against the shipped settings and schema (see the README).
 * It writes the few rows it needs when they are missing.
 */

import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;
import com.lorvarix.common.security.IPFilter;
import com.lorvarix.common.security.Network;
import com.lorvarix.common.tools.CustomerManager;
import com.lorvarix.common.translation.TranslationManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class Example {

	public static void main(String[] args) throws Exception {
		// The URL ends at the slash and names no database, so each statement below must qualify
		// its table with a schema.
		String server = "jdbc:mysql://" + ConnectionPropertiesManager.getStaticMasterbaseHost() + ":" + ConnectionPropertiesManager.getStaticMasterbasePort() + "/";
		try (Connection setup = DriverManager.getConnection(server, ConnectionPropertiesManager.getStaticMasterbaseUser(), ConnectionPropertiesManager.getStaticMasterbasePassword());
				Statement st = setup.createStatement()) {
			// INSERT IGNORE skips a row that clashes with an existing key, so a rerun does not
			// fail; this row ties customer 1 to database sample_v2.
			st.executeUpdate("INSERT IGNORE INTO MasterBase_v2.T_Customer VALUES (1, 'Sample', 'sample_v2', '127.0.0.1', 1)");
			st.executeUpdate("INSERT IGNORE INTO MasterBase_v2.T_WebText (messageCode, messageFR, messageUK, Type) VALUES ('xVisitezNotreSite', 'Visitez notre site', 'Visit our site', 'example')");
			// The range is added only when the table has no rows at all, so any host rules already
			// there are kept as they are.
			st.executeUpdate("INSERT INTO sample_v2.T_AutorizedHosts SELECT '203.0.113.0/24' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sample_v2.T_AutorizedHosts)");
		}

		Connection masterbase = ConnectorManagerFactory.getFactory().getMasterbaseCnx();
		System.out.println("masterbase connection: " + masterbase.getMetaData().getURL());
		masterbase.close();

		System.out.println("customer of sample_v2: " + CustomerManager.getCustomerName("sample_v2") + ", code " + CustomerManager.getCustomerCodeFromDbName("sample_v2"));
		System.out.println("customer 1: " + CustomerManager.getCustomerNameFromId(1));
		// The row inserted above stores 'Visit our site' in its UK column.
		System.out.println("xVisitezNotreSite in UK: " + TranslationManager.getInstance().getTrad("xVisitezNotreSite", "UK"));

		IPFilter filter = new IPFilter("sample_v2");
		for (String address : new String[] {"203.0.113.5", "198.51.100.9"}) {
			System.out.println(address + " may reach Sample: " + filter.isIPAuthorized(new Network(address)));
		}
		// the managers' refresh threads would keep running
		System.exit(0);
	}
}
