/*
 * Checks that Signature turns a PDA stroke string into one SVG polyline per stroke, plus a
 * background rect, and renders it as a PNG of a fixed size.
 */
package com.lorvarix.tools.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SignatureTest {

	// two strokes: the first point absolute, the next ones offsets; '-' stands for the separator of a negative offset
	private static final String PDA = "S*10*20*5*5*30*0*S*100*50-10-20*";

	@Test
	public void strokesBecomePolylinesAtTheirPoints() {
		String svg = new Signature(PDA).toXml();
		Matcher m = Pattern.compile("points='([^']*)'").matcher(svg);
		assertTrue(m.find());
		// Worked trace: start at 10,20, add 5,5 to reach 15,25, then add 30,0 to reach 45,25.
		// Every coordinate is shifted by 0.5, and the last point appears twice.
		assertEquals(" 10.5 ,20.5 15.5 ,25.5 45.5 ,25.5 45.5 ,25.5", m.group(1));
		assertTrue(m.find());
		// 100,50 plus the offset −10,−20 gives 90,30, again repeated at the end.
		assertEquals(" 100.5 ,50.5 90.5 ,30.5 90.5 ,30.5", m.group(1));
		assertTrue(!m.find());
		assertTrue(svg.contains("<rect "));
	}

	@Test
	public void toPNGGivesAnImage() throws Exception {
		byte[] png = new Signature(PDA).toPNG();
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		assertNotNull(image);
		// The test expects an image of 245 by 141 pixels.
		assertEquals(245, image.getWidth());
		assertEquals(141, image.getHeight());
	}
}
