/*
 * Exercises BusinessDelegate against an in-memory JNDI context. Class setup points JAAS at the
 * auth.conf test resource, switches the naming factory to an in-memory one and binds a plain
 * object under VehicleManagerBean. The tests check four things: the credentialed constructor sets
 * the JBoss security principal and credential; getEjb returns the bound object with or without a
 * login, and null for an unbound name; logout clears the principal; a login that cannot be
 * configured surfaces as SecurityException.
 */
package com.lorvarix.common.jboss.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.lorvarix.common.application.CommonPropertiesManager;
import com.lorvarix.common.application.PropertiesManager;
import com.lorvarix.common.jboss.ContextJBoss;

import javax.naming.InitialContext;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.jboss.security.SecurityContextAssociation;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JAAS login client-pfs of the shipped auth.conf, and an object bound where JBoss would bind the EJB.
 */
public class BusinessDelegateTest {

	/**
	 * Compared by identity with assertSame, so any object will do, but getEjb must return this
	 * very instance.
	 */
	private static final Object EJB = new Object();

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("java.security.auth.login.config", BusinessDelegateTest.class.getResource("/auth.conf").toString());
		CommonPropertiesManager.getJBossServers();
		PropertiesManager.getInstance().setProperty("common.jboss_naming_factory", "org.osjava.sj.MemoryContextFactory");
		// ContextJBoss's environment now names the in-memory factory, so this bind lands in the
		// context where BusinessDelegate looks names up.
		new InitialContext(ContextJBoss.getInstance().getEnv()).bind("VehicleManagerBean", EJB);
	}

	@Test
	public void loginLookupAndLogout() {
		BusinessDelegate delegate = new BusinessDelegate("driver1", "secret");
		assertEquals("driver1", SecurityContextAssociation.getPrincipal().getName());
		// The credential is held as a char array, so it is turned back into a String before
		// comparing.
		assertEquals("secret", new String((char[]) SecurityContextAssociation.getCredential()));
		assertSame(EJB, delegate.getEjb("VehicleManagerBean"));
		delegate.logout();
		assertNull(SecurityContextAssociation.getPrincipal());
	}

	@Test
	public void lookupWithoutLogin() {
		BusinessDelegate delegate = new BusinessDelegate();
		assertSame(EJB, delegate.getEjb("VehicleManagerBean"));
		// The no-argument constructor does not log in, so no principal is set.
		assertNull(SecurityContextAssociation.getPrincipal());
		// an unknown name is logged, and finds nothing
		assertNull(delegate.getEjb("UnknownBean"));
		// A fresh delegate is checked too, so the null result does not depend on an earlier lookup
		// by the same instance.
		assertNull(new BusinessDelegate().getEjb("UnknownBean"));
	}

	@Test
	public void failedLoginIsTold() {
		// Configuration is JVM-wide, so the current one is kept and restored in finally; leaving
		// the empty one in place would break logins in later tests.
		Configuration shipped = Configuration.getConfiguration();
		// a configuration without client-pfs
		Configuration.setConfiguration(new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				// Returning null gives no login module for any name, so the login cannot start.
				return null;
			}
		});
		try {
			assertThrows(SecurityException.class, () -> new BusinessDelegate("driver1", "secret"));
		} finally {
			Configuration.setConfiguration(shipped);
		}
	}
}
