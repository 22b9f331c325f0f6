/*
 * Looks up customer data with single-row JDBC queries. Customer names, database names and numeric
 * codes come from T_Customer on the master base connection, and a stored user name and password
 * come from users on a separate connection. Every lookup binds one string parameter and reads only
 * the first matching row. Each one logs and swallows SQLException and yields null, or 0 for the
 * code, when nothing is found.
 */
package com.lorvarix.common.tools;

import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CustomerManager {
  private static final String cn = "[CustomerManager]: ";

  /**
   * Returns a two-slot array {user_name, user_pass}; both slots stay null for a null name, when no
   * row matches, or on a SQL error.
   */
  public static String[] getLoginPassword(String customerName) {
    String[] result = new String[2];

    if (customerName != null) {
      Connection connection = ConnectorManagerFactory.getFactory().getUserwebrightsCnx();
      String query = "SELECT user_name, user_pass From users WHERE customer_name=?;";
      PreparedStatement stmt = null;
      try {
        stmt = connection.prepareStatement(query);
        stmt.setString(1, customerName);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
          result[0] = rs.getString("user_name");
          result[1] = rs.getString("user_pass");
        }
        stmt.close();
        // The connection is closed here only when the old connector manager is off; in every case
        // it is then passed to ConnectorManagerFactory.close in the finally block.
        if (!ConnectionPropertiesManager.isOldConnectorManager()) {
          connection.close();
        }
        // Because stmt is set to null after closing, the finally call gets null for it on success,
        // and gets the open statement only after an exception.
        stmt = null;
      } catch (SQLException e) {
        System.out.println(cn + "getAuthentification customerName: " + customerName + " ERROR: " + e);
        result[0] = null;
        result[1] = null;
      } finally {
        ConnectorManagerFactory.close(stmt, connection);
      }
    }
    return result;
  }

  // Runs a query with one bound parameter and returns the first column of the first row
  private static String processSQL(String query, String param) {
    String result = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connection = null;

    try {
      connection = ConnectorManagerFactory.getFactory().getMasterbaseCnx();

      stmt = connection.prepareStatement(query);
      stmt.setString(1, param);
      rs = stmt.executeQuery();
      if (rs.next()) {
        result = rs.getString(1);
      }
      rs.close();
      stmt.close();
      if (!ConnectionPropertiesManager.isOldConnectorManager()) {
        connection.close();
      }
    } catch (SQLException e) {
      System.out.println(cn + "processSQL query: " + query + " ERROR: " + e);
    } finally {
      ConnectorManagerFactory.close(stmt, connection);
    }
    stmt = null;
    rs = null;
    return result;
  }

  public static String getCustomerName(String dbName) {
    return processSQL("SELECT ClientName FROM T_Customer WHERE DataBaseName=?;", dbName);
  }

  public static int getCustomerCodeFromDbName(String dbName) {
    String s = processSQL("SELECT ClientCode FROM T_Customer WHERE DataBaseName=?;", dbName);
    int result = 0;

    try {
      // No row gives a null string, which parseInt rejects, so the result falls back to 0; a value
      // of "42" gives 42.
      result = Integer.parseInt(s);
    } catch (Exception e) {
      System.out.println(cn + "getCustomerCodeFromDbName s: " + s + " ERROR: " + e);
    }
    return result;
  }

  public static String getCustomerNameFromId(int clientCode) {
    // The int code is bound as a string with setString.
    return processSQL("SELECT ClientName FROM T_Customer WHERE ClientCode=?;", String.valueOf(clientCode));
  }

  public static String getCustomerDbNameFromClientCode(int clientCode) {
    return processSQL("SELECT DataBaseName FROM `T_Customer` WHERE ClientCode=?;", String.valueOf(clientCode));
  }
}
