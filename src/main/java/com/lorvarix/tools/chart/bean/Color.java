/*
 * Defines a fixed set of six named colors as plain enum constants, with no fields or methods.
 */
package com.lorvarix.tools.chart.bean;

public enum Color {
	BLUE(),
	GREEN(),
	GREY(),
	ORANGE(),
	RED(),
	YELLOW();
}
