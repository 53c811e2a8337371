package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.flw.log.HighPassFilter;
import com.jaltatia.flw.log.LogFilter;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerImpl;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerInterface;
import com.jaltatia.si.aiw.util.log.AiwInstallLogListener;
import com.jaltatia.si.aiw.util.log.AiwInstallLogger;
import com.jaltatia.si.aiw.util.log.AiwLogListener;
import com.jaltatia.si.aiw.util.log.AiwLogWriter;
import com.jaltatia.si.aiw.util.log.AiwLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
 * The Session Manager object handles the storing and retrieving of a user's
 * session data.  It also contains procedures which validate the session and 
 * determines the appropriate response for the next View on a user's behalf.
 */
public class SessionManager {

    /** The CHEATER_PAGE and FORCE_XLN_SRC are testing aids.  When CHEATER_PAGE
     * is set and FORCE_XLN_SRC is true, isXlnSrc() always reports true.
     */
    private static String CHEATER_PAGE = null;
    private boolean              FORCE_XLN_SRC = true;

    /** 
     * The OVERVIEW_PAGE is the starting page for AIW.  This is also where each login
     * will begin.
     */
    public static final String OVERVIEW_PAGE = "login.Overview";

    /**
     * The AlreadyLoggedIn page is displayed when someone tries to login to a session that
     * is already in use.
     * The TimeOut page is displayed when a user's session has timed out.
     * The Terminated page is displayed when a user's session has been terminated.
     */
    private static final String TIME_OUT_PAGE = "login.TimeOut";
    private static final String ALREADY_LOGGED_IN_PAGE = "login.AlreadyLoggedIn";
    private static final String TERMINATED_PAGE = "login.Terminated";

    /**
     * Name of the web session expire time value.
     */
    private static final String WEB_EXPIRE_TIME_NAME = "expireTime";
    /** FIRST_PAGE is the page at which the workflow starts.
     */
    private static String FIRST_PAGE;

    /** PIN Mode */
    public static final String NONE = "none";
    public static final String REQ = "req";
    public static final String SET = "set";
    

    /** keywords used as property names */
    private static final String ID = "sessionId";
    private static final String USER_LOGIN = "userName";
    private static final String USERID = "userId";
    private static final String IP = "Ip";
    private static final String LOGIN_TYPE = "loginType";
    private static final String PASSWORD = "password";
    private static final String LANGUAGE = "language";
    private static final String SERIAL_NUMBER = "serialNumber";
    private static final String LICENSE_INSTALLED = "licenseInstalled";
    private static final String PASSWORD_INSTALLED = "passwordInstalled";
    private static final String LAST_ACCESSED_PAGE = "lastAccessedPage";
    private static final String MAX_INACTIVE_INTERVAL = "maxInactiveInterval";
    private static final String CREATION_TIME = "creationTime";
    private static final String EXPIRATION_TIME = "expirationTime";
    private static final String LAST_ACCESS_TIME = "lastAccessedTime";
    private static final String PAGESTACK = "pageStack";
    private static final String TIMEOUT = "timeout";
    private static final String PLATFORM = "platform";
    private static final String VIEW_PREFIX = "com.jaltatia.si.aiw.";

    /** Web session file prefix/dir */
    private static final String WEB_SESSION_FILE_PREFIX = "/var/lib/php/session/";

    /** Log file dir */
    private static final String LOG_DIR = "/var/tmp/aiw/";

    /** Log file filename */
    private static final String AIW_LOG_FILE = "aiw.log";	
    
    /** Log file filename */
    private static final String AIW_INSTALL_LOG_FILE = "install.log";	
    
    /** Session file */
    private static final String SESSION_FILE_NAME = "session.dat";

    /** Persistent File */
    private static final String PERSISTENT_FILE_NAME = "persist_obj.dat";

    /** Http request method types */
    private static final String GET          = "GET";
    private static final String POST         = "POST";
    /**
    * page types
    */
    private static final String START          = "start";
    private static final String NAVIGATION     = "navigation";
    private static final String PAGE_TYPE      = "pageType";
    private static final String HEADER         = "header";
    private static final String FOOTER         = "footer";
    private static final String LEFT_PANEL     = "leftPanel";
    private static final String DUMMY          = "dummy";
    private static final String HELP           = "help";
    private static final String UPLOAD_STATUS  = "uploadStatus";
    private static final String LOGOFF_CONFIRM = "logoffConfirm";
    private static final String LOGOFF         = "logOff";
    private static final String FINISH_CONFIRM = "finishConfirm";
    private static final String CURRENT_SUBSTEP = "currentSubstep";
    private static final String CURRENT_MAJOR_STEP = "currentMajorStep";

    private static final String ASG = "asg";

    /** Property values for yes/no flags */
    private static final String YES          = "y";
    private static final String NO           = "n";


    private static final int INACTIVE_INTERVAL = 1800;

    /** S8300 start constant */
    public static final int PLAT_S8300_START              = 10;
    /** S8300 end constant */
    public static final int PLAT_S8300_END                = 29;
    /** S8400 start constant */
    public static final int PLAT_S8400_START              = 50;
    /** S8400 end constant */
    public static final int PLAT_S8400_END                = 59;
    /** S8500 start constant */
    public static final int PLAT_S8500_START              = 30;
    /** S8500 end constant */
    public static final int PLAT_S8500_END                = 39;
    /** S8700 start constant */
    public static final int PLAT_S8700_START              = 40;
    /** S8700 end constant */
    public static final int PLAT_S8700_END                = 49;
    /** UNKOWN constant */
    public static final int PLAT_UNKNOWN                  = -1;

    /** G700 Primary */
    public static final int PLAT_S8300_PRIMARY_G700       = 10;
    /** G350 Primary */
    public static final int PLAT_S8300_PRIMARY_G350       = 11;
    /** G250 Primary, unknown config */
    public static final int PLAT_S8300_PRIMARY_G250       = 12;
    /** G250-BRI Primary */
    public static final int PLAT_S8300_PRIMARY_G250_BRI   = 13;
    /** G250-DCP Primary */
    public static final int PLAT_S8300_PRIMARY_G250_DCP   = 14;
    /** G250-DS1 Primary */
    public static final int PLAT_S8300_PRIMARY_G250_DS1   = 15;

    /** G700 LSP */
    public static final int PLAT_S8300_LSP_G700           = 16;
    /** G350 LSP */
    public static final int PLAT_S8300_LSP_G350           = 17;
    /** G250 LSP, unknown config */
    public static final int PLAT_S8300_LSP_G250           = 18;
    /** G250-BRI LSP */
    public static final int PLAT_S8300_LSP_G250_BRI       = 19;
    /** G250-DCP LSP */
    public static final int PLAT_S8300_LSP_G250_DCP       = 20;
    /** G250-DS1 LSP */
    public static final int PLAT_S8300_LSP_G250_DS1       = 21;

    /** G450 LSP */
    public static final int PLAT_S8300_LSP_G450           = 22;
    /** G450 Primary */
    public static final int PLAT_S8300_PRIMARY_G450       = 23;

	/** G430 LSP */
    public static final int PLAT_S8300_LSP_G430           = 24;
    /** G430 Primary */
    public static final int PLAT_S8300_PRIMARY_G430       = 25;

    /** S8400 Platform */
    public static final int PLAT_S8400                    = 50;
    /** S8500 Platform */
    public static final int PLAT_S8500                    = 30;
    /** S8500B Platform */
    public static final int PLAT_S8500B                   = 31;
    /** S8500C Platform */
    public static final int PLAT_S8500C                   = 32;
    /** S8510 Platform */
    public static final int PLAT_S8510                    = 33;

    /** S8700 Platform, unspecified server config */
    public static final int PLAT_S8700_UNSPECIFIED        = 40;
    /** S8700 Platform, IP Connect configuration */
    public static final int PLAT_S8700_IP_CONNECT         = 41;
    /** S8700 Platform, Multi Connect configuration */
    public static final int PLAT_S8700_MULTI_CONNECT      = 42;

    /* Media gateway types */
    public static final int MG_TYPE_G700 = 1;
    public static final int MG_TYPE_G350 = 2;
    public static final int MG_TYPE_G250 = 3;
    public static final int MG_TYPE_G250_BRI = 4;
    public static final int MG_TYPE_G250_DCP = 5;
    public static final int MG_TYPE_G250_DS1 = 6;
    public static final int MG_TYPE_G450 = 7;
    public static final int MG_TYPE_G430 = 8;

