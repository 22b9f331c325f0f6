package com.lorvarix.common.mcu;

/**
 * Contains all possible states for an mcu.
 *
 */
public interface StatesInterface
{
	public final int BOOT	= 0;
	public final int WORK	= 1;
	public final int WAIT	= 2;
	public final int STOP	= 3;
	public final int START	= 4;
	public final int DRIVE	= 5;
}
