/*
 * Runs the Unicode phone message file install after the selection form is submitted, reporting
 * each step through ProgressBase output. Every path returns null after a redirect, except an init
 * failure, which returns null without one. process reads four checkbox flags, refuses a standby or
 * busied S8700, and derives each selected file's base name. upload then parses the multipart body
 * into the parser's output directory, and each selected file is installed in a fixed order. The
 * member flags and names are shared with deleteFiles, which removes uploaded copies before parsing
 * and again after installing. Once init succeeds, the syslog record built in entireLog is sent
 * once on each path, marked "f" on failure paths and "s" otherwise.
 */
package com.jaltatia.si.aiw.server;

import com.jaltatia.si.aiw.infrastructure.PageViewInterface;
import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.MultipartParser;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwSyslog;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Unicode files installed Progress page.
 *
 */
public class UnicodeInstallProgress extends ProgressBase implements PageViewInterface, ServerConstants {

    // Static
    private static final String TITLE = "Unicode Translation File Installation Status";
    /**
     * A file is selected only when its checkbox parameter equals exactly "yes", so a missing
     * parameter or any other value leaves it unselected.
     */
    private static final String STANDARD_UNICODE_CHECKBOX_NAME = "installStandardUnicodeFile";
    private static final String CUSTOM_UNICODE_CHECKBOX_NAME = "installCustomUnicodeFile";
    private static final String STANDARD_USERDEFINED_CHECKBOX_NAME = "installStandardUserDefinedFile";
    private static final String CUSTOM_USERDEFINED_CHECKBOX_NAME = "installCustomUserDefinedFile";
    /**
     * Last-error codes set through reportError: the upload code when multipart parsing fails, and
     * the install code when an install reply is rejected or the install block throws.
     */
    private static final int UNICODE_ERROR_UPLOAD = 22016;
    private static final int UNICODE_ERROR_INSTALL = 22019;
    
    // Member variables
    private String m_fileDirectory = null; 
    /**
     * Base names taken from the last path segment of each submitted path. They stay null when the
     * box is unchecked or the path has no segment, and deleteFiles then skips that file.
     */
    private String m_standardUnicodeFileName = null;
    private String m_customUnicodeFileName = null;
    private String m_standardUserDefinedFileName = null;
    private String m_customUserDefinedFileName = null;
    /**
     * Message that reportError logs, taken from a parse or install exception or from a rejected
     * install reply.
     */
    private String m_errMsg = null;
    /**
     * Set from the checkboxes. Besides choosing which installs run, they decide which files
     * deleteFiles removes.
     */
    private boolean m_installStandardUnicode = false;
    private boolean m_installCustomUnicode = false;
    private boolean m_installStandardUserDefined = false;
    private boolean m_installCustomUserDefined = false;