    /**
     *	<p>m_sessionProps - the session properties (key,value) pairs to be stored.</p>
     *
     *	<p>m_sessionFile - the file containing the session properties.</p>
     */
    private Properties m_sessionProps;
    private String m_sessionFile;

    private Properties m_webProps;   


    /* Keep track when the web session file is read and the timestamp is updated.*/
    private boolean m_webPropsLoaded = false;
    private long m_webFileLastUpdateTime = 0;

    private long creationTime = -1;
    private long expirationTime = -1;
    private long lastAccessedTime = -1;
    private boolean valid;


    /**
     * LeftPanelManager - saves the state of the left panel and all its data.
     */
    private LeftPanelManager m_leftPanelMgr;

    private WorkFlow m_workFlowMgr;
    private AiwLogger m_logger =
            new AiwLogger("AIW");

    private AiwInstallLogger m_installLogger = 
        new AiwInstallLogger ("INSTALL");
    private InterfaceFactory m_interfaceFactory;
    private ViewFactory m_viewFactory;
    private TemplateFactory m_templateFactory;
    private StringFactory m_stringFactory;
    private ErrorFactory m_errorFactory;
    private Hashtable m_parameters;

    private Hashtable m_objPersistentCache;
    private Hashtable m_objCache;

    private static String m_path = "";
    private String m_currentPage;
    private boolean m_using_pcStubs = false;

    private String m_version;

    private boolean m_platformInitilized = false;
    private int m_svrPlatform;
    private boolean m_S8710;
    private boolean m_S8720;
    private int m_lastError = 0;
    private String m_lastErrorData = null;
    private String m_prevLastErrorData = null;
    private int m_prevLastError = 0;

    private boolean m_navEnabled = true;
    private boolean m_backEnabled = true;
    private boolean m_continueEnabled = true;
    private boolean m_stepsActive = false;

    private boolean m_loggedIn = false;

    private boolean m_preMV13OutputFlag = false;

    private String m_sessionId = null;
    private Vector m_patchVector = new Vector();

    private boolean m_cmLoggedIn = false;

    private String m_pinMode;

    /** Keep track of tomcat state*/
    private boolean tomcatRestarted = false;


    /**
    * SessionManager()
    *
    * This should never be called
    */
    private SessionManager() { 

    }

    /**
    * SessionManager() 
    *
    * This is the constructor that will get invoked.
    *
    * It opens the log files, instantiates the page flow object which describes
    * all of the pages and how they interconnect, and restores or creates the session.
    */
    public SessionManager(String path, HttpServletRequest request, HttpServletResponse response)
    throws SessionIOException {
        ServerImpl svr = new ServerImpl();
        svr.setLogger(m_logger);
        String platform = svr.getPlatform();

        if (platform != null) {
            if (platform.equals("PC")) {
                m_using_pcStubs = true;
            }
        }

        m_path = path;
        m_sessionFile = getLogPath() + SESSION_FILE_NAME;

        AiwLogger.setSystemLevel(LogLevel.DEBUG);
        LogFilter filter = new HighPassFilter(LogLevel.DEBUG);
        LogFilter installFilter = new HighPassFilter(LogLevel.INFO);

        /** log stream output **/
        PrintWriter fileOut = null;
        PrintWriter pw = null;
        PrintWriter installWriter = null;

        try {
            // Create an output log-file stream
            fileOut = new PrintWriter(
                    new BufferedWriter(new FileWriter(getLogPath() + AIW_LOG_FILE,true)),true);
            pw = new PrintWriter( System.err,true );
            // Create an output installation-file stream
            installWriter = new PrintWriter(
                    new BufferedWriter(new FileWriter(getLogPath() + AIW_INSTALL_LOG_FILE,true)),true);

            } catch (Exception e) {
                m_logger.error(this, "CTOR Session IO exception - can't open log file");
                throw new SessionIOException(e.getMessage()); 
            }
            m_logger.addLogListener (new AiwLogListener(fileOut,filter));
            if (m_using_pcStubs) {
                m_logger.addLogListener (new AiwLogListener(pw,filter));
            }
            m_installLogger.addLogListener( new AiwInstallLogListener(installWriter,installFilter));

            String id 	= "";

            try {
                /* instantiate the page flow manager using the service side
                xml file which describes the relationships of all the pages.
                */
                m_workFlowMgr = new WorkFlow(path);

                File f = new File(m_sessionFile);
                if (f.isFile() && f.canRead()) {
                    restoreSession();
                } else {
                    createNewSession(request, response);
                }

                // instantiate the left panel manager
                m_leftPanelMgr = new LeftPanelManager(this, path, m_logger);
   
            } catch (Exception e) {
                m_logger.error(this, "CTOR Session IO exception");
                throw new SessionIOException(e.getMessage());
            }

            /* instantiate the interface factory manager
            */
            m_interfaceFactory = new InterfaceFactory(this, m_using_pcStubs);

            /* instantiate the view factory manager
            */
            m_viewFactory = new ViewFactory(m_logger);

            /* instantiate the template factory manager
            */
            m_templateFactory = new TemplateFactory(m_logger);

            /* instantiate the string factory manager
            */
            m_stringFactory = new StringFactory(m_logger);

            /* instantiate the error factory manager
            */
            m_errorFactory = new ErrorFactory(m_logger);

	    // An object cache is maintained at the session Manager
	    // level to store objects across pages of the UI
	    m_objCache = new Hashtable();

            // Read in the persistant store
            File theFile = new File(getLogPath()+ PERSISTENT_FILE_NAME);
            if (theFile.exists()) {

                try (FileInputStream inStream = new FileInputStream(theFile);
                     ObjectInputStream objStream = new ObjectInputStream(inStream)) {

                    m_objPersistentCache = (Hashtable)objStream.readObject();

                } catch (IOException e) { 
                    getLogger().error(this, "Failed to open persistent object file for reading:"+PERSISTENT_FILE_NAME);
                    m_objPersistentCache = new Hashtable();
                } catch (ClassNotFoundException ee) {
                    getLogger().error(this, "Class Not Found in Persistent read");
                    m_objPersistentCache = new Hashtable();
                }
            } else {
                // Just make sure persistent cache has something in it! Prevent 
                // a null object later.
                if (m_objPersistentCache == null) {
                    m_objPersistentCache = new Hashtable();
                }
            }

            /* Now use the page flow manager to set the initial page.
            */

            FIRST_PAGE = OVERVIEW_PAGE;
            m_currentPage = FIRST_PAGE;
            m_workFlowMgr.setStartPage(FIRST_PAGE);

            if (CHEATER_PAGE != null) {
                getLogger().debug(this, "CHEATER PAGE ENABLED");
            }

            m_installLogger.log("INSTALL LOG STARTED");

            setDefaultLocale(request, false);
    }

    /**
    *  createNewSession() - Creates a new Session.  It sets the inactive
    *  interval, creation time, timeout flag and language, then saves it.
    *
    */
    private void createNewSession(HttpServletRequest request, HttpServletResponse response)
    throws SessionIOException {
        try {
            m_sessionProps = new Properties();

            setMaxInactiveInterval(INACTIVE_INTERVAL);
            setCreationTime(System.currentTimeMillis());
            setTimeout(false);
            setLanguage(getClientPreferredLanguage(request));

            save();
        } catch (SessionIOException e) {
            String msg =
                    "Failed to create new session. Session file=<" + m_sessionFile + ">";
            m_logger.error(this, "createNewSession - " + msg);
            throw new SessionIOException(msg);
        }
    }

    /**
    * restoreSession() - given the existence of the current session.dat file
    * this class will read all of the properties and restore the pageStack.
    *
    * NOTE: The last accessed page is not restored.
    *
    */
    private void restoreSession()
    throws SessionIOException {

        String msg = null;

        try (FileInputStream in = new FileInputStream(m_sessionFile)) {

            // File opened for read.  Create a new Properties object. 
            m_sessionProps = new Properties();

            m_sessionProps.load(in);

        } catch (Exception e) {
            msg = "Failed to restore session, session file=<" +
                    m_sessionFile + ">";
            m_logger.error(this, "restoreSession - " + msg);
            throw new SessionIOException(msg);
        }

        // Restore the old pageStack from its comma separated form.
        String s = m_sessionProps.getProperty(PAGESTACK);
        Stack stk = new Stack();
        StringTokenizer st = new StringTokenizer(s,",");

        while (st.hasMoreTokens())
            stk.push(st.nextToken().trim());
        m_workFlowMgr.setPageStack(stk);
    }

