package com.lorvarix.common.jboss;

/**
 * <pre>
 * Objects containing constants used to manage JBoss
 * </pre>
 */
public interface JBossConstants {

	/** ejbLocal */
    public static final String ejbLocal = "Local";
	/** ejbRemote */
    public static final String ejbRemote = "Remote";
	
	// ************
	/** DispatcherQueue */
	public static final String DISPATCHER_QUEUE = "queue/DispatcherQueue";
 	/** ConnectionFactory */
	public static final String CONNECTION_FACTORY_JNDI = "ConnectionFactory";
	// ************	
	
	/** MessageToMcuQueue */
	public static final String MESSAGE_TO_MCU_QUEUE = "queue/MessageToMcuQueue";

}
