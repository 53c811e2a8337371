package com.jaltatia.si.aiw.login;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.util.MultipartParser;
import com.jaltatia.si.aiw.util.log.AiwLogWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.velocity.context.Context;

/**
 * This class is a Base Class, which contains the code common to importing
 * an EPW data file.
 * 
 */
public abstract class ImportEpwProgressBase extends ProgressBase implements PageViewInterface
{
	protected static final String CHECKBOX_NAME = "importEpw";

	protected static final String TITLE         = "Import EPW Status";

	protected static final String CHECK = "Checking import request ...";
	protected static final String START_UPLOAD = "Upload file to the media server ...";
	protected static final String START_OPEN = "Open file ...";
	protected static final String START_IMPORT = "Import EPW data ... ";
	protected static final String START_MG_LOAD = "Loading the Media Gateway data ... ";
	protected static final String START_MODEM_LOAD = "Loading the Media Gateway modem data ... ";
	protected static final String START_ALM_LOAD = "Loading the Alarming data ... ";
	
	protected static final String FAILED_UPLOAD = "Upload EPW file failed!";
	protected static final String FAILED_OPEN = "Open file failed!";
	protected static final String FAILED_IMPORT = "Import EPW data failed!";
	protected static final String FAILED_MG_LOAD = "Loading the Media Gateway data failed!";
	protected static final String FAILED_MODEM_LOAD = "Loading the Media Gateway modem data failed!";
	protected static final String FAILED_ALM_LOAD = "Loading the Alarming data failed!";
	protected static final String FAILED_WRONG_PLAT = "Wrong platform type for EPW";
	protected static final String FAILED_INCOMPATIBLE = "Incompatible version of EPW";
	
	protected static final String SUCCESS_UPLOAD = "File uploaded successfully!";
	protected static final String SUCCESS_OPEN = "File opened successfully!";
	protected static final String SUCCESS_IMPORT = "EPW data imported successfully!";
	protected static final String SUCCESS_MG_LOAD = "Media Gateway data loaded successfully!";
	protected static final String SUCCESS_MODEM_LOAD = "Media Gateway modem data loaded successfully!";
	protected static final String SUCCESS_ALM_LOAD = "Alarming data loaded successfully!";

	protected static int EPW_ERROR_UPLOAD     = 20004;
	protected static int EPW_ERROR_OPEN       = 20008;
	protected static int EPW_ERROR_IMPORT     = 20006;
	protected static int EPW_ERROR_MG_LOAD    = 2007;
	protected static int EPW_ERROR_MODEM_LOAD = 20016;
	protected static int EPW_ERROR_ALM_LOAD   = 20012;
	protected static int EPW_ERROR_WRONG_PLAT = 20013;
	protected static int EPW_INCOMPAT_VERS    = 20015;
	
	private static final String GATEWAY_IP = "gateways.IP";
	private static final String GATEWAY_SUBNET = "gateways.subnetmask";
	private static final String GATEWAY_VLAN = "gateways.vlanNumber";
	private static final String GATEWAY_DEST_IP = "gateways.routeIp";
	private static final String GATEWAY_ROUTE_SUBNET = "gateways.routeMask";
	private static final String GATEWAY_DEF_GATEWAY = "gateways.routeDefGateway";
	private static final String GATEWAY_VOIP = "gateways.VoIP";
	
	protected static final String DATA_SHEET_NAME = "EpwData";
	protected static final int DATA_CELL_ROW_START = 1;
	protected static final int DATA_CELL_COL_START = 3;
	protected static final String DATA_CELL_END = "EndEpwData";
	
	protected static final String TELEPHONY_DATA_SHEET_NAME = "TelephonyData";
	protected static final String EXT_RANGE_START = "ALL_EXTENSION_RANGE";
	
	protected static final int TELEPHONY_DATA_CELL_ROW_START = 2;
	protected static final int TELEPHONY_DATA_CELL_COL_START = 2;
	
