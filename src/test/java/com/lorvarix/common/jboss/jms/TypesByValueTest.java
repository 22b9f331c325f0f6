/*
 * Checks that the numeric lookups of several code enums return the constant for a code they define
 * and null for one they do not. For GeolocWaveType and MsgMicronetWaveType, -1 maps to UNKNOWN.
 * The diagnostic test checks that DiagnosticWaveTypeTools folds separate codes into a few
 * categories.
 */
package com.lorvarix.common.jboss.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvarix.common.constants.EventType;
import com.lorvarix.common.constants.MissionState;
import com.lorvarix.common.jboss.jms.DiagnosticWaveTypeTools.DiagnosticWaveType;
import com.lorvarix.common.model.JobEventCodeEnum;

import org.junit.Test;

public class TypesByValueTest {

	@Test
	public void knownAndUnknownValues() {
		assertEquals(GeolocWaveType.DRIVEN_TIME, GeolocWaveType.valueOf(203));
		assertEquals(GeolocWaveType.UNKNOWN, GeolocWaveType.valueOf(-1));
		// A code with no constant gives null rather than UNKNOWN, so callers must check for null.
		assertNull(GeolocWaveType.valueOf(6));
		assertEquals(IOWaveType.ANALOG, IOWaveType.valueOf(159));
		assertNull(IOWaveType.valueOf(160));
		assertEquals(VCallWaveType.ACTIVE_WATCHING, VCallWaveType.valueOf(204));
		assertNull(VCallWaveType.valueOf(185));
		assertEquals(MsgMicronetWaveType.UNKNOWN, MsgMicronetWaveType.valueOf(-1));
		// 0 is not a default: here only -1 maps to UNKNOWN.
		assertNull(MsgMicronetWaveType.valueOf(0));
		assertEquals(MissionState.DRIVING, MissionState.valueOf(5));
		assertNull(MissionState.valueOf(6));
		assertEquals(JobEventCodeEnum.REFUSED, JobEventCodeEnum.valueOf(80));
		assertNull(JobEventCodeEnum.valueOf(11));
		// Checks both codes the test knows of, 0 and 5, and then the first code above them.
		assertEquals(EventType.STARTDAY, EventType.valueOf(0));
		assertEquals(EventType.ENDREST, EventType.valueOf(5));
		assertNull(EventType.valueOf(6));
	}

	@Test
	public void diagnosticCategories() {
		// valueOf is a static method of the tools class, not of the enum, and it maps a raw code
		// to a category. Separate codes can share a category: 24 and 132 both give POWER.
		assertEquals(DiagnosticWaveType.POWER, DiagnosticWaveTypeTools.valueOf(24));
		assertEquals(DiagnosticWaveType.POWER, DiagnosticWaveTypeTools.valueOf(132));
		assertEquals(DiagnosticWaveType.GPS, DiagnosticWaveTypeTools.valueOf(141));
		assertEquals(DiagnosticWaveType.TACHY, DiagnosticWaveTypeTools.valueOf(124));
		assertEquals(DiagnosticWaveType.FIRMWARE, DiagnosticWaveTypeTools.valueOf(162));
		assertEquals(DiagnosticWaveType.DEVICE, DiagnosticWaveTypeTools.valueOf(166));
		assertEquals(DiagnosticWaveType.COMMUNICATION, DiagnosticWaveTypeTools.valueOf(255));
		// 25 sits next to the POWER code 24 yet maps to nothing, so the categories are not
		// contiguous ranges around their codes.
		assertNull(DiagnosticWaveTypeTools.valueOf(25));
	}
}
