/*
 * Maps each mission state to a fixed integer code, and finds the state for a given code by a
 * linear scan.
 */
package com.lorvarix.common.constants;

public enum MissionState {
	
	INACTIVE(0),
	WORK(1),
	WAIT(2),
	STOP(3),
	START(4),
	DRIVING(5);
	
	private int value;
	
	private MissionState(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static MissionState valueOf(int stateValue){
		for (MissionState ms:values()){
			if (ms.getValue() == stateValue){
				return ms;
			} 
		}
		// A code with no match, such as 6, returns null, so callers must check the result.
		return null;
	}	

}
