/*
 * Classifies an integer wave code into a diagnostic category by binary-searching six constant code
 * tables and returning the matching enum constant, or null when no table holds the code.
 */
package com.lorvarix.common.jboss.jms;

import java.util.Arrays;

/**
 * <pre>
 * DiagnosticWaveType
 * </pre>
 */
public class DiagnosticWaveTypeTools {
	/**
	 * Each table must stay in ascending order because valueOf looks codes up with
	 * Arrays.binarySearch, which gives undefined results on unsorted arrays. The six tables share
	 * no codes, so the search order never changes the result.
	 */
	private static final int POWER[] = {24, 104, 105, 106, 107, 119, 120, 125,
		126, 129, 130, 131, 132};
	private static final int GPS[] = {73, 103, 111, 118, 121, 123, 133, 141};
	private static final int TACHY[] = {44, 45, 124, 160};
	private static final int FIRMWARE[] = {114, 115, 122, 136, 137, 138, 139,
		143, 144, 146, 161, 162};
	private static final int DEVICE[] = {76, 77, 166};
	private static final int COMMUNICATION[] = {33, 127, 128, 140, 142, 255};

	/**
	 * private constructor for utility class
	 */
	private DiagnosticWaveTypeTools() {}

	/**
	 * @param i the waveType.
	 * @return the DiagnosticWaveType.
	 */
	public static DiagnosticWaveType valueOf(int i) {

		// A non-negative index means the code is present. For example, 125 is found in this table
		// and maps to POWER.
		if (Arrays.binarySearch(POWER, i) >= 0) {
			return DiagnosticWaveType.POWER;
		} else if (Arrays.binarySearch(GPS, i) >= 0) {
			return DiagnosticWaveType.GPS;
		} else if (Arrays.binarySearch(TACHY, i) >= 0) {
			return DiagnosticWaveType.TACHY;
		} else if (Arrays.binarySearch(FIRMWARE, i) >= 0) {
			return DiagnosticWaveType.FIRMWARE;
		} else if (Arrays.binarySearch(DEVICE, i) >= 0) {
			return DiagnosticWaveType.DEVICE;
		} else if (Arrays.binarySearch(COMMUNICATION, i) >= 0) {
			return DiagnosticWaveType.COMMUNICATION;
		}
		// A code outside every table, such as 0, reaches here, and the caller gets null rather
		// than UNKNOWN.
		return null;
	}

	/**
	 * Diagnostic wave categories
	 */
	public enum DiagnosticWaveType {
		/**
		 * unknownDiagnosticCode
		 */
		UNKNOWN,
		
		/**
		 * power byte
		 */
		POWER,
		/**
		 * gps byte
		 */
		GPS,
		
		/**
		 * tachy byte
		 */
		TACHY,
	
		/**
		 * firmware byte
		 */
		FIRMWARE,
		
		/**
		 * device byte
		 */
		DEVICE,
		/**
		 * communication byte
		 */
		COMMUNICATION
	}
}