    /**
    *  buildPatchInfo() - gets the Patch Information from the server and
    *  creates and saves information about each patch.
    */
    public void buildPatchInfo() {
        ServerInterface svrIf = (ServerInterface)
                getInterfaceFactory().createServerInterface("Server");

        Vector v = null;
        m_patchVector.clear();
        v = svrIf.getPatchInfo();
        if (v.isEmpty()) {
            this.getLogger().debug(this,"buildPatchInfo: No Patches Installed");
        } else {
            for (int i=0; i<v.size(); i++) {
                String val = null;
                val = (String) v.elementAt(i);
                this.getLogger().debug(this,"Patch : "+(i+1)+" "+val);
                PatchInfo p = new PatchInfo (val);
                m_patchVector.addElement(p);
            }
        }
    }

    /**
    *  getPatchVector() - get the vector of patches
    */
    public Vector getPatchVector() {
        return m_patchVector;
    }

    /**
    * isPcSimulation()
    *
    * returns true if UI is running on pc stubs
    */
    public boolean isPcSimulation() {
        return m_using_pcStubs;
    }

    /**
    *  setLoggedIn() - sets the logged in flag.  Logging out also clears
    *  the session id.
    */
    public void setLoggedIn(boolean flag) {
        m_loggedIn = flag;
        if (!flag) {
            m_sessionId =  null;
            setId("xxx");
        }
    }

    /**
    * getLoggedIn() - returns the logged in flag; an expired session
    * is marked as timed out and logged out.
    */
    public boolean getLoggedIn() {
        if (System.currentTimeMillis() >= getExpirationTime()) {
            setTimeout(true); 
            m_loggedIn = false;
        }
        return m_loggedIn;
    }

    public String getLoginType() {
        return m_sessionProps.getProperty(LOGIN_TYPE, "Unknown");
    }

    public void setLoginType(String type) {
        m_sessionProps.setProperty(LOGIN_TYPE, type);
    }

    public boolean isAsgLogin () {
        return getLoginType().equalsIgnoreCase(ASG);
    }

    /**
    *  isCMLoggedIn() - Get the login status of Communication Manager
    * 
    * @return true - if logged in
    */
    public boolean isCMLoggedIn() {
        return m_cmLoggedIn;
    }

    /**
    *  setCMLoggedIn - Set the CM logged in status
    *
    * @param status logged in status of CM
    */
    public void setCMLoggedIn(boolean status) {
        m_cmLoggedIn = status;
    }

    /**
    *  requiredPIN() - returns true if and only if the pin mode
    *  says a PIN is required
    */
    public boolean requiredPIN() {
        if (m_pinMode != null)
            return ( m_pinMode.trim().equalsIgnoreCase(REQ));
        return false;
    }

    /**
    *  needPinSet() - returns true if the pin mode says
    *  the PIN needs to be set.
    */
    public boolean needPinSet() {
        if (m_pinMode != null)
            return ( m_pinMode.trim().equalsIgnoreCase(SET));
        return false;
    }

    /**
    *  setPinMode()
    *
    *  sets the pin mode
    *  @param mode - pin mode
    */
    public void setPinMode(String mode) {
        m_pinMode = mode;
    }


    /** getCheaterPage()
    *
    * @return the cheater page, or null if not set.
    */
    public String getCheaterPage() { 
        return CHEATER_PAGE;
    }

    /**
    *  save()
    * 
    *  This method will write the m_sessionProps data onto the file system.
    *  The data stored here is from a user's session property, including
    *  name value pairs, the pageStack, etc
    */
    public void save() throws SessionIOException {
        String msg = null;

        Enumeration enumMSessionProps = null;
        String stkValue = "";

        Stack stk = m_workFlowMgr.getPageStack();
        // generate a string rep of the page stack
        String s = "";

        for (Enumeration enumStk = stk.elements(); enumStk.hasMoreElements(); )
            s = s + ", " + (String)enumStk.nextElement();
        stkValue = s.substring(s.indexOf(",")+1);
        m_sessionProps.setProperty(PAGESTACK,stkValue);

        try {
            enumMSessionProps = m_sessionProps.propertyNames();
            while (enumMSessionProps.hasMoreElements()) {
                String key = (String)enumMSessionProps.nextElement();
                m_sessionProps.setProperty(key,m_sessionProps.getProperty(key));
            }

            try (FileOutputStream out = new FileOutputStream(m_sessionFile)) {
                m_sessionProps.store(out, "---Session Information ---");
            }
        } catch (Exception e) {
            msg = "Failed to write to file <" + m_sessionFile + ">";
            m_logger.error(this, "save - " + msg);
            throw new SessionIOException(msg);
        }
    }


    /**
    *  getAbsolutePath()  - obtain the directory from which AIW was launched.
    * 
    * @return the AIW directory
    */
    public String getAbsolutePath() {
        return m_path;
    }
	
	/**
	 * Return the AIW data directory.
	 */
	public String getDataPath(){
		return m_path + "data/";
	}
	
	/**
	 * Return the AIW classes directory.
	 */
	public String getClassesPath(){
		return m_path + "WEB-INF/classes/";
	}


    /**
    * getLogPath() - locates the log directory, creating it if needed.
    * Note: The location of the log file differs from the rest of the session
    * related files found in m_path unless running on pc stubs.
    *
    */
    public String getLogPath() {

        try {
            if (m_using_pcStubs) {
                return (m_path + "log/");
            } else {
                File f = new File(LOG_DIR);

                if (!f.exists()) {
                    f.mkdir();
                }
                return(LOG_DIR);
            }
        } catch (Exception e) {
            String msg = "Failed to create log directory:<"+LOG_DIR+">";
            System.out.println(msg);
            return(null);
        }
    }

    public void setTimeout(boolean b) {
        if (b) {
            m_sessionProps.setProperty(TIMEOUT, YES); 
        }
        else {
            m_sessionProps.setProperty(TIMEOUT, NO); 
        }
    }
    public void setPlatform(String s) {
        m_sessionProps.setProperty(PLATFORM, s); 
    }

    public void setId(String s) { 
        m_sessionProps.setProperty(ID, s); 
    }
    public void setUserLogin(String s) { 
        try {
            storeObject(USER_LOGIN,s);
        }catch (Exception e) {
            getLogger().error(this, "setUserLogin: " + e.getMessage());
        }
    }
    public void setUserId(String s) { 
        m_sessionProps.setProperty(USERID, s); 
    }
    public void setPassword(String s) { 
        try {
            storeObject(PASSWORD,s);
        }catch (Exception e) {
            getLogger().error(this, "setPassword: " + e.getMessage());
        }
    }
    public void setLanguage(String s) { 
        m_sessionProps.setProperty(LANGUAGE, s); 
    }
    public void setSerialNumber(String s) { 
        m_sessionProps.setProperty(SERIAL_NUMBER, s); 
    }
    public void setLicenseInstalled(boolean installed) {
        if (installed) {
            m_sessionProps.setProperty(LICENSE_INSTALLED,YES);
        } else {
            m_sessionProps.setProperty(LICENSE_INSTALLED, NO);
        }
    }
    public void setPasswordFileInstalled(boolean installed) {
        if (installed) {
            m_sessionProps.setProperty(PASSWORD_INSTALLED,YES);
        } else {
            m_sessionProps.setProperty(PASSWORD_INSTALLED, NO);
        }
    }
    public void setLastAccessedPage(String p) { 
        m_sessionProps.setProperty(LAST_ACCESSED_PAGE, p); 
        try {
            // Save the session right away.
            save();
        } catch (SessionIOException e){
            m_logger.error(this, "setLastAccessedPage::Failed to save session data. Session file=<" +
                    m_sessionFile + ">");

        }
    }

    public void setMaxInactiveInterval(int i) { 
        m_sessionProps.setProperty(MAX_INACTIVE_INTERVAL, Integer.toString(i)); 
    }
    private void setCreationTime(long l) { 
        m_sessionProps.setProperty(CREATION_TIME, Long.toString(l)); 
    }
    public void setExpirationTime(long l) { 
        m_sessionProps.setProperty(EXPIRATION_TIME, Long.toString(l)); 
    }
    private void setLastAccessTime(long l) { 
        m_sessionProps.setProperty(LAST_ACCESS_TIME, Long.toString(l)); 
    }

