package com.jaltatia.si.aiw.util.log;

import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * AIW syslog utility class.
 */
public class AiwSyslog implements ServerConstants {

	/**
	 * Key for the user name
	 */
	private String USERNAME = "userName";

	/**
	 * Key for the user id
	 */
	private String USERID = "userId";

	/**
	 * Key for the client ip
	 */
	private String IP = "client_ip";

	/**
	 * Object to write log messages to
	 */
	private AiwLogger m_logger = new AiwLogger("AIW");

	/**
	 * Directory prefix of the PHP web session files
	 */
	private String WEB_SESSION_FILE_PREFIX_PHP = "/var/lib/php/session/";
		
	/**
	 * The file path to store syslog messages, a new temporary file for each instance
	 */
	String path = null;
	
	/**
	 * The file path to store error messages in the event of syslog error. It is shared with the
	 * helper programs run as root, so it lies in the wizard's own folder and not in /tmp.
	 */
	private static String errpath= "/var/tmp/aiw/tmpSyslogErr.log";
	
	/**
	 * The page title used as the header for syslog messages, kept for each request thread
	 */
	private static ThreadLocal pageTitle = new ThreadLocal() {
		protected Object initialValue() {
			return "";
		}
	};
	
	/**
	 * Stores the current page title 
	 */
	public static void setPageTitle(String pgTitle) {
		pageTitle.set(pgTitle);
	}
	
	/**
	 * Obtains the current page title
	 * @return String Page title currently being used for syslog
	 */	
	public static String getPageTitle() {
		return (String) pageTitle.get();
	}

	/**
	 * The FileWriter to write the syslog messages to
	 */
	FileWriter fr = null;
	
	/**
	 * The process ID stored for the AIW syslog
	 */
	int pid = 0;

	/**
	 * AiwSyslog constructor instantiates the syslog by creating a FileWriter
	 */	
	public AiwSyslog() {
		
		try {
			// The file is created new, so no other instance or file shares it. If creating fails,
			// fr stays null and sendToSyslog writes and sends nothing.
			File tmp = File.createTempFile("tmpSyslog", ".log");
			path = tmp.getPath();
			fr =new FileWriter(tmp);
		}
		catch(IOException ioe) {
			m_logger.debug(this, "AiwSyslog Construct"+ioe);
		}catch(Exception e){
			m_logger.debug(this, "AiwSyslog Construct"+e);
		}
	}
	
	/**
	 * Returns a String format of the syslog message contents
	 * @param sessMgr SessionManager object instantiated by HttpServletRequest
	 * @param req HttpServletRequest
	 * @return String Used to store syslog message contents as String
	 */	
	public String getSyslogFormat(SessionManager sessMgr, HttpServletRequest req)
	{
		Process p=null;
		BufferedReader br=null;
		int profileId = 0;
    	try {

			// The process group ID becomes the syslog tag, as in "AIW[1234]". If perl fails or
			// prints a non-number, pid keeps its previous value, which starts at 0.
			p = Runtime.getRuntime().exec(new String[] { "perl", "-e", "print getpgrp(0). \"\n\";" });
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
    		pid = Integer.parseInt(br.readLine());
			p.destroy();
			p=null;
			br = null;
    	
    	} catch ( IOException ioe ) {
    		m_logger.debug(this, "Error While getting PID"+ioe);
    	} catch (Exception e ) {
    		m_logger.debug(this, "Error While getting PID"+e);
    	}
    	
			// map the user login to its profile id
			if(sessMgr.getUserLogin().equals("init"))
				profileId = 0;
			else if(sessMgr.getUserLogin().equals("dadmin"))
				profileId = 2;
			else if(sessMgr.getUserLogin().equals("craft"))
				profileId = 3;

		// Example result: "aiw <ip> <userId> dadmin 2 ### ". A login not listed above gets profile
		// 0. A null sessMgr or login throws before this point.
		String logLine = "aiw"
			+ " " + sessMgr.getIp()
			+ " " + sessMgr.getUserId()
			+ " " + sessMgr.getUserLogin()
			+ " " + profileId + " ### ";
		
		return logLine;
	}
	
