/*
 * Checks the fixed-pair conversion methods and the generic convert, which takes a value, a source
 * prefix and unit, and a target prefix and unit.
 */
package com.lorvarix.tools.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitsConverterTest {

	/**
	 * Tolerance for exact factors; the imperial cases pass only with the very constants written
	 * below.
	 */
	private static final double DELTA = 1e-9;

	@Test
	public void eachMethodGivesItsFirstUnitInItsSecond() {
		assertEquals(1.0, UnitsConverter.convertMetreToMile(1609.344), DELTA);
		// 453.59 grams per pound, with no further digits, and the same factor as 0.45359 kg in the
		// kilogramme-to-pound case.
		assertEquals(1.0, UnitsConverter.convertGrammeToPound(453.59), DELTA);
		assertEquals(2000.0, UnitsConverter.convertKilometreToMetre(2), DELTA);
		assertEquals(1.0, UnitsConverter.convertKilometreToMile(1.609344), DELTA);
		assertEquals(1.0, UnitsConverter.convertLitreToGallon(3.785411784), DELTA);
		assertEquals(2500.0, UnitsConverter.convertKilogrammeToGramme(2.5), DELTA);
		assertEquals(1.0, UnitsConverter.convertKilogrammeToPound(0.45359), DELTA);
		assertEquals(2.5, UnitsConverter.convertGrammeToKilogramme(2500), DELTA);
	}

	@Test
	public void convertWithPrefixes() {
		// One KIBI byte is 1024 × 8 = 8192 bits.
		assertEquals(8192.0, UnitsConverter.convert(1, Prefix.KIBI, BinaryUnit.BYTE, Prefix.UNIT, BinaryUnit.BIT), DELTA);
		// 1 km = 1000 m, which is 0.621371192 mile.
		assertEquals(0.621371192, UnitsConverter.convert(1, Prefix.KILO, LengthUnit.METRE, Prefix.UNIT, LengthUnit.MILE), 1e-9);
		// A thousand milli-litres give one litre whether milli comes from the prefix here or from
		// the MILLILITRE unit on the next line.
		assertEquals(1.0, UnitsConverter.convert(1000, Prefix.MILLI, VolumeUnit.LITRE, Prefix.UNIT, VolumeUnit.LITRE), DELTA);
		assertEquals(1.0, UnitsConverter.convert(1000, Prefix.UNIT, VolumeUnit.MILLILITRE, Prefix.UNIT, VolumeUnit.LITRE), DELTA);
		assertEquals(1.0, UnitsConverter.convert(3.785411784, Prefix.UNIT, VolumeUnit.LITRE, Prefix.UNIT, VolumeUnit.GALLON), DELTA);
		assertEquals(1.0, UnitsConverter.convert(1000, Prefix.UNIT, WeightUnit.GRAMME, Prefix.UNIT, WeightUnit.KILOGRAMME), DELTA);
	}
}
