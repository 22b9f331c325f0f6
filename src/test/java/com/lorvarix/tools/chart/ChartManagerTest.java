/*
 * Checks the chart manager's icon catalogue: lookup by name and id, vehicle and arrow icons chosen
 * from a heading angle, numbered icons by colour, the fixed start, stop, wait and driver-status
 * icons, category lists, and how ChartIcon derives its category, file name and image paths from a
 * path under pix/.
 */
package com.lorvarix.tools.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvarix.common.constants.EventType;
import com.lorvarix.common.constants.MissionState;
import com.lorvarix.tools.chart.bean.ChartIcon;
import com.lorvarix.tools.chart.bean.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChartManagerTest {

	private final ChartManager chart = ChartManager.getInstance();

	/**
	 * Keeps list order unsorted, so the list assertions below also check the order the manager
	 * returns.
	 */
	private static List<String> names(List<ChartIcon> icons) {
		List<String> names = new ArrayList<String>();
		for (ChartIcon icon : icons) {
			names.add(icon.getName());
		}
		return names;
	}

	@Test
	public void iconByIdAndByName() {
		ChartIcon icon = chart.retrieveIconFromName("arrowNE");
		// An icon found by name is found again by its own id.
		assertEquals(icon, chart.retrieveIconFromId(icon.getId()));
		assertEquals("arrows/", icon.getCategory());
		// The smaller image of an arrow comes from its 16 size folder.
		assertEquals("/static/skins/masterweb_v1/default/pix/arrows/16/arrowNE.gif", icon.getSmallerImagePath());
		assertNull(chart.retrieveIconFromName("unknown"));
	}

	@Test
	public void directedVehicleIcons() {
		// The name joins the vehicle type, a colour chosen from the mission state, and a
		// three-letter direction. For example, heading 0 while DRIVING gives Blue and NNE, and
		// heading 90 at STOP gives Green and SEE.
		assertEquals("carBlueNNE", chart.getDirectedVehicleIcon(0, MissionState.DRIVING.getValue(), "car").getName());
		assertEquals("carBlueNEE", chart.getDirectedVehicleIcon(45, MissionState.START.getValue(), "car").getName());
		assertEquals("carGreenSEE", chart.getDirectedVehicleIcon(90, MissionState.STOP.getValue(), "car").getName());
		assertEquals("carYellowSSW", chart.getDirectedVehicleIcon(180, MissionState.WAIT.getValue(), "car").getName());
		assertEquals("carRedNWW", chart.getDirectedVehicleIcon(270, MissionState.WORK.getValue(), "car").getName());
		assertEquals("carGreyNNW", chart.getDirectedVehicleIcon(359, MissionState.INACTIVE.getValue(), "car").getName());
		// past 360 the angle turns again
		assertEquals("carGreenSSE", chart.getDirectedVehicleIcon(500, MissionState.STOP.getValue(), "car").getName());
		// A state string that is not a mission state value is used as the colour name itself.
		assertEquals("carOrangeSWW", chart.getDirectedVehicleIcon(225, "Orange", "car").getName());
		// A negative angle is not wrapped and gives null.
		assertNull(chart.getDirectedVehicleIcon(-10, "Orange", "car"));
	}

	@Test
	public void arrowForAnAngle() {
		// Arrows cover 45° sectors centred on the eight compass points, with borders at 22.5 +
		// 45k. So 22 stays N and 23 is NE, 157 is SE and 247 is SW, 248 is W, and 338 is back to
		// N.
		assertEquals("arrowN", chart.getDirectedArrowIcon(22).getName());
		assertEquals("arrowNE", chart.getDirectedArrowIcon(23).getName());
		assertEquals("arrowE", chart.getDirectedArrowIcon(90).getName());
		assertEquals("arrowSE", chart.getDirectedArrowIcon(157).getName());
		assertEquals("arrowS", chart.getDirectedArrowIcon(180).getName());
		assertEquals("arrowSW", chart.getDirectedArrowIcon(247).getName());
		assertEquals("arrowW", chart.getDirectedArrowIcon(248).getName());
		assertEquals("arrowNW", chart.getDirectedArrowIcon(337).getName());
		assertEquals("arrowN", chart.getDirectedArrowIcon(338).getName());
	}

	@Test
	public void numberIcons() {
		// Expected ids follow 20000 + 1000 × colour rank (BLUE 1 to YELLOW 6) + number. The
		// numbers 0, 100 and 101 all give 1.
		assertEquals(21007, chart.getNumberIcon(7, Color.BLUE).getId());
		assertEquals(22099, chart.getNumberIcon(99, Color.GREEN).getId());
		assertEquals(23001, chart.getNumberIcon(101, Color.GREY).getId());
		assertEquals(24001, chart.getNumberIcon(0, Color.ORANGE).getId());
		assertEquals(25001, chart.getNumberIcon(100, Color.RED).getId());
		assertEquals(26050, chart.getNumberIcon(50, Color.YELLOW).getId());
	}

	@Test
	public void startStopWaitAndStatusIcons() {
		assertEquals("start", chart.getStartIcon().getName());
		assertEquals("stop", chart.getStopIcon().getName());
		assertEquals("wait", chart.getWaitIcon().getName());
		// Indexed by ordinal, so this array must follow the declaration order of EventType.
		String[] status = {"workBegin", "mealBegin", "breakBegin", "workEnd", "mealEnd", "breakEnd"};
		for (EventType et : EventType.values()) {
			assertEquals(status[et.ordinal()], chart.getStatusIcon(et.getValue()).getName());
		}
	}

	@Test
	public void iconsByCategoryAndTheLists() {
		// Eight arrow directions, and red numbers 1 to 99.
		assertEquals(8, chart.getHIconsFromCategory("arrows/").size());
		assertEquals(99, chart.getHIconsFromCategory("numbers/red/").size());
		assertTrue(chart.getHIconsFromCategory(null).isEmpty());
		// Both lists are expected in alphabetical order of name, unlike the ordinal order used for
		// the status icons above.
		assertEquals(List.of("fuel", "home", "office"), names(chart.getIconsLocations()));
		assertEquals(List.of("breakBegin", "breakEnd", "mealBegin", "mealEnd", "workBegin", "workEnd"), names(chart.getIconsDriverStatus()));
	}

	@Test
	public void chartIconPaths() {
		ChartIcon icon = new ChartIcon(1, "sized");
		// The category is the part between pix/ and the size folder, and image paths swap .bmp for
		// .gif.
		assertTrue(icon.setParams("pix/vehicles/car/32/carRedNNE.bmp"));
		assertEquals("vehicles/car/", icon.getCategory());
		assertEquals("carRedNNE.bmp", icon.getFilename());
		assertEquals("/static/skins/masterweb_v1/default/pix/vehicles/car/32/carRedNNE.gif", icon.getSmallerImagePath());
		// Until icon8 is set, the smaller and bigger images both come from the 32 folder.
		assertEquals("/static/skins/masterweb_v1/default/pix/vehicles/car/32/carRedNNE.gif", icon.getBiggerImagePath());
		assertEquals("vehicles/car/32/carRedNNE.gif", icon.getShortIconPath());
		icon.setIcon8(true);
		assertEquals("/static/skins/masterweb_v1/default/pix/vehicles/car/8/carRedNNE.gif", icon.getSmallerImagePath());
		assertEquals("/static/skins/masterweb_v1/default/pix/vehicles/car/32/carRedNNE.gif", icon.getBiggerImagePath());

		icon = new ChartIcon(2, "unsized");
		// A path with no size folder keeps none in its short path.
		assertTrue(icon.setParams("pix/locations/home.bmp"));
		assertEquals("locations/home.gif", icon.getShortIconPath());
		assertEquals("/static/skins/masterweb_v1/default/pix/locations/home.gif", icon.getBiggerImagePath());

		icon = new ChartIcon(3, "small");
		assertTrue(icon.setParams("pix/arrows/8/arrowN.bmp"));
		assertEquals("arrows/8/arrowN.gif", icon.getShortIconPath());

		icon = new ChartIcon(4, "none");
		// A path not under pix/ is refused, and every derived path stays null.
		assertFalse(icon.setParams("img/arrow.bmp"));
		assertNull(icon.getSmallerImagePath());
		assertNull(icon.getBiggerImagePath());
		assertNull(icon.getShortIconPath());
	}
}
