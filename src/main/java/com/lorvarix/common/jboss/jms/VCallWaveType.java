package com.lorvarix.common.jboss.jms;

/**
 * <pre>
 * WaveType
 * </pre>
 */
public enum VCallWaveType {
	/** unknownWaveCode */
	UNKNOWN(-1),
	
	/** emergency */
	EMERGENCY(177),
	
	/** assistance */
	ASSISTANCE(178),
	
	/** emergencyShock */
	EMERGENCY_SHOCK(179),
	
	/** controlOn */
	CONTROL_ON(180),
	
	/** controlOff */
	CONTROL_OFF(181),
	
	/** carJacking */
	CAR_JACKING(182),
	
	/** referencePosition */
	REFERENCE_POSITION(183),
	
	/** trackingStart */
	TRACKING_START(184),
	
	/** activeWatching */
	ACTIVE_WATCHING(204);

	private int value;

	/**
	 * @param value : the value
	 */
	private VCallWaveType(int value) {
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
	public static VCallWaveType valueOf(int i) {
		for (VCallWaveType dt : VCallWaveType.values()) {
			if (dt.getValue() == i) {
				return dt;
			}
		}
		return null;
	}
}