    /*****************************************************************
     * Unicode installation program
     *****************************************************************
     */
    public String process(final SessionManager sessMgr, final HttpServletRequest req, final Context vCtx) {
    	setTitle(TITLE);
		
		// Log web server input to syslog
		String PageTitle = "Server - Unicode";
		AiwSyslog g = new AiwSyslog();
    	// Each syslog entry is prefixed with this line, so entireLog holds logLine, then "\n" +
    	// logLine + " | Standard Unicode | checked", and so on.
    	String logLine = g.getSyslogFormat(sessMgr, req) + PageTitle;
    	StringBuffer entireLog = new StringBuffer("");
    	String tmpStr = null;
    	
	    entireLog.append(logLine);		
	    AiwSyslog.setPageTitle(logLine);
        // When init returns false the method returns at once, before any syslog record is sent or
        // redirect is made.
        if (! init(sessMgr, vCtx)) {
            return null;
        }

        // Redirect target for the nothing-to-do and success paths: "1" on S8400 or S8500,
        // otherwise "0". Every error path redirects to "5" instead.
        String rc = "0";
        if (sessMgr.isS8400() || sessMgr.isS8500() ) {
            rc = "1";
        }
        
        // Determine which files need to be installed
        if (req.getParameter(STANDARD_UNICODE_CHECKBOX_NAME) != null && req.getParameter(STANDARD_UNICODE_CHECKBOX_NAME).equals("yes")) {
            m_installStandardUnicode = true;
        }
        if (req.getParameter(CUSTOM_UNICODE_CHECKBOX_NAME) != null && req.getParameter(CUSTOM_UNICODE_CHECKBOX_NAME).equals("yes")) {
        	m_installCustomUnicode = true;
        }
        if (req.getParameter(STANDARD_USERDEFINED_CHECKBOX_NAME) != null && req.getParameter(STANDARD_USERDEFINED_CHECKBOX_NAME).equals("yes")) {
            m_installStandardUserDefined = true;
        }
        if (req.getParameter(CUSTOM_USERDEFINED_CHECKBOX_NAME) != null && req.getParameter(CUSTOM_USERDEFINED_CHECKBOX_NAME).equals("yes")) {
        	m_installCustomUserDefined = true;
        }

        // For S8700, if we're on standby or busied out, installing a unicode file is not permitted
        if (m_installStandardUnicode || m_installCustomUnicode || m_installStandardUserDefined || m_installCustomUserDefined) {
	        ServerInterface server = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
	        if (sessMgr.isS8700() && (server.isStandby() || server.isBusied())) {
				sessMgr.setLastError(22025);
				sessMgr.getLogger().debug(this, "Unicode files not required on standby");
				saveSessMgr(sessMgr);
				
				g.sendToSyslog(entireLog, "f");
				g = null;
				entireLog = null;
				
				redirect("5");
				return null;
	        }
        }

        if (m_installStandardUnicode) {
            // Splits on both backslash and slash and keeps the last token, giving the base name of
            // a client path. For example, "C:\msgs\std.txt" yields "C:", "msgs" and "std.txt", so
            // the name is "std.txt". This must run before upload, whose deleteFiles call needs the
            // names.
            StringTokenizer tokenizer = new StringTokenizer(req.getParameter("standardUnicodeFilePathName"), "\\/"); // now parse
            int numTokens = tokenizer.countTokens();
            for (int i = 0; i < numTokens; i++) {
                m_standardUnicodeFileName = tokenizer.nextToken();
            }
            tmpStr = " | Standard Unicode | checked";
		    entireLog.append("\n" + logLine).append(tmpStr);		
         	tmpStr = " | FileName | " + m_standardUnicodeFileName;
    	    entireLog.append("\n" + logLine).append(tmpStr);		
            sessMgr.getLogger().debug(this, "Standard Unicode File Name: " + m_standardUnicodeFileName);
        }
        if (m_installCustomUnicode) {
            StringTokenizer tokenizer = new StringTokenizer(req.getParameter("customUnicodeFilePathName"), "\\/"); // now parse
            int numTokens = tokenizer.countTokens();
            for (int i = 0; i < numTokens; i++) {
                m_customUnicodeFileName = tokenizer.nextToken();
            }
            tmpStr = " | Custom Unicode | checked";
		    entireLog.append("\n" + logLine).append(tmpStr);		
         	tmpStr = " | FileName | " + m_customUnicodeFileName;
    	    entireLog.append("\n" + logLine).append(tmpStr);		
            sessMgr.getLogger().debug(this, "Custom Unicode File Name: " + m_customUnicodeFileName);
        }
        if (m_installStandardUserDefined) {
            // Same last-segment parsing, applied to the standard user-defined path.
            StringTokenizer tokenizer = new StringTokenizer(req.getParameter("standardUserDefinedFilePathName"), "\\/"); // now parse
            int numTokens = tokenizer.countTokens();
            for (int i = 0; i < numTokens; i++) {
                m_standardUserDefinedFileName = tokenizer.nextToken();
            }
            tmpStr = " | Standard UserDefined | checked";
		    entireLog.append("\n" + logLine).append(tmpStr);		
         	tmpStr = " | FileName | " + m_standardUserDefinedFileName;
    	    entireLog.append("\n" + logLine).append(tmpStr);		
            sessMgr.getLogger().debug(this, "Standard User-Defined File Name: " + m_standardUserDefinedFileName);
        }
        if (m_installCustomUserDefined) {
            StringTokenizer tokenizer = new StringTokenizer(req.getParameter("customUserDefinedFilePathName"), "\\/"); // now parse
            int numTokens = tokenizer.countTokens();
            for (int i = 0; i < numTokens; i++) {
                m_customUserDefinedFileName = tokenizer.nextToken();
            }
            tmpStr = " | Custom UserDefined | checked";
		    entireLog.append("\n" + logLine).append(tmpStr);		
         	tmpStr = " | FileName | " + m_customUserDefinedFileName;
    	    entireLog.append("\n" + logLine).append(tmpStr);		
            sessMgr.getLogger().debug(this, "Custom User-Defined File Name: " + m_customUserDefinedFileName);
        }

        // Recorded on every path that passes the standby check, including the nothing-to-do path
        // below.
        tmpStr = " | Submit | Continue";
	    entireLog.append("\n" + logLine).append(tmpStr);		

        // Reached only when no box was checked. This path is logged as a success and redirects to
        // rc without uploading.
        if (! m_installStandardUnicode && ! m_installCustomUnicode && ! m_installStandardUserDefined && ! m_installCustomUserDefined) {
          // Nothing to do
            g.sendToSyslog(entireLog, "s");
            g = null;
            entireLog = null;
            
            output("No Unicode Phone Message file load was requested");
            sessMgr.getLogger().debug(this, "No unicode file install requested");
            redirect(rc);
            return null;
        }
        
		output("Uploading file(s) to the media server ...");
		// On a parse failure the install block and its finally step are skipped. The upload error
		// code is set and the page redirects to "5".
		if (! upload(req, sessMgr)) {
            g.sendToSyslog(entireLog, "f");
            g = null;
            entireLog = null;
            
			reportError(UNICODE_ERROR_UPLOAD, sessMgr);
			redirect("5");
            return null;
        }
                
		output("Successfully uploaded file(s)!");
        sessMgr.getLogger().debug(this, "Upload completed");

		try {
        	ServerInterface svrIf = (ServerInterface)sessMgr.getInterfaceFactory().createServerInterface("Server");
        	String rc_install = null;
    		
            // Installs run in a fixed order: standard Unicode, custom Unicode, standard
            // user-defined, custom user-defined. The first rejected reply stops the rest, and
            // files installed before it stay installed. installPhoneMessageFile takes (custom,
            // unicode) flags, so this call passes (false, true).
            if (m_installStandardUnicode) {
                // With false as its first flag, the status call gives the text shown as the file's
                // language. Its last two flags select the same file kind as the install call.
                String lang = svrIf.getPhoneMessageFileStatus(false, false, true);
                output("Installing a standard unicode file for: " + lang + "...");
                sessMgr.getLogger().debug(this, "Installing (" + lang + ") Standard Unicode File");
    			rc_install = svrIf.installPhoneMessageFile(false, true);
    			
    			// A reply counts as a failure only when it is non-empty and lacks "DONE". For
    			// example, "" and "...DONE" pass, but "bad header" fails. A null reply throws here
    			// and is handled below as an install error.
    			if (rc_install.length() > 0 && rc_install.indexOf("DONE") == -1) {
                    g.sendToSyslog(entireLog, "f");
                    g = null;
                    entireLog = null;
                    
    			    m_errMsg = rc_install;
    			    reportError(UNICODE_ERROR_INSTALL, sessMgr);
    			    sessMgr.setLastErrorData(rc_install);  // Keep the message for display
    			    redirect("5");
    			    return null;
    			}
                
                output("Successfully installed the standard unicode file for: " + lang + "!");
                sessMgr.getLogger().debug(this, "Standard Unicode Install Successful");
                // AiwInstallLogger records only successful installs, one line per file.
                AiwInstallLogger.log("Installed Standard Unicode Phone Message File: " + m_standardUnicodeFileName);
            }
            
            if (m_installCustomUnicode) {
                String lang = svrIf.getPhoneMessageFileStatus(false, true, true);
                output("Installing a custom unicode file for: " + lang + "...");
                sessMgr.getLogger().debug(this, "Installing (" + lang + ") Custom Unicode File");
    			// Flags (true, true) install the custom Unicode file, and the failure test is the
    			// same as for the standard file.
    			rc_install = svrIf.installPhoneMessageFile(true, true);
    			
    			if (rc_install.length() > 0 && rc_install.indexOf("DONE") == -1) {
                    g.sendToSyslog(entireLog, "f");
                    g = null;
                    entireLog = null;
                    
    			    m_errMsg = rc_install;
    			    reportError(UNICODE_ERROR_INSTALL, sessMgr);
    			    sessMgr.setLastErrorData(rc_install);
    			    redirect("5");
    			    return null;
    			}
                
                output("Successfully installed the custom unicode file for: " + lang + "!");
                sessMgr.getLogger().debug(this, "Custom Unicode Install Successful");
                AiwInstallLogger.log("Installed Custom Unicode Phone Message File: " + m_customUnicodeFileName);
            }
            
            if (m_installStandardUserDefined) {
                String lang = svrIf.getPhoneMessageFileStatus(false, false, false);
                output("Installing a standard user-defined file for: " + lang + "...");
                sessMgr.getLogger().debug(this, "Installing (" + lang + ") Standard User-Defined File");
    			// Flags (false, false) install the standard user-defined file.
    			rc_install = svrIf.installPhoneMessageFile(false, false);
    			
    			if (rc_install.length() > 0 && rc_install.indexOf("DONE") == -1) {
                    g.sendToSyslog(entireLog, "f");
                    g = null;
                    entireLog = null;
                    
    			    m_errMsg = rc_install;
    			    reportError(UNICODE_ERROR_INSTALL, sessMgr);
    			    sessMgr.setLastErrorData(rc_install);
    			    redirect("5");
    			    return null;
    			}
                
                output("Successfully installed the standard user-defined file for: " + lang + "!");
                sessMgr.getLogger().debug(this, "Standard User-Defined Install Successful");
                AiwInstallLogger.log("Installed Standard User-Defined Phone Message File: " + m_standardUserDefinedFileName);
            }
            
            if (m_installCustomUserDefined) {
                String lang = svrIf.getPhoneMessageFileStatus(false, true, false);
                output("Installing a custom user-defined file for: " + lang + "...");
                sessMgr.getLogger().debug(this, "Installing (" + lang + ") Custom User-Defined File");
    			// Flags (true, false) install the custom user-defined file.
    			rc_install = svrIf.installPhoneMessageFile(true, false);
    			
    			if (rc_install.length() > 0 && rc_install.indexOf("DONE") == -1) {
                    g.sendToSyslog(entireLog, "f");
                    g = null;
                    entireLog = null;
                    
    			    m_errMsg = rc_install;
    			    reportError(UNICODE_ERROR_INSTALL, sessMgr);
    			    sessMgr.setLastErrorData(rc_install);
    			    redirect("5");
    			    return null;
    			}
                
                output("Successfully installed the custom user-defined file for: " + lang + "!");
                sessMgr.getLogger().debug(this, "Custom User-Defined Install Successful");
                AiwInstallLogger.log("Installed Custom User-Defined Phone Message File: " + m_customUserDefinedFileName);
            }

            // The success record is sent only after every selected install passes. Any earlier
            // failure has already returned with "f".
            g.sendToSyslog(entireLog, "s");
            g = null;
            entireLog = null;
        } catch (Exception e) {
            // Catches any exception in the install block. Unlike a rejected reply, no last-error
            // data is stored; only the exception message is logged.
            m_errMsg = e.getMessage();
            reportError(UNICODE_ERROR_INSTALL, sessMgr);

            g.sendToSyslog(entireLog, "f");
            g = null;
            entireLog = null;
            
            redirect("5");
            return null;
		} finally {
		    // Runs on success and on each return inside the try, removing the uploaded copies of
		    // the selected files.
		    deleteFiles(sessMgr);
		}

        // Reached only when every selected install passed.
        redirect(rc);
        
        return null;
    }

