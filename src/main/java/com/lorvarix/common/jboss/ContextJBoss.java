package com.lorvarix.common.jboss;

import com.lorvarix.common.application.CommonPropertiesManager;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * <pre>
 * Naming environment of the JBoss servers
 * </pre>
 */
public class ContextJBoss {

	/** instance */
	private static final ContextJBoss instance = new ContextJBoss();

	/** @return the instance */
	public static ContextJBoss getInstance() {
		return instance;
	}

	/**
	 * @return the environment of an InitialContext: naming factory and provider URL
	 */
	public Hashtable<String, String> getEnv() {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, CommonPropertiesManager.getJBossNamingFactory());
		env.put(Context.PROVIDER_URL, CommonPropertiesManager.getJBossServers());
		return env;
	}

}
