/*
 * Six day events, each tied to a fixed int code from 0 to 5; valueOf(int) maps a code back to its
 * event.
 */
package com.lorvarix.common.constants;

public enum EventType {
	
	STARTDAY(0),
	STARTLUNCH(1),
	STARTREST(2),
	ENDDAY(3),
	ENDLUNCH(4),
	ENDREST(5);
	
	private int value;
	
	private EventType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static EventType valueOf(int eventValue){
		for (EventType et:values()){
			if (et.getValue() == eventValue){
				return et;
			} 
		}
		// Any code outside 0 to 5, such as 6 or -1, gives null instead of an exception.
		return null;
	}	

}