	/***********************************************************
	 * Upload routine
	 ***********************************************************
	 *
	 */
    private boolean upload(final HttpServletRequest req, final SessionManager sessMgr) {
        boolean rc = true;
        Hashtable ht = new Hashtable();
		MultipartParser parser = new MultipartParser();
        
	    String contentType = req.getContentType();
	    int contentLength = req.getContentLength();
	    
	    // Note that upload parser has information about the destination directory.
        m_fileDirectory = parser.getOutputDirectory();
        sessMgr.getLogger().debug(this, "OUTPUT Directory:" + m_fileDirectory);

        // Delete any previously uploaded copies of the selected files.
		deleteFiles(sessMgr);
				
		// The parser is stored before parsing, and uploadComplete moves from "false" to "true"
		// only after parse returns. A failed parse therefore leaves it "false".
		try {
		    //Save this parser for later. The actual file data will
		    // always be parsed here.
		    sessMgr.storeObject("multipartParser", parser);
		    sessMgr.setAttribute("uploadComplete", "false");
		    InputStream in = req.getInputStream();
		    parser.parse(contentType, contentLength, in, ht);
		    sessMgr.setAttribute("uploadComplete", "true");
	    } catch (Exception e) {
            // Any parse exception makes upload return false and leaves its message in m_errMsg for
            // reportError.
            sessMgr.getLogger().error(this, "Parse exception: " + e.getMessage());
            m_errMsg = e.getMessage();
            rc = false;
	    }
        
        return rc;
    }
    