	/**
	 * Adds a single syslog message to the list of syslog
	 * @param msg The string buffer containing the syslog message
	 * @param ch String 
	 */	
	public void sendToSyslog(StringBuffer msg, String ch) {
		
		try	{
			String msgStr = "";
   			// The first "###" becomes "s" and any later ones become "-". "… 2 ### x ###" turns
   			// into "… 2 s x -". A marker at index 0 is not treated as a marker.
   			int firstIndex = msg.indexOf("###");
   			// The Syslog message already contains '###' which is being replaced by 's' for success message.
   			if(firstIndex > 0) {
   				msg = msg.replace(firstIndex , firstIndex + 3 , "s" );
   				firstIndex = msg.lastIndexOf("###");
   				msgStr = msg.toString().replaceAll("###","-");
   			} else {
   			 	msgStr = msg.toString();
   			}
			// exeLogger closes fr and sets it to null, so each instance sends at most one message.
			// Later calls write nothing.
			if (fr != null) {
				fr.write(msgStr);
				// Execute The logger command 
				exeLogger();
				setPageTitle("");
			}
		} catch(IOException ioe) {
			m_logger.debug(this, "Error while AiwSyslog Write"+ioe);
		} catch(Exception e) {
			m_logger.debug(this, "Error while AiwSyslog Write"+e);
		}
	}
	
	/**
	 * Executes the logger shell command 
	 */
	public void exeLogger() {
		
		int rcode = 0;
		File errFile = new File(errpath);
		String name_pid = "AIW["+pid+"]";
		String cmd = "/usr/bin/logger -p local0.info -f "+path+" -t "+name_pid;
		String errCmd = "/usr/bin/logger -p local0.info -f "+errpath+" -t "+name_pid;
			// The file must be closed, and so flushed, before logger reads it with -f.
			try {
				if(fr != null) {
					fr.close();
					fr = null;
				}
			} catch(IOException ioe) {
				m_logger.debug(this, "AiwSyslog exeLogger"+ioe);
				} catch(Exception e) {
					m_logger.debug(this, "AiwSyslog FileClose"+e);
				}
			try
			{
				rcode = ServerUtil.runCmd(cmd);
				new File(path).delete();
				// A pending error file from shellCmdLog is sent under the same tag and then
				// deleted, so its entries are sent only once.
				if(errFile.exists())
				{
					rcode = ServerUtil.runCmd(errCmd);
					errFile.delete();
				}
			} catch(Exception e) {
				m_logger.debug(this, "ExecLogger Cmd"+e);
			}
	}
	
	/**
	 * gets the request session id
	 * first looks in the cookies 
     * @param request servlet request
	 */
	private String getRequestSessionId(HttpServletRequest request)
	{
		// The cookie name is matched without regard to case, and the first match wins. The result
		// is null for a null request, no cookies or no match.
		String sessionId = null;
		String ID = "sessionId";
		if (request != null)
		{
			Cookie[] cookies  = request.getCookies();
			if (cookies == null)
				return null;
			for (int i =0; i < cookies.length; i++)
			{
				if (cookies[i].getName().equalsIgnoreCase(ID))
				{
					sessionId = cookies[i].getValue();
					break;
				}
			}
			if (sessionId == null)
			{
				return null;
			}
			else
				return sessionId;
		}
		return sessionId;
	}
	
	/**
	 * Writes a command to the log file to be sent to syslog
	 * @param cmd The command to be written to syslog
	 * @param errcode Error code to be added to the syslog entry
	 */		 
	public static void shellCmdLog(String cmd, int errcode)
	{
		String cmdLog = " | cmd | "+cmd;
		String errValue = "f:"+errcode;

		try
		{
			// exec does not wait, so touch and chown may finish after the file is opened below.
			Runtime.getRuntime().exec("touch "+errpath);
			Runtime.getRuntime().exec("chown tomcat4 "+errpath);
		
			// Error Code Append
			StringBuffer sbr = new StringBuffer("");
			String pageTitle = getPageTitle();
			String tempStr="";
			String tmpline="";
			try 
			{
				BufferedReader br = new BufferedReader(new FileReader(errpath));
				if(br!=null)
				{
					tmpline=br.readLine();
					// When no page title is set, the text before "| cmd |" on the file's first
					// line is reused as the title.
					if ((tmpline!=null)&&(tmpline.indexOf("| cmd |")>0)) 
					{ 
						tmpline=tmpline.substring(0,tmpline.indexOf("| cmd |")); 
						if(pageTitle==null || "".equals(pageTitle))
						pageTitle = tmpline;
					}
					br.close();
	
				}
			}catch(Exception ee ){}
	
			tempStr = pageTitle;
			
			//check for empty title and cmd already exist with failure message
			if((!"".equals(pageTitle))&&(cmd.indexOf("/usr/bin/logger")==-1))
			{
				
				FileWriter fr1 =new FileWriter(errpath, true);
	
				// Only -1 counts as failure: "###" becomes "f:-1". Any other code becomes "s".
				if(errcode != -1) 
					tempStr = tempStr.replaceAll("###","s");
				else
					tempStr = tempStr.replaceAll("###",errValue);
					
				sbr.append(tempStr);
				sbr.append(cmdLog+"\n");
				fr1.write(sbr.toString());
				fr1.close();
			}
		} catch(Exception ee ){}
	}
}
