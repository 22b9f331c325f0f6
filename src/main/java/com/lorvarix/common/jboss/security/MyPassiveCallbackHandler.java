/*
 * Answers a login module with the login and password passed to the constructor. Each NameCallback
 * gets the login, and each PasswordCallback gets the password as a char array.
 */
package com.lorvarix.common.jboss.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers the login module with the login and password it was given
 */
public class MyPassiveCallbackHandler implements CallbackHandler {
	private String login;
	private String password;
	
	public MyPassiveCallbackHandler(String login, String password) {
		this.login = login;
		this.password = password;
	}
	
	public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
		for (Callback callback : callbacks) {
			if (callback instanceof NameCallback) {
				((NameCallback) callback).setName(login);
			} else if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword(password.toCharArray());
			} else {
				// Handling stops at the first callback of any other type, and callbacks earlier in
				// the array have already been filled.
				throw new UnsupportedCallbackException(callback);
			}
		}
	}
}