	/*****************************************************
	 * Report an error
         * 
         * @param errorCode The error code
         * @param sessionManager SessionManager
	 *****************************************************
	 *
	 */
    private void reportError(final int errorCode, final SessionManager sessionManager) {
    	// The error code is set and m_errMsg is logged before the save, so callers set m_errMsg
    	// first.
    	sessionManager.setLastError(errorCode);
    	sessionManager.getLogger().error(this, m_errMsg);
    	saveSessMgr(sessionManager);    	
    }
	
    /*****************************************************************
     * Delete files from the server
     ***************************************************************** 
	 *
     * @param sessionManager SessionManager 
     *
     */
	private void deleteFiles(final SessionManager sessionManager) {
        File file = null;
        boolean result = true;

        // A file is removed only when its box was checked and its name was derived. Names resolve
        // against m_fileDirectory, which upload sets. A failed delete is logged and the later
        // checks still run.
        if (m_installStandardUnicode && m_standardUnicodeFileName != null) {
        	file = new File(m_fileDirectory, m_standardUnicodeFileName);
        	if (file.exists()) {
        		result = file.delete();
        		if(!result) {
        			sessionManager.getLogger().error(this, "Could not delete the standard unicode file.");
        		}
        	}
        }
        
        if (m_installCustomUnicode && m_customUnicodeFileName != null) {
        	file = new File(m_fileDirectory, m_customUnicodeFileName);
        	if (file.exists()) {
        		result = file.delete();
        		if(!result) {
        			sessionManager.getLogger().error(this, "Could not delete the custom unicode file.");
        		}
        	}
        }
        
        if (m_installStandardUserDefined && m_standardUserDefinedFileName != null) {
        	file = new File(m_fileDirectory, m_standardUserDefinedFileName);
        	if (file.exists()) {
        		result = file.delete();
        		if(!result) {
        			sessionManager.getLogger().error(this, "Could not delete the standard user-defined file.");
        		}
        	}
        }
        
        if (m_installCustomUserDefined && m_customUserDefinedFileName != null) {
        	file = new File(m_fileDirectory, m_customUserDefinedFileName);
        	if (file.exists()) {
        		result = file.delete();
        		if(!result) {
        			sessionManager.getLogger().error(this, "Could not delete the custom user-defined file.");
        		}
        	}
        }
    }

	/*****************************************************************
	 * Save session data, reporting any errors
         * 
         * @param sessionManager SessionManager
	 *****************************************************************
	 *
	 */
    private void saveSessMgr(final SessionManager sessionManager) {
        // Save failures are logged rather than thrown, so error paths still reach their redirect.
        try {
        	sessionManager.save();
        } catch (Exception e) {
        	sessionManager.getLogger().error(this, e.getMessage());
        }
        
    }
}