    /**
    * platformChanged()
    *
    * notification that the platform may have changed
    *
    */
    public void platformChanged()  
    {
        m_platformInitilized = false;		
        m_svrPlatform = PLAT_UNKNOWN;
    }

    /**
    * getInitialPlatform()
    *
    * This flavor of the getPlatform method does not look at the gateway type
    * and does not mark the platform as initialized.
    *
    */
    public int getInitialPlatform()  
    {
        // The platform is not known.
        String platform = null;

        if (!m_platformInitilized) {

            // Try to find out the platform
            ServerInterface svrIf = (ServerInterface)
                    getInterfaceFactory().createServerInterface("Server");

            if (svrIf == null)
                return PLAT_UNKNOWN;

            // Grab the platform string from the fixed server side data.
            platform = svrIf.getPlatform();

            if (platform.equals("S8700 Series IP Connect")) {
                m_svrPlatform = PLAT_S8700_IP_CONNECT;
                m_S8710 = svrIf.isS8710();
                m_S8720 = svrIf.isS8720();
            } else if (platform.equals("S8700 Series Multi Connect")) {
                m_svrPlatform = PLAT_S8700_MULTI_CONNECT;
                m_S8710 = svrIf.isS8710();
                m_S8720 = svrIf.isS8720();
            } else if (platform.equals("S8500")) {
                if (svrIf.isS8500B()) {
                    m_svrPlatform = PLAT_S8500B;
                } else if (svrIf.isS8500C()) {
                    m_svrPlatform = PLAT_S8500C;
                } else if (svrIf.isS8510()) {
                    m_svrPlatform = PLAT_S8510;
                } else {
                    m_svrPlatform = PLAT_S8500;
                }
            } else if (platform.equals("S8400")) {
                m_svrPlatform = PLAT_S8400;
            } else if (platform.equals("S8300")) {
                // then get the role of S8300 from the service side
                m_svrPlatform = (svrIf.getRole().equals("main") ? PLAT_S8300_PRIMARY_G700 : PLAT_S8300_LSP_G700);
            } else if (platform.equals("S8700 Series Unset")) {
                m_svrPlatform = PLAT_S8700_UNSPECIFIED;
            } else if (platform.equals("PC")) {
                m_svrPlatform = PLAT_UNKNOWN;
            } else {
                m_svrPlatform = PLAT_UNKNOWN;
            }
        }

        return m_svrPlatform;	
    }

    /**
    * getPlatform()
    *
    * Determine the platform of the server side code.
    *
    * NOTE: The platform should only need to be discovered once.  After that
    * point, the m_platformInitilized should be set to true.!
    *
    */

    public int getPlatform()  
    {
        // The platform is not known.
        String platform = null;

        if (!m_platformInitilized) {

            // Try to find out the platform
            ServerInterface svrIf = (ServerInterface)
                    getInterfaceFactory().createServerInterface("Server");

            if (svrIf == null)
                return PLAT_UNKNOWN;

            // Grab the platform string from the fixed server side data.
            platform = svrIf.getPlatform();

            if (platform.equals("S8700 Series IP Connect")) {
                m_svrPlatform = PLAT_S8700_IP_CONNECT;
                m_S8710 = svrIf.isS8710();
                m_S8720 = svrIf.isS8720();
            } else if (platform.equals("S8700 Series Multi Connect")) {
                m_svrPlatform = PLAT_S8700_MULTI_CONNECT;
                m_S8710 = svrIf.isS8710();
                m_S8720 = svrIf.isS8720();
            } else if (platform.equals("S8500")) {
                if (svrIf.isS8500B()) {
                    m_svrPlatform = PLAT_S8500B;
                } else if (svrIf.isS8500C()) {
                    m_svrPlatform = PLAT_S8500C;
                } else if (svrIf.isS8510()) {
                    m_svrPlatform = PLAT_S8510;
                } else {
                    m_svrPlatform = PLAT_S8500;
                }
            } else if (platform.equals("S8400")) {
                m_svrPlatform = PLAT_S8400;
            } else if (platform.equals("S8300")) {
                // then get the role of S8300 from the service side
                if (svrIf.getRole().equals("main")) {
                    // Primary: the gateway type selects the platform.
                    int gatewayType = getInterfaceFactory().getGatewayType();
                    if (gatewayType == MG_TYPE_G700) {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G700;	
                    } else if (gatewayType == MG_TYPE_G450) {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G450;	
                    } else if (gatewayType == MG_TYPE_G430) {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G430;	
                    } else if (gatewayType == MG_TYPE_G350) {	
                        m_svrPlatform = PLAT_S8300_PRIMARY_G350;	
                    } else if (gatewayType == MG_TYPE_G250) {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G250;	
                    } else if (gatewayType == MG_TYPE_G250_BRI) {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G250_BRI;	
                    } else if (gatewayType == MG_TYPE_G250_DCP) {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G250_DCP;	
                    } else {
                        m_svrPlatform = PLAT_S8300_PRIMARY_G250_DS1;	
                    }
                } else {
                    // otherwise we should be a LSP
                    int gatewayType = getInterfaceFactory().getGatewayType();
                    if (gatewayType == MG_TYPE_G700) {
                        m_svrPlatform = PLAT_S8300_LSP_G700;	
                    } else if (gatewayType == MG_TYPE_G450) {
                        m_svrPlatform = PLAT_S8300_LSP_G450;	
                    } else if (gatewayType == MG_TYPE_G430) {
                        m_svrPlatform = PLAT_S8300_LSP_G430;	
                    } else if (gatewayType == MG_TYPE_G350) {	
                        m_svrPlatform = PLAT_S8300_LSP_G350;	
                    } else if (gatewayType == MG_TYPE_G250) {
                        m_svrPlatform = PLAT_S8300_LSP_G250;	
                    } else if (gatewayType == MG_TYPE_G250_BRI) {
                        m_svrPlatform = PLAT_S8300_LSP_G250_BRI;	
                    } else if (gatewayType == MG_TYPE_G250_DCP) {
                        m_svrPlatform = PLAT_S8300_LSP_G250_DCP;	
                    } else {
                        m_svrPlatform = PLAT_S8300_LSP_G250_DS1;		
                    }
                }
            } else if (platform.equals("S8700 Series Unset")) {
                m_svrPlatform = PLAT_S8700_UNSPECIFIED;
            } else if (platform.equals("PC")) {
                m_svrPlatform = PLAT_UNKNOWN;
            } else {
                m_svrPlatform = PLAT_UNKNOWN;
            }

            m_platformInitilized = true;
        }

        return m_svrPlatform;	
    }

    //------------------------------------------------------------------------------
    /**
    *	getPlatformString()
    *
    *	Like the method above, but it returns the string used for displaying 
    *	the server role to the users. 
    *
    *	@return the platform string
    */
    public String getPlatformString() {
        String rc = "Unknown";
        String platform = null;
        ServerInterface svrIf = (ServerInterface)
                getInterfaceFactory().createServerInterface("Server");

        if (svrIf != null) {
            platform = svrIf.getPlatform();
        } else {
            return rc;
        }

        if (platform.equals("S8300")) {
            getPlatform();
            if (svrIf.getRole().equals("main")) {
                if (isG700()) 
                    rc =  "S8300/G700 Main";
                else if (isG450()) 
                    rc =  "S8300/G450 Main";
                else if  (isG430()) 
                    rc =  "S8300/G430 Main";
                else if  (isG350()) 
                    rc =  "S8300/G350 Main";
                else if  (isG250())  
                    rc =  "S8300/G250 Main";	
                else if  (isG250Bri()) 
                    rc =  "S8300/G250-BRI Main";	
                else if  (isG250Dcp()) 
                    rc =  "S8300/G250-DCP Main";	
                else  
                    rc =  "S8300/G250-DS1 Main";	
            } else {
                if (isG700()) 
                    rc =  "S8300/G700 LSP";
                else if (isG450()) 
                    rc =  "S8300/G450 LSP";
                else if (isG430()) 
                    rc =  "S8300/G430 LSP";
                else if (isG350()) 
                    rc =  "S8300/G350 LSP";
                else if  (isG250())  
                    rc =  "S8300/G250 LSP ";	
                else if  (isG250Bri()) 
                    rc =  "S8300/G250-BRI LSP";	
                else if  (isG250Dcp()) 
                    rc =  "S8300/G250-DCP LSP";	
                else 
                    rc =  "S8300/G250-DS1 LSP";	
            }
        } else if (platform.equals("S8700 Series Unset")) {
            rc = "S8700 Series Unset";
        } else {
            /* For servers that are not main, include the role in the string
            so that the user sees it.
            */
            String role = svrIf.getRole();

            if (!role.equals("main")) {
                if (platform.startsWith("S8500")) {
                    if (role.equals("lsp")) {
                        rc = "S8500 LSP";
                    } else {
                        rc = "S8500 ESS";
                    }
                } else if (platform.equals("S8400")) {
                    rc = "S8400 ESS";
                } else {
                    rc = "S8700 Series ESS";
                }
            } else {
                /* just return the full string for all other server
                */
                rc = platform;
            }
        }	
        return (rc);	
    }

