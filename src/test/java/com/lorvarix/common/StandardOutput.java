/*
 * Runs a piece of code with System.out sent to a buffer in memory and returns what it printed; the
 * earlier stream comes back even if the code throws.
 */
package com.lorvarix.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a piece of code prints on System.out.
 */
public final class StandardOutput {

	private StandardOutput() {
	}

	public static String of(Runnable code) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			code.run();
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}
}
