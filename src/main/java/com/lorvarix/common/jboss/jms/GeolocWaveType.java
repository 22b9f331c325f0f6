package com.lorvarix.common.jboss.jms;

/**
 * <pre>
 * WaveType
 * </pre>
 */
public enum GeolocWaveType {
	/** unknownWaveCode */
	UNKNOWN(-1),
	/** bootUP */
	BOOT(0),
	/** work or Off */
	WORK(1), 
	/** idle uses */
	WAIT(2),
	/** stop */
	STOP(3),
	/** start */
	START(4),	
	/** driving */
	DRIVING(5),
	/** synchro */
	SYNCHRO(55),
	/** privateID */
	PRIVATE(96),
	/** publicID */
	PUBLIC(97),
	/** begin of the day */
	BEGIN_OF_DAY(153),
	/** end of the day */
	END_OF_DAY(154),
	/** Driven Time */
	DRIVEN_TIME(203);
	
	private int value;

	/**
	 * @param value : the value
	 */
	private GeolocWaveType(int value) {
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
	public static GeolocWaveType valueOf(int i) {
		for (GeolocWaveType dt : GeolocWaveType.values()) {
			if (dt.getValue() == i) {
				return dt;
			}
		}
		return null;
	}
}
