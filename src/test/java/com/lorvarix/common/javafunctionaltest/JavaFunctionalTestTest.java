/*
 * Runs JavaFunctionalTest.main and compares its output with four lines, each ended by the line
 * separator, hence the final empty string.
 */
package com.lorvarix.common.javafunctionaltest;

import static org.junit.Assert.assertEquals;

import com.lorvarix.common.StandardOutput;

import org.junit.Test;

public class JavaFunctionalTestTest {

	@Test
	public void mainPrintsItsFourLines() {
		String out = StandardOutput.of(JavaFunctionalTest::main);
		assertEquals(String.join(System.lineSeparator(), "o1=tata o2=null", "oo1=tata oo2=toto", "o1=tata o2=null", "oo1=toto oo2=toto", ""), out);
	}
}
