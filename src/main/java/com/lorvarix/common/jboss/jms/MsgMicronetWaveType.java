package com.lorvarix.common.jboss.jms;

/**
 * <pre>
 * WaveType
 * </pre>
 */
public enum MsgMicronetWaveType {
	/** unknownWaveCode */
	UNKNOWN(-1);
	
	private int value;

	/**
	 * @param value : the value
	 */
	private MsgMicronetWaveType(int value) {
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
	public static MsgMicronetWaveType valueOf(int i) {
		for (MsgMicronetWaveType dt : MsgMicronetWaveType.values()) {
			if (dt.getValue() == i) {
				return dt;
			}
		}
		return null;
	}
}
