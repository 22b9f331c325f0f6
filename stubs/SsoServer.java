/*
 * Plain stand-in for the SSO server that com.lorvarix.common.sso.SSOConnexion signs in to
 * (sso.tracking.example:4020 where the platform runs). It is not the real sign-in service: it knows
 * only the accounts given on its command line, and listens on this machine only.
 *
 *   java stubs/SsoServer.java PORT login:password [login:password ...]
 *
 * Each connection is greeted with a line holding 200; it reads "IDENT<TAB>login<TAB>password" and
 * answers "OK<TAB>session id<TAB>URL of the web server" for an account it was given, with a fresh
 * session id, or "ERR<TAB>refused" for any other; then it closes the connection.
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SsoServer {

	/** the web server that the accepted logins are sent to */
	private static final String WEB_SERVER_URL = "http://localhost:8080/masterweb/";

	public static void main(String[] args) throws IOException {
		Map<String, String> accounts = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			String[] account = args[i].split(":", 2);
			accounts.put(account[0], account[1]);
		}
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			System.out.println("SSO stand-in listening on " + server.getLocalSocketAddress() + " for " + accounts.keySet());
			while (true) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					OutputStream out = socket.getOutputStream();
					out.write("200 SSO stand-in ready\r\n".getBytes(StandardCharsets.UTF_8));
					out.flush();
					String line = in.readLine();
					String[] fields = line == null ? new String[0] : line.split("\t", -1);
					String answer = "ERR\trefused";
					if (fields.length == 3 && fields[0].equals("IDENT") && fields[2].equals(accounts.get(fields[1]))) {
						answer = "OK\t" + UUID.randomUUID() + "\t" + WEB_SERVER_URL;
					}
					out.write((answer + "\r\n").getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (IOException e) {
					System.out.println("connection lost: " + e);
				}
			}
		}
	}
}
