package com.lorvarix.common.javafunctionaltest;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JavaFunctionalTestTest {

	@Test
	public void mainPrintsItsFourLines() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			JavaFunctionalTest.main();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(String.join(System.lineSeparator(), "o1=tata o2=null", "oo1=tata oo2=toto", "o1=tata o2=null", "oo1=toto oo2=toto", ""), out.toString());
	}
}