    /**
    * isS8300()
    * 
    * determines if we are running on an S8300
    */
    public boolean isS8300() {
        int plat = getInitialPlatform();

        if (plat >= PLAT_S8300_START && plat <= PLAT_S8300_END) {
            return true;
        }
        return false;
    }

    /**
    * isS8400()
    * 
    * determines if we are running on an S8400
    */
    public boolean isS8400() {
        int plat = getPlatform();

        if (plat >= PLAT_S8400_START && plat <= PLAT_S8400_END) {
            return true;
        }
        return false;
    }

    /**
    * isS8500()
    * 
    * determines if we are running on an S8500
    */
    public boolean isS8500() {
        int plat = getPlatform();

        if (plat >= PLAT_S8500_START && plat <= PLAT_S8500_END) {
            return true;
        }
        return false;
    }

    /**
    * isS8500B()
    * 
    * determines if we are running on an S8500B
    */
    public boolean isS8500B() {
        int plat = getPlatform();

        if (plat == PLAT_S8500B) {
            return true;
        }
        return false;
    }

    /**
    * isS8500C()
    * 
    * determines if we are running on an S8500C
    */
    public boolean isS8500C() {
        int plat = getPlatform();

        if (plat == PLAT_S8500C) {
            return true;
        }
        return false;
    }

    /**
    * isS8510()
    * 
    * determines if we are running on an S8510
    */
    public boolean isS8510() {
        int plat = getPlatform();

        if (plat == PLAT_S8510) {
            return true;
        }
        return false;
    }

    /**
    * isS8700()
    * 
    * determines if we are running on an S8700
    */
    public boolean isS8700() {
        int plat = getPlatform();

        if ((plat >= PLAT_S8700_START && plat <= PLAT_S8700_END) ||
                (plat == PLAT_S8700_UNSPECIFIED)
        )
            return true;
        return false;
    }

    /* isS8700Unset
    *
    */
    public boolean isS8700Unset()
    {
        int plat = getPlatform();

        if (plat == PLAT_S8700_UNSPECIFIED)
            return true;
        return false;
    }
    /* isS8710
    *
    */
    public boolean isS8710() {
        getPlatform();
        return m_S8710;
    }
    /**
    * isS8720()
    *
    * @return true if server is an 8720
    */
    public boolean isS8720() {
        getPlatform();
        return m_S8720;
    }

