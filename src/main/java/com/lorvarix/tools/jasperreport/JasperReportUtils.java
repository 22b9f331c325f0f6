/*
 * Turns a report design read from a stream into PDF or tab-separated CSV bytes. Each call compiles
 * the design, closes the stream whatever the outcome, and fills the report from the data source
 * and parameters. The fill can optionally go through a sortable wrapper ordered on one field
 * before the filled print is exported. The shorter overloads pass an empty parameter map or a null
 * sort field to the four-argument forms, so nothing is sorted through them. The design is compiled
 * again on every call.
 */
package com.lorvarix.tools.jasperreport;

import com.lorvarix.tools.jasperreport.bean.SortField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRSortableDataSource;
import net.sf.jasperreports.engine.design.JRDesignSortField;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRCsvExporterParameter;

public class JasperReportUtils {

  
    public static byte[] getReportasBinaryPDF(JRDataSource dataSource, InputStream xmlStream, Map parameters, SortField field)
                    throws JRException, IOException
    {
        //bytes vector that will be returned
        byte[] res = null;
        
        JasperReport jasperReport;
        try {
            // The finally block closes the caller's stream even when compilation throws, so the
            // stream cannot be reused after this call.
            jasperReport = JasperCompileManager.compileReport(xmlStream);
        } finally {
            xmlStream.close();
        }
        JasperPrint jasperPrint;

        
       // With a SortField, the data source is wrapped so rows reach the report ordered on that
       // single field, whose name must match a field declared in the compiled report; the default
       // locale is passed for the sort.
       if( field != null )
       {
            JRDesignSortField[] designSortFields= new JRDesignSortField[1];
            designSortFields[0] = new JRDesignSortField();
            designSortFields[0].setName(field.getFieldName());
            designSortFields[0].setOrder(field.getSortDirection());
         
            JRSortableDataSource sortable = new JRSortableDataSource(dataSource, jasperReport.getFields(), designSortFields,
                    Locale.getDefault());

            //Fill the report
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, sortable);

        } else {
            // Without a sort field, rows are filled in the order the source yields them.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, dataSource);
        }
        
        //get the PDF vector representation
        res = JasperExportManager.exportReportToPdf(jasperPrint);

        return res;
    }
    
    /**
     * Runs the same compile and fill steps as the PDF method, then exports through a CSV exporter
     * into an in-memory buffer.
     */
    public static byte[] getReportasBinaryCSV(JRDataSource dataSource, InputStream xmlStream, Map parameters, SortField field)
    throws JRException, IOException {
        //bytes vector that will be returned
        byte[] res = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        JasperReport jasperReport;
        try {
            jasperReport = JasperCompileManager.compileReport(xmlStream);
        } finally {
            xmlStream.close();
        }
        JasperPrint jasperPrint;

        if (field != null) {
            JRDesignSortField[] designSortFields = new JRDesignSortField[1];
            designSortFields[0] = new JRDesignSortField();
            designSortFields[0].setName(field.getFieldName());
            designSortFields[0].setOrder(field.getSortDirection());

            JRSortableDataSource sortable = new JRSortableDataSource(
                    dataSource, jasperReport.getFields(), designSortFields,
                    Locale.getDefault());

            // Fill the report
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameters, sortable);

        } else {
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters,
                    dataSource);
        }

        // get the CSV vector representation
        JRCsvExporter exporter = new JRCsvExporter();
        
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
        exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);
        // Columns are separated by tabs instead of commas.
        exporter.setParameter(JRCsvExporterParameter.FIELD_DELIMITER, "\t");
        // "UnicodeLittle" is Java's name for UTF-16 little-endian with a byte order mark, so the
        // returned bytes are not UTF-8.
        exporter.setParameter(JRCsvExporterParameter.CHARACTER_ENCODING, "UnicodeLittle");
        exporter.exportReport();
        res = baos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; toByteArray has already copied the data
        // out.
        baos.close();
        
        return res;
    }

    
    
    
    /**
     * An empty map is passed so the fill always receives a parameters object; no sorting is
     * applied.
     */
    public static byte[] getReportasBinaryPDF(JRDataSource dataSource, InputStream xmlStream)
                    throws JRException, IOException
    {
        return getReportasBinaryPDF(dataSource, xmlStream,  new HashMap() , null);
    }

    
    /**
     * Parameters are passed through as given, with no sorting.
     */
    public static byte[] getReportasBinaryPDF(JRDataSource dataSource, InputStream xmlStream, Map parameters)
                    throws JRException, IOException
    {
        return getReportasBinaryPDF(dataSource, xmlStream,  parameters , null);
    }

    /**
     * CSV counterpart of the overload above: parameters are passed through unchanged and no sort
     * field is used.
     */
    public static byte[] getReportasBinaryCSV(JRDataSource dataSource, InputStream xmlStream, Map parameters)
    throws JRException, IOException {
        return getReportasBinaryCSV(dataSource, xmlStream, parameters, null);
    }
    


}
