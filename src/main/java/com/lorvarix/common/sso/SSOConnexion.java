/*
 * Logs in to an SSO server over a TCP socket and keeps the session id and server name that the
 * server returns. The dbName and clientCode constructors look up a customer name and then that
 * customer's stored login and password through CustomerManager, while the login/password
 * constructor uses its own arguments. Each constructor runs authentify once, so the getters return
 * what that single exchange produced, or null when no valid reply came.
 */
package com.lorvarix.common.sso;

import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.tools.CustomerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SSOConnexion {
	private final static String FIELD_SEPARATOR = "\t";
	private final static String LINE_SEPARATOR = "\r\n";
	private String sessionId = null;
	private String server = null;
	private final static String cn = "[SSOConnexion]: ";

	public SSOConnexion() {

	}

	public SSOConnexion(String dbName) {
		String customerName = CustomerManager.getCustomerName(dbName);
		String[] s = CustomerManager.getLoginPassword(customerName);
		// If no credentials are found, authentify returns both slots null, so sessionId and server
		// stay null.
		String[] ssoResult = authentify(s[0], s[1]);
		sessionId = ssoResult[0];
		server = ssoResult[1];
	}

	public SSOConnexion(int clientCode) {
		String customerName = CustomerManager.getCustomerNameFromId(clientCode);
		String[] s = CustomerManager.getLoginPassword(customerName);
		String[] ssoResult = authentify(s[0], s[1]);
		sessionId = ssoResult[0];
		server = ssoResult[1];
	}

	public SSOConnexion(String login, String password) {
		String[] ssoResult = authentify(login, password);
		sessionId = ssoResult[0];
		server = ssoResult[1];
	}

	private void sendString(OutputStream out, String _s) {
		try {
			out.write((_s + LINE_SEPARATOR).getBytes());
		} catch (Exception e) {
			System.out.println(cn + "sendString ERROR: " + e);
		}
	}

	private String[] authentify(String login, String password) {
		String[] result = new String[2];
		if ((login == null) || (password == null)) {
			return result;
		}
		final String host = CommonPropertiesManager.getSSOHost();
		final int port = CommonPropertiesManager.getSSOPort();

		Socket s = null;
		try {
			s = new Socket(host, port);
			BufferedReader input = new BufferedReader(new InputStreamReader(s.getInputStream()));
			OutputStream output = s.getOutputStream();
			String strResponseConnection;
			strResponseConnection = input.readLine();
			// a server that closes at once sends no line
			if (strResponseConnection != null && strResponseConnection.indexOf("200") != -1) {
				StringBuffer strConnection = new StringBuffer();
				strConnection.append("IDENT");
				strConnection.append(FIELD_SEPARATOR);
				strConnection.append(login);
				strConnection.append(FIELD_SEPARATOR);
				strConnection.append(password);
				sendString(output, strConnection.toString());
				strResponseConnection = input.readLine();
				if (strResponseConnection != null && strResponseConnection.indexOf("OK") != -1) {
					String[] response = strResponseConnection.split(FIELD_SEPARATOR);
					if ((response != null) && (response.length == 3)) {
						result[0] = response[1];
						result[1] = response[2].split("/")[2];
					}
				}
				// Sends the single byte 0xFF, which is the low eight bits of -1, before the socket
				// is closed.
				output.write(-1);
			}
			s.close();
			// Setting s to null stops the finally block from closing it a second time; after an
			// exception, the finally block does the close.
			s = null;
		} catch (UnknownHostException e) {
			System.out.println(cn + "Error while authentifiying: " + e);
		} catch (IOException e) {
			System.out.println(cn + "Error while authentifiying: " + e);
		} finally {
			try {
				if (s != null) {
					s.close();
				}
			} catch (IOException e) {
				System.out.println(cn + "Error while closing: " + e);
			}
		}
		return result;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getServer() {
		return server;
	}
}
