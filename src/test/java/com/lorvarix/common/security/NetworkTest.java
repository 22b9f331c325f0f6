/*
 * Tests how Network parses IPv4 addresses and CIDR ranges and how contains decides containment.
 * The cases cover the edge addresses of a range, a subrange, a wider range, a single host, and
 * invalid input that makes a network contain nothing.
 */
package com.lorvarix.common.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetworkTest {

	@Test
	public void rangeContainsItsAddressesOnly() {
		Network lan = new Network("192.168.1.0/24");
		assertTrue(lan.isValid());
		assertTrue(lan.contains(new Network("192.168.1.0")));
		assertTrue(lan.contains(new Network("192.168.1.255")));
		assertTrue(lan.contains(new Network("192.168.1.128/25")));
		assertFalse(lan.contains(new Network("192.168.2.1")));
		// The /16 is wider than the /24, so it is not inside it even though both share the 192.168
		// prefix.
		assertFalse(lan.contains(new Network("192.168.0.0/16")));
		// upper half of the address space
		assertTrue(new Network("200.0.0.0/8").contains(new Network("200.255.255.255")));
	}

	@Test
	public void singleHost() {
		Network host = new Network("10.0.0.1");
		assertTrue(host.contains(new Network("10.0.0.1")));
		assertFalse(host.contains(new Network("10.0.0.2")));
	}

	@Test
	public void invalidAddressesAndMasks() {
		// Each of these fails in its own way: a byte over 255, three bytes, non-numbers, a mask
		// over 32 and null.
		assertFalse(new Network("10.0.0.256").isValid());
		assertFalse(new Network("10.0.0").isValid());
		assertFalse(new Network("a.b.c.d").isValid());
		assertFalse(new Network("10.0.0.0/33").isValid());
		assertFalse(new Network(null).isValid());
		// host bits set beside the mask
		assertFalse(new Network("10.0.0.1/8").isValid());
		// an invalid network contains nothing, and is in nothing
		assertFalse(new Network("10.0.0.1/8").contains(new Network("10.0.0.1")));
		// A valid range does not contain an invalid address, even one whose first byte matches.
		assertFalse(new Network("10.0.0.0/8").contains(new Network("10.0.0.256")));
	}
}