    /** isG700
    *
    */
    public boolean isG700() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G700)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G700)
        ? true : false);
    }
    /** isG350
    *
    */
    public boolean isG350() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G350)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G350)
        ? true : false);
    }

    /** 
    * isG450
    *
    */
    public boolean isG450() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G450)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G450)
        ? true : false);
    }

    /** 
    * isG430
    *
    */
    public boolean isG430() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G430)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G430)
        ? true : false);
    }

    /** isG250
    *
    */
    public boolean isG250() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G250)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250)
        ? true : false);
    }
    /** isG250Type - any G250 variant
    *
    */
    public boolean isG250Type() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G250)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250)		|| 
                (m_svrPlatform == PLAT_S8300_PRIMARY_G250_BRI)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250_BRI)	||
                (m_svrPlatform == PLAT_S8300_PRIMARY_G250_DCP)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250_DCP)	|| 
                (m_svrPlatform == PLAT_S8300_PRIMARY_G250_DS1)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250_DS1) 
        ? true : false);
    }
    /** isG250Bri
    *
    */
    public boolean isG250Bri() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G250_BRI)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250_BRI)
        ? true : false);
    }
    /** isG250Dcp
    *
    */
    public boolean isG250Dcp() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G250_DCP)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250_DCP)
        ? true : false);
    }
    /** isG250Ds1
    *
    */
    public boolean isG250Ds1() {
        return (  (m_svrPlatform == PLAT_S8300_PRIMARY_G250_DS1)	|| 
                (m_svrPlatform == PLAT_S8300_LSP_G250_DS1)
        ? true : false);
    }

	//------------------------------------------------------------------------------
	    /**
     *  isXlnSrc()
     *
     *  This checks to see if the SERVER_XLN_SRC attribute was set.
     */
    public boolean isXlnSrc ()
    {

        boolean rc = false;
        String xlnSrc = null;

        // If we are in the cheater mode, always claim we are xlnSrc
        if (CHEATER_PAGE != null && FORCE_XLN_SRC) {
            return true;
        }


        xlnSrc = getAttribute ("SERVER_XLN_SRC");
        if (xlnSrc != null) {
            rc = true;
        }

        return (rc);
    }

	/**
     *  isXlnSrcProVision()
     *
     *  This checks to see if the SERVER_XLN_SRC_PROVISION attribute was set.
     */
    public boolean isXlnSrcProVision ()
    {

        boolean rc = false;
        String xlnSrc = null;

        xlnSrc = getAttribute ("SERVER_XLN_SRC_PROVISION");
        if (xlnSrc != null) {
            rc = true;
        }

        return (rc);
    }

	//------------------------------------------------------------------------------
	  /**
     *  isRoleLsp()
     *
     *  This checks to see if the SERVER_ROLE attribute was set to lsp 
     */
    public boolean isRoleLsp ()
    {

        boolean rc = false;
        String role = null;

        role = getAttribute ("SERVER_ROLE");
        if (role != null) {
            if (role.equals("lsp")) {
                // we are running on a lsp system.
                rc = true;
            }
        }

        return (rc);
    }

	//------------------------------------------------------------------------------
    /**
     *  isRoleEss()
     *
     *  This checks to see if the SERVER_ROLE attribute was set to ess 
     */
    public boolean isRoleEss ()
    {

        boolean rc = false;
        String role = null;


        role = getAttribute ("SERVER_ROLE");
        if (role != null) {
            if (role.equals("ess")) {
                // we are running on an ess system.
                rc = true;
            }
        }

        return (rc);
    }


    /**
     *  isRoleMain()
     *
     *  This checks to see if the SERVER_ROLE attribute was set to main
     */
    public boolean isRoleMain ()
    {

        boolean rc = false;
        String role = null;


        role = getAttribute ("SERVER_ROLE");
        if (role != null) {
            if (role.equals("main")) {
                // we are running on a main system.
                rc = true;
            }
        }

        return (rc);
    }

    /**
     *  isRoleUpgrade()
     *
     *  This checks to see if the SERVER_ROLE attribute was set to upgrade
     */
    public boolean isRoleUpgrade ()
    {

        boolean rc = false;
        String role = null;


        role = getAttribute ("SERVER_ROLE");
        if (role!= null) {
            if (role.equals("upgrade")) {
                // we are running on a upgrade only system.
                rc = true;
            }
        }

        return (rc);
    }

    public String getId() {
        return m_sessionProps.getProperty(ID);
    }
    public String getUserLogin() {
        try {
            if (isPcSimulation())
                return "init";
            return (String) getObject(USER_LOGIN);
        } catch (Exception e) {
            getLogger().error(this, "getUserLogin: " + e.getMessage());
        }
        return "";
    }
    public String getUserId() {
        return m_sessionProps.getProperty(USERID);
    }
    public String getPassword() {
        try {
            return (String) getObject(PASSWORD);
        } catch (Exception e) {
            getLogger().error(this, "getPassword: " + e.getMessage());
        }
        return "";
    }
    public String getLanguage() {
        return m_sessionProps.getProperty(LANGUAGE);
    }
    public String getSerialNumber() {
        return m_sessionProps.getProperty(SERIAL_NUMBER);
    }
    public boolean isLicenseInstalled() {
        boolean b = false;
        String installed = m_sessionProps.getProperty(LICENSE_INSTALLED);
        if (installed != null) {
            if (installed.equals(YES)) b = true;
        }
        return b;
    }
    public boolean isPasswordFileInstalled() {
        boolean b = false;
        String installed = m_sessionProps.getProperty(PASSWORD_INSTALLED);
        if (installed != null) {
            if (installed.equals(YES)) b = true;
        }
        return b;
    }
    public boolean isTimeout() {
        boolean b = false;

        // get property timeout out of SessionProps
        String timeout = m_sessionProps.getProperty(TIMEOUT);

        // return true if user timed out, false otherwise

        if (timeout != null) {  
            // if there is a timeout property

            if (timeout.equals(YES)) b = true;      // user timed out, return true
        }

        return b;
    }

    /** getLastAccessedPage()			
    *   helper method to get the last accessed page name.
    *
    */
    public String getLastAccessedPage() { 

        return m_sessionProps.getProperty(LAST_ACCESSED_PAGE); 
    }

    public int getMaxInactiveInterval() {
        return Integer.parseInt(m_sessionProps.getProperty(MAX_INACTIVE_INTERVAL));
    }
    public long getCreationTime() {
        return Long.parseLong(m_sessionProps.getProperty(CREATION_TIME));
    }
    public long getExpirationTime() {
        String expTime = m_sessionProps.getProperty(EXPIRATION_TIME);
        if (expTime != null) {
            return Long.parseLong(expTime);
        }

        return System.currentTimeMillis() + getMaxInactiveInterval()*1000; 
    }
    public long getLastAccessTime() {
        return Long.parseLong(m_sessionProps.getProperty(LAST_ACCESS_TIME));
    }


    private void updateExpirationTime()
    {
        long ExpirationTime = System.currentTimeMillis() + getMaxInactiveInterval()*1000;
        setExpirationTime(ExpirationTime);
    }

    private String getRequestSessionId(HttpServletRequest request) {
        String sessionId = null;

        // fetch the session id from the sessionId cookie

        if (request != null) {
            Cookie cookies[] = request.getCookies();
            if (cookies == null) {
                getLogger().error(this, "Cookies are null");
                return null;
            }
            for (int i=0; i<cookies.length; i++) {
                if (cookies[i].getName().equalsIgnoreCase(ID)) {
                    sessionId = cookies[i].getValue();	
                    break;
                }
            }
            if (sessionId == null) {
                return null;
            }
        } else {
            getLogger().error(this, "getRequestSessionId: null httpServletRequest");
            return null;
        }
        return ( sessionId);
    }


    /**
    * getClientPreferredLanguage() - display name of the request's locale language
    */
    public String getClientPreferredLanguage(HttpServletRequest request) {
        return request.getLocale().getDisplayLanguage();
    }

    public void setMajorStepStatus(String pageName, int status) throws SessionException {
        String majorKey = null;

        if (pageName.indexOf(".") != -1) {
            majorKey = pageName.substring(0, pageName.indexOf("."));
        } else {
            majorKey = pageName;
        }

        // 1 = active, 0 = pending
        if (status == 1) {
            String curr = null;

            if ((curr = getAttribute(CURRENT_MAJOR_STEP)) != null ) {
                if (m_leftPanelMgr.getMajorStepStatus(curr) == 1)
                    m_leftPanelMgr.setMajorStepStatus(curr, 0);
            } 
            setAttribute(CURRENT_MAJOR_STEP, majorKey);
        }
        m_leftPanelMgr.setMajorStepStatus(majorKey, status);
    }

    public void setSubstepStatus(String pageName, int status) throws SessionException {
        // 1 = active, 0 = pending, 3 = last complete
        if (status == 1) {
            String currSubStep = null;

            if ((currSubStep = getAttribute(CURRENT_SUBSTEP)) != null ) {
                if (m_leftPanelMgr.getSubstepStatus(currSubStep) != 3)
                    m_leftPanelMgr.setSubstepStatus(currSubStep, 0);
            } 
            setAttribute(CURRENT_SUBSTEP, pageName);
            setMajorStepStatus(pageName, status);
        }

        m_leftPanelMgr.setSubstepStatus(pageName, status);
    }

    public int getSubstepStatus(String pageName) throws SessionException {
        return m_leftPanelMgr.getSubstepStatus(pageName);
    }

    public boolean stepsActive() {
        return m_stepsActive;
    }

    public void setStepsActive(boolean val) {
        m_stepsActive = val;
    }

    private boolean isValid() {
        boolean valid = true;

        long currentTime = System.currentTimeMillis();

        if (currentTime >= getExpirationTime()) 
            valid = false;

        return valid;
    }

    /** invalidate()
    *
    *   clears the session properties and deletes the current session file.
    *
    */
    public void invalidate() {
        // Destroy the aiw session file
        // and set the loggedin flag to false

        for (Enumeration enumMSessionProps = m_sessionProps.propertyNames(); enumMSessionProps.hasMoreElements(); ) {
            String key = (String)enumMSessionProps.nextElement();
            removeAttribute(key);
        }

        File f = new File(m_sessionFile);
        f.delete();

        setLoggedIn(false);

    }

    public void setAttribute(String name, String value) {
        if (m_sessionProps != null && name != null && value !=null)
            m_sessionProps.setProperty(name, value);
        else
            getLogger().error(this,"setAttribute: NULL value - failed to set attribute:"+name+" value:"+value);
    }

    public String getAttribute(String name) { 
        String prop = null;
        if (m_sessionProps != null && name != null)
            prop = m_sessionProps.getProperty(name,null);
        else 
            getLogger().error(this,"getAttribute: m_sessionProps or name is NULL - failed to get attribute:"+name);

        return prop;
    }

    public void removeAttribute(String name) {
        m_sessionProps.remove(name);
    }

    public String getGroup() {
        return getAttribute("Collapsable_Group");
    }

    public void setGroup(String group) {
        setAttribute("Collapsable_Group", group);
    }

    public String getSessionID() {
        return m_sessionId;
    }

    public LeftPanelManager getLeftPanelMgr() {
        return m_leftPanelMgr;
    }

    public WorkFlow getWorkFlowMgr() {
        return m_workFlowMgr;
    }

    private Properties getSessionProps() { 
        return m_sessionProps;
    }

    public void readPostParameters(HttpServletRequest req) {
        String contentType = req.getContentType();
        if (contentType.startsWith("multipart/form-data")) {
            return;
        } else {
            try {
                m_parameters = HttpUtils.parsePostData(req.getContentLength(),
                        req.getInputStream());	
            } catch (IOException e) {
                m_logger.error(this, "parsePostData IO exception", e);
            }
        }
    }

    public void dumpPostParameters() {
        Enumeration k = m_parameters.keys();
        Enumeration e = m_parameters.elements();

        while (e.hasMoreElements()) {
            String[] ele = (String[]) e.nextElement();

            String key = (String) k.nextElement();

            m_logger.debug( this, key + ":" + ele[0]);
        }
    }

    public String getPostParameter(String name) {
        if (m_parameters == null) return null;
        String[] vals = (String[])m_parameters.get(name);

        if (vals == null) return null;

        String vallist = vals[0];

        for (int i = 1; i < vals.length; i++) {
            vallist = vallist + "," + vals[i];
        }

        return vallist.trim();
    }
    public AiwLogWriter getLogger() {
        return m_logger;
    }
    public InterfaceFactory getInterfaceFactory() {
        return m_interfaceFactory;
    }
    public ViewFactory getViewFactory() {
        return m_viewFactory;
    }
    public TemplateFactory getTemplateFactory() {
        return m_templateFactory;
    }
    public StringFactory getStringFactory() {
        return m_stringFactory;
    }
    public ErrorFactory getErrorFactory() {
        return m_errorFactory;
    }
    public boolean getContinueEnabled() {
        return m_continueEnabled;
    }
    public void setContinueEnabled(boolean val) {
        m_continueEnabled = val;
        if (val) {
            setNavEnabled(true);
        }

    }
    public boolean getBackEnabled() {
        return m_backEnabled;
    }
    public void setBackEnabled(boolean val) {
        m_backEnabled = val;
        if (val) {
            setNavEnabled(true);
        }
    }

    public boolean getNavEnabled() {
        return m_navEnabled;
    }
    public void setNavEnabled(boolean val) {
        m_navEnabled = val;
    }


    /**
     *  storeObject() - store an object in the object cache
     *  this is used mainly for passing objects between pages
     *  That are not natively stored in session.dat 
     */
    public void storeObject(String name, Object obj) throws Exception {
        m_objCache.put(name, obj);
    }

    /**
     *  getObject() - get an object in the object cache
     *  this is used mainly for passing objects between pages
     *  That are not natively stored in session.dat 
     */
    public Object getObject(String name) throws Exception {
        return m_objCache.get(name);
    }

    /**
     *  removeObject() - removes an object in the object cache
     *  this is used mainly for passing objects between pages
     *  That are not natively stored in session.dat 
     */
    public void removeObject(String name) throws Exception {
        m_objCache.remove(name);
    }

    /**
	 * This method stores objects in an object cache which gets written to disk
	 * by the Session Manager.
	 *
	 * This storePersistentObject stores it in the hashtable and updates the
	 * persistant store
	 */
	public void storePersistentObject(String name, Object obj) throws Exception {

		m_objPersistentCache.put(name, obj);

		File theFile = new File(getLogPath() + PERSISTENT_FILE_NAME);

		try (FileOutputStream outStream = new FileOutputStream(theFile);
			 ObjectOutputStream objStream = new ObjectOutputStream(outStream)) {

			objStream.writeObject(m_objPersistentCache);

		} catch (IOException e) {
			getLogger()
					.error(
							this,
							"Failed to open persistent object file:"
									+ PERSISTENT_FILE_NAME + " "
									+ e.getMessage());
			throw e;
		}

	}

	/**
	 * This method gets objects stored in the persistent object cache managed by the
	 * Session Manager.
	 */
	public Object getPersistentObject(String name) throws Exception {

		return m_objPersistentCache.get(name);
	}


	/**
	 * This method removes a specific slot from the Persistent area.
	 *
	 */
	public void removePersistentObject(String name) throws Exception {

		m_objPersistentCache.remove(name);
	}

    public void restoreError() {
        if (m_prevLastError != 0) {
            m_lastError = m_prevLastError;
        }
        if (m_prevLastErrorData != null) {
            m_lastErrorData = m_prevLastErrorData;
        }
    }

    public void setLastError(int errorCode) {
        if (m_lastError != 0 ) {
            m_prevLastError = m_lastError;
        }    
        m_lastError = errorCode; 
    }

    public int getLastError() {
        return m_lastError;
    }

    public void setLastErrorData(String data) {
        m_lastErrorData = data;
    }

    public String getLastErrorData() {
        return m_lastErrorData;
    }

    public void clearLastErrorData() {
        if (m_lastErrorData != null) {
            m_prevLastErrorData = m_lastErrorData;
        }
        m_lastErrorData = null;
    }

    public void setCurrentPage(String page) {
        m_currentPage = page;
    }
    public String getCurrentPage() {
        return m_currentPage;
    }


    /** 
     * setDefaultLocale(HttpServletRequest request, boolean useCountryAsLocale)
     * 
     * set default Locale
	*/

    private void setDefaultLocale(HttpServletRequest request, boolean useCountryAsLocale) {
        String localeFrom = "UNKNOWN";
        String self = "setDefaultLocale():";
        try {
            if (useCountryAsLocale && getPersistentObject("telephonyLocale") != null) {
                Locale.setDefault((Locale)getPersistentObject("telephonyLocale"));
                localeFrom = "persistantObject";
            } else {
                String language = request.getLocale().getLanguage();
                String country = request.getLocale().getCountry();
                if (country.equals("")) {
                    // Country is not detected properly, assign it with suitable one
                    if (language.equals("ja")){
                        country = "JP";
                    } else if (language.equals("de")){
                        country = "DE";
                    } else if (language.equals("fr")){
                        country = "FR";
                    } else {
                        m_logger.error(this,"THERE IS A NEW UNHANDLED LANGUAGE WITHOUT A DEFUALT COUNTRY!" );
                    }
                    // If country is still blank, then don't set the country
                    if (country.equals("")){
                        Locale.setDefault(new Locale(language));
                    } else {
                        Locale.setDefault(new Locale(language, country));
                    }
                } else {
                    Locale.setDefault(new Locale(language, country));
                }
                localeFrom = "Browser";
            }
            // Check if the default locale is among the available locales
            try {
                Locale myLocale = Locale.getDefault();
                Locale [] locales = Locale.getAvailableLocales();
                for (int i=0; i < locales.length; i++) {
                    if ( myLocale.toString().equals(locales[i].toString()) ) {
                        //Found an exact match
                        m_logger.info(this,self+"Locale '"+locales[i].toString()+"' is supported.");
                        break;
                    }
                }
            } catch (Exception e) {
                m_logger.error(this,self+"while attempting to retrieve locale.  "+e.getMessage());
                throw e;
            }
        } catch (Exception e) {
            m_logger.error(this,self+e.getMessage());
            Locale.setDefault(new Locale("en","US"));
        }
        
        m_logger.debug(this,self+"using "+localeFrom+". Locale="+Locale.getDefault().toString());
    }


    /** TickleWebExpireTime
	* 
	* updates the expiration time of the web session file for the current
	* session id.
	*
	*/
    public void TickleWebExpireTime() {

        m_logger.debug(this, "TickleWebExpireTime entry");

        String fileName = WEB_SESSION_FILE_PREFIX + "sess_" + m_sessionId;
        try {
            UpdateWebExpireTime(fileName);
        } catch (FileNotFoundException ee) {
            m_logger.error(this, "Session File Not Found");
        } catch (Exception e) {
            String msg = "Failed to update timeout" + e.getMessage();
            m_logger.error(this, "TickleWebExpireTime - " + msg);
        }
    }

    /**
     * UpdateWebExpireTime  - on first use reads the web session file,
     * <p>then updates the timestamp on the web session file at most once a minute.
     *
     *  @param sessionFile   name of the web session file
     */
    private void UpdateWebExpireTime(String sessionFile)
    throws SessionIOException, FileNotFoundException {

        FileInputStream in = null;
        ServerInterface svrIf = (ServerInterface)
                getInterfaceFactory().createServerInterface(
                "Server");

        /** This block is invoked only the first time */
        if (!m_webPropsLoaded) {

            Hashtable ht = svrIf.readSessionFile(sessionFile);

            if (ht != null) {
                // load the web session properties
                setUserLogin((String) ht.get("sys_USERNAME"));
                setIp((String) ht.get("sys_IP"));
                setUserId((String) ht.get("sys_USERID"));

            } else {
                // read failed
                setUserLogin("");
                setIp("");
                setUserId("");
                String msg = "Failed to read web session file=<" + sessionFile + "> ";
                throw new SessionIOException(msg);
            }
            m_webPropsLoaded=true;	
        }

        // If more than a minute has expired, update it again.
        if (System.currentTimeMillis() >= m_webFileLastUpdateTime + 60000) {
            String res = svrIf.updateExpire(sessionFile);

            if (res != null) {
                if (res.length() > 1) {
                    getLogger().error(this, "Update of Expiration time failed: " + res);
                }
            }
            m_webFileLastUpdateTime = System.currentTimeMillis();
        }

        return;

    }

    /** 
     * validateSessionId()
     * 
     * 1. check session id
     * 2. update web timeout
     *
     */
    private boolean validateSessionId(String sessionId) {
        String fileName = null;

        // The PC simulation has no web login, so it checks no session id.
        if (m_using_pcStubs) {
            return true;
        }

        if (sessionId == null) {

            getLogger().debug(this, "validateSessionId: session ID null - invalid session");
            return false;
        }

        fileName = WEB_SESSION_FILE_PREFIX + "sess_" + sessionId;

        if (m_sessionId == null) {
            // Initialize the session id.
            m_sessionId = sessionId;
        }

        // Check the sessioId
        if (!m_sessionId.equals(sessionId)) {
            getLogger().error(this, "Session ids do not match");
            return false;
        }

        try {
            if (!m_using_pcStubs) {
                UpdateWebExpireTime(fileName);
            }
        } catch (FileNotFoundException ee) {
            return false;
        } catch (Exception e) {
            getLogger().error(this, "Failed to update web expire time");        
        }
        return true;
    }

    /*
    * isSessionValid()
    *
    * return null if valid otherwise return
    * the fully qualified terminated or time out page
    */
    public String isSessionValid(HttpServletRequest req) {
        String sessionId  = null;

        sessionId = getRequestSessionId(req);
        getLogger().debug(this,"CP: "+m_currentPage);
        if (m_currentPage.indexOf(FIRST_PAGE) != -1) {
            updateExpirationTime();
            setLoggedIn(true);

            if (m_using_pcStubs) {
                return null;
            }
        }

        setLoggedIn(true);

        if (!validateSessionId(sessionId)) {
            getLogger().debug(this,"isSessionValid() invalid Session ID");
            return (VIEW_PREFIX + TERMINATED_PAGE);
        }

        if (!getLoggedIn()) {
            return (VIEW_PREFIX + TIME_OUT_PAGE);
        }

        setLastAccessTime(System.currentTimeMillis());
        updateExpirationTime();
        setTimeout(false);

        return null;
    }

    /**
    *  getPageView 
    *
    *  depending on the request type, returns the view that should be used to
    *  generate the dynamic page.
    */
    public String getPageView(HttpServletRequest req)
    {
        String view = null;					// the page to be returned
        String pageType = null;		// {header, footer, primary or choice}
        String nav = null;				// {fwd, bwd or none}
        String choice = null;			// {index into list affected by secondary
                            // navigation}

        if (req.getMethod().equals(POST)) {
            String contentType = req.getContentType();

            if (!contentType.startsWith("multipart")) {
                readPostParameters(req);

                if ((pageType = getPostParameter(SessionManager.PAGE_TYPE)) == null)
                    return null;
            } else {
                // multipart posts carry their values as request parameters
                pageType = req.getParameter(SessionManager.PAGE_TYPE);
                nav = req.getParameter(SessionManager.NAVIGATION);
                choice = req.getParameter("choice");

                if (pageType == null)
                    pageType = "primary";
            }

            if (pageType.equals("primary")) {
                if (nav == null) {
                    nav = getPostParameter(SessionManager.NAVIGATION);
                }

                // test the session.  If invalid return the page to go to.
                String result;
                if ((result = isSessionValid(req)) != null) {
                    getLogger().debug(this, "Session Invalid");
                    return result;
                }
            } else if (pageType.equals("choice")) {
                // secondary navigation is being applied
                if (choice == null)
                    choice = getPostParameter("choice");
            } else {
                getLogger().error(this, "getPageView: POST UNHANDLED pageType:" + pageType);
                return null; 
            }			

            // use the workFlow Manager to find the next page
            try {
                view = m_workFlowMgr.getNewPage(m_currentPage, pageType, nav, choice);	
            } catch (Exception e) {
                getLogger().error(this, "getNewPage exception:" + e.getMessage());
            }
        } else if (req.getMethod().equals(GET)) {
            pageType = req.getParameter(PAGE_TYPE);

            if (pageType != null) {
                if (pageType.equals(START)) {
                    view = new String("infrastructure.WholePageView");
                } else if (pageType.equals(HEADER)) {
                        view = new String("infrastructure.HeaderView");
                } else if (pageType.equals(LEFT_PANEL)) {
                        view = new String("infrastructure.LeftPanelView");
                } else if (pageType.equals(FOOTER)) {
                        view = new String("infrastructure.FooterView");
                } else if(pageType.equals(DUMMY)) {
                        view = new String("infrastructure.DummyView");
                } else if (pageType.equals(HELP)) {
                        view = new String("infrastructure.HelpView");
                } else if (pageType.equals(UPLOAD_STATUS)){
                    view = new String("infrastructure.UploadStatusView");
                } else if (pageType.equals(LOGOFF_CONFIRM)) /* logoff confirmation screen */ {
                    view = new String("login.LogoffConfirm");
                } else if (pageType.equals(LOGOFF)) /* logoff the user */ {
                    setLoggedIn(false);
                    view = new String("login.Logoff");
                } else if (pageType.equals(FINISH_CONFIRM)) /* finish confirmation screen */ {
                    view = new String("finish.Confirm");
                } else if (pageType.equals("primary")) {
                    if (m_currentPage.endsWith("Progress")) {
                        String tmp = m_currentPage.substring(0, m_currentPage.indexOf("Progress"));
                        getLogger().debug(this, "getPageView: Starting at a PROGRESS page setting to:" + tmp);
                        m_currentPage = tmp;
                    } 
                    view = new String(m_currentPage);

                    if (view.equals("login.Login")) {
                        String prevPage = getAttribute("login.prevPage");
                        choice = getAttribute("login.redirect");
                        if (prevPage != null && choice != null) {
                            try {
                                String nextPage = m_workFlowMgr.getNewPage(prevPage, pageType, "fwd", choice);
                                setLastAccessedPage(nextPage.trim());
                            } catch (Exception exc) {
                                getLogger().error(this, "Page not found - from: " + prevPage + " - with choice: " + choice);
                                view = null;
                            }
                        }
                    }
                } else if (pageType.equals("choice")) {
                    // nav is ignored for choices
                    choice = req.getParameter("choice");
                    if (choice == null) {
                        getLogger().error(this, "getPageView: no choice provided");
                    } else {
                        try {
                            if (!this.tomcatRestarted) {
                            view = m_workFlowMgr.getNewPage(m_currentPage, pageType, null, choice);
                            } else {
                                String _choice = "0";
                                if(this.isS8300() && this.isRoleLsp())
                                    _choice = "6";
                               view = m_workFlowMgr.getNewPage("server.OptionalProgress", pageType, null, _choice);
                               this.tomcatRestarted = false;
                            }
                        } catch (Exception e) {
                            getLogger().error(this, "curr: " + m_currentPage + " pageType: " + pageType + " choice: " + choice);
                            getLogger().error(this, "getPageView:GET choice - getNewPage failed:" + e.getMessage());
                            String tmp = null;
                            if (m_currentPage.indexOf("Progress") != -1) {
                                tmp = m_currentPage.substring(0, m_currentPage.indexOf("Progress"));
                            } else if (m_currentPage.indexOf("FirmwareDownload") != -1) {
                                tmp = "mediaGateway.FirmwareCheckNB";
                            } else {
                                getLogger().error(this, "getPageView: can't recover from getNewPage error - starting at beginning");
                                tmp = FIRST_PAGE;
                            }
                            getLogger().error(this, "getPageView: Invalid redirect. Setting page to: " + tmp);
                            view = tmp;
                        }
                    }
                } else {
                    getLogger().error(this, "getPageView: GET UNHANDLED pageType:" + pageType);
                }
            } else /* This is an initial set up */ {
                String result;

                getLogger().info(this, "getPageView - no page type");

                if ((result = isSessionValid(req)) != null) {
                    if (result.indexOf(ALREADY_LOGGED_IN_PAGE) != -1 ||
                            result.indexOf(TERMINATED_PAGE) != -1 ||
                            result.indexOf(TIME_OUT_PAGE) != -1
                    ) {
                        getLogger().error(this, "Session terminated or timed out" + result);
                        return result;
                    }
                }

                if (getLoggedIn()) {
                    // getLoggedIn() is called for its timeout check.
                }

                view = new String("infrastructure.WholePageView");

                if (!m_loggedIn) {
                    m_currentPage = FIRST_PAGE;
                }
            }
        }

        if (view != null && pageType != null) {
            if (pageType.equals("primary") || pageType.equals("choice")) {
                m_currentPage = view;
                if (!view.endsWith("Progress") && 
                        !view.endsWith("Error") && 
                        !view.endsWith(FIRST_PAGE) &&
                        !view.endsWith("Resume") &&
                        !view.endsWith("login.Login") &&
                        !view.endsWith("login.ChangePwd")
                )
                    setLastAccessedPage(view);
            }
        } else if (view == null) {
            String err = "view: " + view + " pageType: " + pageType + " nav: " + nav + " choice: " + choice;
            if (m_currentPage.equals("login.Login")) {
                setLastErrorData("Could not find the next page from: " + getAttribute("login.prevPage") + " - with choice: " + getAttribute("login.redirect"));
            } else {
                setLastErrorData(err);
            }

            getLogger().error(this, "getPageView - " + err);

            return null;
        }

        return (VIEW_PREFIX + view);
    }

    public String getIp() {
        return m_sessionProps.getProperty(IP,"");
    }

    public void setIp(String s) { 
        m_sessionProps.setProperty(IP, s); 
    }

    public boolean isTomcatRestarted() {
        return tomcatRestarted;
    }

    public void settomcatRestarted(boolean value) {
        tomcatRestarted = value;
    }
}//SessionManager.java
