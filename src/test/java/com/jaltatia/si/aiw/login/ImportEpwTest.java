/*
 * Uploads generated Excel worksheets to the import step that Walks.toImportEpw reaches and checks
 * each outcome. A compatible worksheet preselects the role it names; an older version and a file
 * that is no worksheet each end on an error page. The worksheet helper builds the workbook in
 * memory with Apache POI.
 */
package com.jaltatia.si.aiw.login;

import static org.junit.Assert.assertTrue;

import com.jaltatia.si.aiw.Walks;
import com.jaltatia.si.aiw.WizardServer;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class ImportEpwTest {
	/**
	 * Query of the multipart post; each test appends the file path name a browser would send.
	 */
	private static final String IMPORT = "aiw?pageType=primary&navigation=continue&importEpw=yes&filePathName=";
	@Rule
	public final WizardServer wiz = new WizardServer();

	@Before
	public void walk() throws Exception {
		Walks.toImportEpw(wiz);
	}

	@Test
	public void importedWorksheetGivesTheServerRoleDefault() throws Exception {
		// The path is URL-encoded as a browser sends a Windows file path; SERVER_ROLE ess in the
		// sheet comes back as the checked role.
		String role = wiz.follow(wiz.postFile(IMPORT + URLEncoder.encode("C:\\fakepath\\site.xls", "UTF-8"),
				"epwFile", "site.xls", worksheet("2.0-3")));
		assertTrue(role, role.contains("id=\"epw\""));
		assertTrue(role, role.contains("name=\"role\" value=\"ess\" checked"));
	}

	@Test
	public void worksheetOlderThanBuild3OfVersion2IsRefused() throws Exception {
		String error = wiz.follow(wiz.postFile(IMPORT + "site.xls", "epwFile", "site.xls", worksheet("2.0-2")));
		assertTrue(error, error.contains("The pre-installation worksheet is of an incompatible version."));
	}

	@Test
	public void fileThatIsNoWorksheetEndsOnImportEpwError() throws Exception {
		String error = wiz.follow(wiz.postFile(IMPORT + "notes.xls", "epwFile", "notes.xls", "not a worksheet".getBytes("ISO-8859-1")));
		assertTrue(error, error.contains("The file could not be opened as a pre-installation worksheet."));
		// The error names the upload by its base name under the FTP folder.
		assertTrue(error, error.contains("Failed to open file: /var/home/ftp/pub/notes.xls"));
	}

	/** Sheet EpwData: version in cell (0,6), keys in column 2 and values in column 3 from row 1 on. */
	private static byte[] worksheet(String version) throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet("EpwData");
		sheet.createRow(0).createCell(6).setCellValue(version);
		// Key/value pairs go to rows 1 to 3, and EndEpwData is the last key written. An Integer
		// value takes the numeric overload of setCellValue, so EpwSrvPlatform gets a numeric cell
		// and the others get text cells.
		Object[][] rows = { { "EpwSrvPlatform", 10 }, { "SERVER_ROLE", "ess" }, { "EndEpwData", "" } };
		for (int i = 0; i < rows.length; i++) {
			HSSFRow row = sheet.createRow(i + 1);
			row.createCell(2).setCellValue((String) rows[i][0]);
			if (rows[i][1] instanceof Integer) {
				row.createCell(3).setCellValue((Integer) rows[i][1]);
			} else {
				row.createCell(3).setCellValue((String) rows[i][1]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book.write(out);
		return out.toByteArray();
	}
}
