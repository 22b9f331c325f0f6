/*
 * Builds a report from a three-row map data source and the /vehicles.jrxml resource. It checks the
 * PDF export by its header and the CSV export by its UTF-16 bytes and the order of its rows, with
 * and without a sort field.
 */
package com.lorvarix.tools.jasperreport;

import static org.junit.Assert.assertEquals;

import com.lorvarix.tools.jasperreport.bean.SortField;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.junit.Test;

public class JasperReportUtilsTest {

	/**
	 * The rows differ in both name and km order, so each sort gives its own sequence.
	 */
	private static JRMapCollectionDataSource vehicles() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String[] names = {"Truck", "Car", "Van"};
		int[] km = {300, 100, 200};
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", names[i]);
			row.put("km", km[i]);
			rows.add(row);
		}
		return new JRMapCollectionDataSource(rows);
	}

	private static String csv(SortField field) throws Exception {
		// A new data source and resource stream are made for every export, since the export reads
		// the stream.
		byte[] csv = JasperReportUtils.getReportasBinaryCSV(vehicles(), JasperReportUtilsTest.class.getResourceAsStream("/vehicles.jrxml"),
				new HashMap<String, Object>(), field);
		// UTF-16, little-endian
		assertEquals((byte) 0xFF, csv[0]);
		assertEquals((byte) 0xFE, csv[1]);
		// StandardCharsets.UTF_16 uses that leading mark to pick the byte order and drops it from
		// the text; trim removes the trailing line break.
		return new String(csv, StandardCharsets.UTF_16).trim();
	}

	@Test
	public void pdfOfTheReport() throws Exception {
		byte[] pdf = JasperReportUtils.getReportasBinaryPDF(vehicles(), getClass().getResourceAsStream("/vehicles.jrxml"));
		// ISO-8859-1 maps each of the first four bytes to one character.
		assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1));
		byte[] sorted = JasperReportUtils.getReportasBinaryPDF(vehicles(), getClass().getResourceAsStream("/vehicles.jrxml"),
				new HashMap<String, Object>(), new SortField(SortField.DESC, "km"));
		assertEquals("%PDF", new String(sorted, 0, 4, StandardCharsets.ISO_8859_1));
	}

	@Test
	public void csvRowsFollowTheSortField() throws Exception {
		// With no sort field, rows keep data source order; ASC on name gives Car, Truck, Van, and
		// DESC on km gives 300, 200, 100.
		assertEquals("Truck\t300\nCar\t100\nVan\t200", csv(null));
		assertEquals("Car\t100\nTruck\t300\nVan\t200", csv(new SortField(SortField.ASC, "name")));
		assertEquals("Truck\t300\nVan\t200\nCar\t100", csv(new SortField(SortField.DESC, "km")));
	}
}