	protected POIFSFileSystem fs;
	protected HSSFWorkbook workBook;
	protected HSSFSheet workSheet;
	protected String m_fileDirectory = null;
	protected String m_fileName = null;
	
	protected AiwLogWriter m_logger = null;
	
	protected String errMsg = null;	
	
	/**
	 * process - default process method
	 */
	public abstract String process(SessionManager sessMgr, HttpServletRequest req, Context vCtx);

	/**
	 * Uploads the file to the AIW server
	 *
	 * @param req - HttpServletRequest object.
	 * @param sessMgr - SessionManager object.
	 * @return boolean - true if successful, false otherwise
	 *
	 */
	protected boolean upload(HttpServletRequest req, SessionManager sessMgr)
	{
		boolean rc = true;

		MultipartParser parser = new MultipartParser();

		Properties params = new Properties();

		String contentType = req.getContentType();
		int contentLength = req.getContentLength();

		m_fileDirectory = parser.getOutputDirectory();

		m_logger.debug(this, "OUTPUT Directory:" + m_fileDirectory);

		deleteFile();

		try {
			InputStream in = req.getInputStream();
			parser.parse(contentType, contentLength, in, params);
		} catch (Exception e) {
			errMsg = e.getMessage(); // this sets the error msg
			rc = false;
		}

		return rc;
	}


	/**
	 * Description: Opens the specified Excel file and selects the named sheet.
	 *
	 * @param     fileName
	 * @param     sheetName
	 *
	 * @return    boolean - true if the sheet was found, false otherwise
	 */
	protected boolean openWorkSheet(String fileName, String sheetName)
   	{
		m_logger.debug(this, "Opening file: " + fileName);

		try{
			// open the Excel file into memory
			fs = new POIFSFileSystem(new FileInputStream(fileName));
			workBook = new HSSFWorkbook(fs);
        } catch (Exception e) {
			errMsg = "Failed to open file: " + fileName + "\n" + e.getMessage(); // this sets the error msg
			return false;
        }

	 	// Get the named sheet from the file
		workSheet = workBook.getSheet(sheetName);
		if (workSheet == null) {
			errMsg = "Could not find data sheet " + sheetName + " from file: " + fileName; // this sets the error msg
			return false;
		}

		return true;
   	}


