package com.lorvarix.common.jboss.jms;

/**
 * <pre>
 * WaveType
 * </pre>
 */
public enum IOWaveType {
	/** unknownWaveCode */
	UNKNOWN(-1),
	/** alarm */
	ALARM(155),
	/** inOn */
	IN_ON(156), 
	/** inOff */
	IN_OFF(157),
	/** event */
	EVENT(158),
	/** analog */
	ANALOG(159);

	private int value;

	/**
	 * @param value : the value
	 */
	private IOWaveType(int value) {
		this.value = value;
	}

	/**
	 * @return the value of the type
	 */
	public int getValue() {
		return value;
	}
	
	/**
	 * @param i the waveType
	 * @return the waveType
	 */
	public static IOWaveType valueOf(int i) {
		for (IOWaveType dt : IOWaveType.values()) {
			if (dt.getValue() == i) {
				return dt;
			}
		}
		return null;
	}
}
