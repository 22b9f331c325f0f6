/*
 * Gives phone waves their own type; all state and behaviour come from AbstractWave.
 */
package com.lorvarix.common.jboss.jms;

/** 
 * <pre>
 * PhoneWave
 * </pre>
 */
public class PhoneWave extends AbstractWave {

	/** serialVersionUID */
	private static final long serialVersionUID = 1022283976059606777L;

	/** Constructor */
	public PhoneWave() {
		super();
	}

}