  /**
	 * Procedure - isPlatformValid
	 *
	 * isPlatformValid - verifies that the Platform entered
	 * on the EPW corresponds to the Platform specified in the SessionManager.
	 */
	protected abstract boolean isPlatformValid(String platform, SessionManager sessMgr);

		
	/**
	 * Description: Reads each cell in the Excel data sheet and stores
	 * each key/value pair in the session manager.  Loading is stopped when "EndEpwData"
	 * is reached, or if a blank key in a given cell is found.
	 *
	 * (TODO: This should a.) put error checking in for each key/ value given
	 *        b.) validate errant blank cell underf certain circumstances
	 *        c.) error out for an invalid key.)
	 *
	 * @param     sessMgr
	 */
	protected boolean importEpwData(HttpServletRequest req, SessionManager sessMgr,
			int curRow, int curCol)
   {
		boolean rc = false;
		String key = "";
		String value = "";
		int lastRow =  workSheet.getLastRowNum();
		int count = 0;

		// check the EPW version compatibility
		// must be at least 2.0-3
		String epwVersion = null;
		int epwBuild = 3;
		String fullEpwVersion = getCellValue(0,6);
		if ( (fullEpwVersion != null) && (fullEpwVersion.indexOf("-") != -1) ) {
			epwVersion = fullEpwVersion.substring(0,fullEpwVersion.indexOf("-"));
			try {
				epwBuild = Integer.parseInt(fullEpwVersion.substring(fullEpwVersion.indexOf("-") + 1).trim());
			} catch (NumberFormatException e) {
				// a build that is not a number counts as build 3
			}
		} else {
			epwVersion = fullEpwVersion;
		}
		m_logger.debug(this, "EPW Version: " + fullEpwVersion);

		float epwVersionFloat = 0;
		try{
			 epwVersionFloat = Float.parseFloat(epwVersion);
		} catch (Exception e ) {
			m_logger.debug(this, "Incompatabile or Pre-GA EPW version");
			errMsg = "Your EPW version needs to be at least 2.0-3";
			reportError(FAILED_INCOMPATIBLE, EPW_INCOMPAT_VERS, sessMgr);
			return false;
		}

		if ( (epwVersionFloat < 2.0) || ((epwVersionFloat == 2.0f) && (epwBuild < 3)) ) {
			m_logger.debug(this, "Incompatabile EPW version: " + epwVersion);
			errMsg = "Your EPW version is: " + fullEpwVersion + ". Need to have at least 2.0-3";
			reportError(FAILED_INCOMPATIBLE, EPW_INCOMPAT_VERS, sessMgr);
			return false;
		}

			while (true) {
				if (++count > lastRow)  {
					// end of data sheet with out a data end flag
					// If you get to this point, it means that a data end flag is missing
					// and it should be added to the EPW data sheet. Abort.
					errMsg = "End of data flag must be missing in the data sheet";
					reportError(FAILED_IMPORT, EPW_ERROR_IMPORT, sessMgr);
					break;
				}
				key = getCellValue(curRow, curCol-1);
				value = getCellValue(curRow, curCol);
	
				if ((key == null) || (value == null)) {
					if (errMsg != null) {
						String field = getCellValue(curRow, curCol-2);
						String page = getCellValue(curRow, curCol-3);
						errMsg += " for " + field + " in sheet " + page;
	
					} else {
						errMsg = "Unknown error in cell(" + curRow + "," + curCol + ")";
					}
					
					reportError(FAILED_IMPORT, EPW_ERROR_IMPORT, sessMgr);
					break;
				}

				if ((key.equals(DATA_CELL_END)) || (value.equals(DATA_CELL_END))) {
					rc = true;
					break;
				}
				
				if (key.equals("")) {
						errMsg = "Key is blank in cell(" + curRow + "," + curCol + ")";
						reportError(FAILED_IMPORT, EPW_ERROR_IMPORT, sessMgr);
						break;
				}

				if (key.equals("EpwSrvPlatform")) {
					if (!isPlatformValid(value, sessMgr)) {
						break;
					}

				} 
				
				// If the value is blank, don't put it in the session manager
				if (!value.equals("") && !key.startsWith("w310.")) {
					sessMgr.setAttribute(key, value);
					if ((key.matches("^g250.Modem_CHAPSecret$")) ||
						(key.matches("^g350.Modem_CHAPSecret$")) ||
						(key.matches("^g450.Modem_CHAPSecret$")) ||
						(key.matches("^g430.Modem_CHAPSecret$"))) {
						
						m_logger.debug(this, count + " " + key + "=[****]");
					} else {
						m_logger.debug(this, count + " " + key + "=[" + value + "]");
					}
				} else if (sessMgr.getAttribute(key) != null) {
					m_logger.debug(this, count + " Removing Attribute: " + key);
					sessMgr.removeAttribute(key);
				}

				curRow++;
			}
		return rc;
   }


	/**
	 * Description: This routine retrieves and converts the individual cell fields.
	 *
	 *
	 * @return    String - the cell value, or null if it is missing or unsupported
	 */
	protected String getCellValue(int rowIn, int colIn)
   {
		String cellValue = null;
		HSSFRow row = null;
		HSSFCell cell = null;

		row = workSheet.getRow(rowIn);

		if (row == null){
			return cellValue;
		}

		cell = row.getCell((short) colIn);

		if (cell == null){
			// a missing cell is normal
			return cellValue;
		}

		int cellType = cell.getCellType();

		switch (cellType) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				double numValue = cell.getNumericCellValue();
				cellValue = String.valueOf((int) numValue);
				break;
			case HSSFCell.CELL_TYPE_STRING:
				cellValue = cell.getStringCellValue();
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				errMsg = "Cell is a formular";
				break;
			case HSSFCell.CELL_TYPE_BLANK:
				cellValue = "";
				break;
			case HSSFCell.CELL_TYPE_BOOLEAN:
				errMsg = "Cell is a boolean";
				break;
			case HSSFCell.CELL_TYPE_ERROR:
				errMsg = "Cell is not defined";
				break;
			default:
				errMsg = "Unknown cell type " + cellType;
				break;
		}

