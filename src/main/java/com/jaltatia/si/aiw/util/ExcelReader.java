/*
 * Wraps an Apache POI HSSF workbook loaded from an .xls file so callers can read cells as strings
 * by sheet, row and column index. The constructor opens the file and selects the first sheet and
 * row 0. setSheet and setRow move the position, and getCell and isRowEmpty read from the row last
 * selected. Missing rows or cells come back as empty strings, not errors.
 */
package com.jaltatia.si.aiw.util;

import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Reads EXCEL files and returns values in the spreadsheet.
 */
public class ExcelReader {

    public static String LOGNAME  = "ExcelReader";

    private POIFSFileSystem poifs;
    private String filename;
    private HSSFWorkbook workbook;
    private HSSFSheet sheet;
    /**
     * Current row that getCell reads; it stays on the old sheet until setRow is called again after
     * setSheet.
     */
    private HSSFRow row;

    /**
     * Opens an existing .XLS file.
     */
    public ExcelReader (String fn) throws IOException {
	filename  = fn;
	try {
	    poifs = new POIFSFileSystem (
		new FileInputStream (fn));
	    workbook = new HSSFWorkbook (poifs);
	    sheet = workbook.getSheetAt (0);
	} catch (IOException e) {
	    AiwLogger.error(LOGNAME,  "Exception " +e+ " was thrown.");
	    // Logged, then rethrown so the caller still sees the failure and gets no half-built
	    // reader.
	    throw e;
	}
	// default row.
	setRow (0);
    }

    /**
     * Changes spreadsheet row position.
     */
    public void setRow (int n) {
	// Takes the row from the current sheet, so call setSheet first when switching sheets.
	row = sheet.getRow (n);
    }

    /**
     * Changes spreadsheet sheet number.
     */
    public void setSheet (int n) {
	sheet = workbook.getSheetAt (n);
    }

    /**
     * Reads spreadsheet cell values.  Current row set by setRow().
     */
    public String getCell (int n) {
	HSSFCell cur_cell;
	try {
	    // If no row is held this throws; the catch logs it and returns an empty string.
	    cur_cell = row.getCell ((short)n);
	}  catch (Exception e) {
	    AiwLogger.error(LOGNAME,  "Exception " +e+ " was thrown.");
	    return "";
	}
	if (cur_cell == null){
	    return "";
	}

	String retval;
	switch (cur_cell.getCellType( )){
	case HSSFCell.CELL_TYPE_NUMERIC: // 0
	    // The cast truncates the fraction, so 3.7 becomes "3".
	    retval = "" + (int)cur_cell.getNumericCellValue();
	    break;

	case HSSFCell.CELL_TYPE_STRING:  // 1
	    retval = (cur_cell.getStringCellValue ()).trim();
	    break;

	case HSSFCell.CELL_TYPE_BLANK:   // 3
	    retval = "";
	    break;

	// Formula, boolean and error cells also read as empty.
	default:
	    retval = "";
	    break;
	}
	return retval;
    }

    /**
     * Checks to see if current row is empty.
     */
    public boolean isRowEmpty () {
	if (
	    getCell(0).equals ("") || getCell(0)==null) {
	    if (getCell(1).equals ("") || getCell(1)==null) {
		if (getCell(2).equals ("") || getCell(2)==null) {
		    if (getCell(3).equals ("") || getCell(3)==null) {
			if (getCell(4).equals ("") || getCell(4)==null) {
			    if (getCell(5).equals ("") || getCell(5)==null) {
				if (getCell(6).equals ("") || getCell(6)==null) {
				    if (getCell(7).equals ("") || getCell(7)==null) {
					if (getCell(8).equals ("") || getCell(8)==null) {
					    if (getCell(9).equals ("") || getCell(9)==null) {
						if (getCell(10).equals ("") || getCell(10)==null) {
						    if (getCell(11).equals ("") || getCell(11)==null) {
							if (getCell(12).equals ("") || getCell(12)==null) {
							    AiwLogger.debug(LOGNAME, "Row is empty.");
							    return true;
							}
						    }
						}
					    }
					}
				    }
				}
			    }
			}
		    }
		}
	    }
	}
	return false;
    }
}
