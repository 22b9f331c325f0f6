package com.lorvarix.common.javafunctionaltest;

/**
 * Object whose value can change
 */
public class NotImmuableObject {

	private String para;

	/**
	 * @param para the value
	 */
	public NotImmuableObject(final String para) {
		this.para = para;
	}

	/**
	 * @param para the value to set
	 */
	public void setPara(final String para) {
		this.para = para;
	}

	@Override
	public String toString() {
		return para;
	}
}