		return cellValue;
	}


	/**
	 * Description: Outputs the status text and logs it.
	 *
	 * @param stat -  Status Text.
	 */
	protected void progressStatus(String stat)
	{
		output(stat);
		m_logger.info(this, stat);
	}


	/**
	 * Procedure   - saveSessMgr
	 *
	 * Description: Handles exceptions that are returned from attempting a commit.
	 *
	 * @param sessMgr - SessionManager object.
	 */
	protected void saveSessMgr(SessionManager sessMgr)
	{
		// commit the session
		try {
			sessMgr.save();
		}catch (Exception e){
			m_logger.error(this, e.getMessage());
		}
	}


	/**
	 * Description: Handle error message display and update control data, then
	 *              go to the specified state.
	 *
	 * @param err - String.
	 * @param errCode - int.
	 * @param sessMgr - SessionManager object.
	 */
	protected void reportError(String err, int errCode, SessionManager sessMgr)
	{
		// sync up sessMgr with the latest errCode and errMsg set
		sessMgr.setLastError(errCode);
		if(errMsg != null) {
			sessMgr.setLastErrorData(errMsg);
			m_logger.error(this, errMsg);
		}
		if(err!= null) {
			m_logger.error(this, err);
		}

		saveSessMgr(sessMgr);

		// make sure to delete the file since upload will not be tried again
		deleteFile();

		redirect("5");
	}


	/**
	 * Description: This will remove the file from the directory it was uploaded to
	 *
	 */
	protected void deleteFile()
	{
		File file = new File(m_fileDirectory, m_fileName);
		if (file.exists()) {
			boolean result = file.delete();

			if (!result) {
				m_logger.debug(this, "Could not delete the imported EPW file. result: " + result);
			}
		}
	}

	/**
	 * Description: Sets the Alarming module EPW switches when alarming is
	 *              selected and removes the alarming description attributes.
	 *
	 *
	 * @param     sessMgr
	 */
	protected boolean loadAlmData(SessionManager sessMgr)
	{

		String s = sessMgr.getAttribute("server.alm_selected");

		if ( (s != null) && (!s.equals("")) ) {

			sessMgr.setAttribute("Alarming.modemEPW","yes");

			if ( (sessMgr.getAttribute("alarming.snmp_dest_ip") == null) &&
					(sessMgr.getAttribute("alarming.snmp_community_name") == null) ) {
				m_logger.info(this, "Disabling SNMP alarming attributes");
				sessMgr.setAttribute("Alarming.snmpEPW", "no");
			} else {
				sessMgr.setAttribute("Alarming.snmpEPW", "yes");
			}

			if ( (sessMgr.getAttribute("alarming.1st_phone_number") == null) &&
						(sessMgr.getAttribute("alarming.2nd_phone_number") == null) ) {
					m_logger.info(this, "Disabling OSS alarming attributes");
					sessMgr.setAttribute("Alarming.ossEPW", "no");
			} else {
				sessMgr.setAttribute("Alarming.ossEPW", "yes");
			}

			// Remove the alarming description attributes.
			try{
				sessMgr.removeObject("Alarming.modemDescription");
				sessMgr.removeObject("Alarming.ossDescription");
				sessMgr.removeObject("Alarming.snmpDescription");
			} catch (Exception e) {
				m_logger.error(this, "SessionManager.removeObject() Failed!");
			}
		}

		return true;
	}

}
