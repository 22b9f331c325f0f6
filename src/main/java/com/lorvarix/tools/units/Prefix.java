/*
 * Decimal SI and binary IEC prefixes, each holding a name, a symbol, short-scale and long-scale
 * number words, and a multiplier. UnitsConverter multiplies a prefix's value by a unit's value to
 * get the base-unit factor, so these multipliers combine with any Unit. Constants run from the
 * largest multiplier to the smallest, with each binary prefix placed just above its decimal
 * counterpart.
 */
package com.lorvarix.tools.units;

public enum Prefix {
    /**
     * Binary prefixes are powers of 1024, for example KIBI 1024 and MEBI 1048576, and have empty
     * short-scale and long-scale words.
     */
    YOBI("yobi", "Yi", "", "", 1.2089258196146292E24),
    YOTTA("yotta", "Y", "Septillion", "Quadrillion", 1E24),
    ZEBI("zebi", "Zi", "", "", 1.1805916207174113E21),
    ZETTA("zetta", "Z", "Sextillion", "Trilliard", 1E21),
    EXBI("exbi", "Ei", "", "", 1.152921504606847E18),
    EXA("exa", "E", "Quintillion", "Trillion", 1E18),
    PEBI("pebi", "Pi", "", "", 1.125899906842624E15),
    PETA("peta", "P", "Quadrillion", "Billiard", 1E15),
    TEBI("tebi", "Ti", "", "", 1.099511627776E12),
    TERA("tera", "T", "Trillion", "Billion", 1E12),
    GIBI("gibi", "Gi", "", "", 1.073741824E09),
    GIGA("giga", "G", "Billion", "Milliard", 1E09),
    MEBI("mebi", "Mi", "", "", 1.048576E06),
    /**
     * Short-scale and long-scale words match up to MEGA and then diverge, for example GIGA is
     * Billion in the short scale but Milliard in the long scale.
     */
    MEGA("mega", "M", "Million", "Million", 1E06),
    KIBI("kibi", "Ki", "", "", 1024d),
    KILO("kilo", "k", "Thousand", "Thousand", 1000d),
    HECTO("hecto", "h", "Hundred", "Hundred", 100d),
    DECA("deca", "da", "Ten", "Ten", 10d),
    /**
     * UNIT has an empty name and symbol and a multiplier of 1, so passing it to convert leaves a
     * unit's factor unchanged.
     */
    UNIT("", "", "One", "One", 1d),
    DECI("deci", "d", "Tenth", "Tenth", 0.1),
    CENTI("centi", "c", "Hundredth", "Hundredth", 0.01),
    MILLI("milli", "m", "Thousandth", "Thousandth", 0.001),
    /**
     * The symbol is the Unicode micro sign, written as an escape.
     */
    MICRO("micro", "\u00b5", "Millionth", "Millionth", 1e-06),
    NANO("nano", "n", "Billionth", "Milliardth", 1e-09),
    PICO("pico", "p", "Trillionth", "Billionth", 1e-12),
    FEMTO("femto", "f", "Quadrillionth", "Billiardth", 1e-15),
    ATTO("atto", "a", "Quintillionth", "Trillionth", 1e-18),
    ZEPTO("zepto", "z", "Sextillionth", "Trilliarth", 1e-21),
    YOCTO("yocto", "y", "Septillionth", "Quadrillionth", 1e-24);

    /**
     * prefix is the spelled-out name, such as "kilo", and symbol is the short form, such as "k".
     */
    private String prefix;
    private String symbol;
    //unité anglo-saxonne
    private String shorScale;
    //Unite mondiale
    private String longScale;

    /**
     * The multiplier relative to the bare unit, for example 1000 for KILO and 0.001 for MILLI.
     */
    private double value;

    private Prefix(String nPrefix, String nSymbol, String nShortScale, String nLongScale, double nValue) {
        this.prefix = nPrefix;
        this.symbol = nSymbol;
        this.shorScale = nShortScale;
        this.longScale = nLongScale;

        this.value = nValue;

    }

    /**
     * @return the longScale
     */
    public String getLongScale() {
        return longScale;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @return the shorScale
     */
    public String getShorScale() {
        return shorScale;
    }

    /**
     * @return the symbol
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }


}
