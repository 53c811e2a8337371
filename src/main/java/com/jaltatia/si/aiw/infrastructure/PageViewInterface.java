/*
 * Collects the shared vocabulary of the page views in one interface: string keys for
 * session-manager entries and Velocity context variables, template names, fixed English status
 * texts, integer result and error codes, and two parallel speed tables. A page view implements it,
 * which gives the view these constants unqualified and obliges it to supply process. process
 * receives the session manager, the servlet request and the Velocity context, reads and writes
 * entries under these keys, and returns a String naming the resulting view. An entry can only be
 * found again under the identical, case-sensitive string it was stored under. Referring to the
 * constants on both sides keeps writer and reader matched; a literal typed at one side alone can
 * drift apart from them.
 */
package com.jaltatia.si.aiw.infrastructure;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * Defines interface between session manager and page views
 */
public interface PageViewInterface {

    //-----------------------------------------------------------------------------------------
    // Factory objects
    //-----------------------------------------------------------------------------------------
    public static final String STRING_FAC = "StrMgr";
    /**
     * Together with STRING_FAC and SESS_MGR these are short lookup names rather than class names;
     * code that resolves one of these objects by name must pass these exact, case-sensitive
     * strings.
     */
    public static final String ERROR_FAC = "ErrMgr";
    public static final String SESS_MGR = "SessMgr";


    //-----------------------------------------------------------------------------------------
    // Velocity context variable names
    //-----------------------------------------------------------------------------------------
    public static final String FRAME = "frame";
    /**
     * FRAME and FORM are names placed into the Velocity context, so a template refers to them as
     * $frame and $form; changing either value means changing every template reference as well.
     */
    public static final String FORM = "form";

    //-----------------------------------------------------------------------------------------
    // Error code definitions
    //-----------------------------------------------------------------------------------------
    public static final int SUCCESS = 0;
    /**
     * SUCCESS is zero and FAIL is minus one, while the specific error codes further down are all
     * positive, so a caller can tell the generic failure from a specific code by its sign alone.
     */
    public static final int FAIL = -1;

    //-----------------------------------------------------------------------------------------
    // Common definitions for special characters
    //-----------------------------------------------------------------------------------------
    public static final String YES = "yes";
    /**
     * YES and NO are lowercase, and String.equals is case-sensitive, so a stored "Yes" or "NO"
     * matches neither constant.
     */
    public static final String NO = "no";
    /**
     * Holds one line feed with no carriage return, so text joined with it gets one-character line
     * ends.
     */
    public static final String CR = "\n";
    /**
     * A single tab character, for laying out columns in plain-text output.
     */
    public static final String TAB = "\t";

    //-----------------------------------------------------------------------------------------
    //  Login Messages
    //-----------------------------------------------------------------------------------------
    public static final String LOGIN_AIW_ACTIVATED = "login.aiw_activated";
    /**
     * The login keys share the login. prefix, which keeps them distinct from keys of the other
     * groups even when the part after the dot is the same.
     */
    public static final String LOGIN_MV_VERSION = "login.mv_version";
    public static final String LOGIN_STAGED_INSTALL = "login.staged_install";
    /**
     * Unlike the keys around it, this is a value, the one-character text "0"; comparing it with a
     * stored Integer zero through equals gives false.
     */
    public static final String LOGIN_STAGED = "0";
    public static final String LOGIN_RESUME_PAGE = "login.resume_page";
    /**
     * Holds an IPv4 address written as dotted text rather than a key name.
     */
    public static final String LAPTOP_IP = "203.0.113.5";

    /**
     * Holds the name of an entry, following the login. convention, not a password value.
     */
    public static final String ROOT_PASSWORD= "login.RootPassword";
    public static final String CHANGE_ROOT_PWD_FWD_PAGE= "login.ChangeRootPwdFwdPage";
    public static final String USER_ID = "login.Userid";
    /**
     * PASSWORD and ASG have no login. prefix, so they differ from login.Userid and the other
     * prefixed names; lookups must use these bare strings exactly as written.
     */
    public static final String PASSWORD = "password";
    public static final String ASG = "asg";
    public static final String LOGIN_TEMPLATE = "login.Login";  //this is what we get after a
    // successful asg challenge
    public static final String LOGIN_CONNECTED = "login.Connected";
    /**
     * The first-challenge and second-challenge entries are separate names, so data kept for one
     * step is not overwritten by the next.
     */
    public static final String LOGIN_ASG_CHALLENGE = "login.asgChallenge";
    public static final String LOGIN_ASG_SND_CHALLENGE = "login.asgSndChallenge";
    public static final String LOGIN_PRODUCT_ID  = "login.productId";
    public static final String LOGIN_ID  = "login.id";
    /**
     * prevPage and redirect are two separate entries; setting one leaves the other as it was.
     */
    public static final String LOGIN_PREV_PAGE  = "login.prevPage";
    public static final String LOGIN_REDIRECT = "login.redirect";




    //-----------------------------------------------------------------------------------------
    //  Change Passwords
    //-----------------------------------------------------------------------------------------
    public static final String CHANGE_PWD_TEMPLATE = "login.ChangePwd";

    //-----------------------------------------------------------------------------------------
    //  Server Errors
    //-----------------------------------------------------------------------------------------
    public static final String SERVER_SELECT_CONFIG = "server.SelectConfig.";
    /**
     * Each of the server error names in this block ends in a dot, unlike the other keys in the
     * interface; appending a suffix straight onto one gives a name such as server.SrvDup.x, so the
     * suffix must not begin with a dot of its own.
     */
    public static final String SERVER_SRV_DUP  = "server.SrvDup.";
    public static final String SERVER_COPY_INFO  = "server.CopyInfo.";
    public static final String SERVER_SRV_IDENTITY  = "server.SrvIdentity.";
    public static final String SERVER_CNA  = "server.CNA.";
    public static final String SERVER_DUP_LINK  = "server.DupLink.";
    public static final String SERVER_CNB  = "server.CNB.";
    public static final String SERVER_PE  = "server.PE.";
    public static final String SERVER_CORP_LAN  = "server.CorpLAN.";
    public static final String SERVER_ETHSWT  = "server.EthSwt.";
    public static final String SERVER_DHCP  = "server.Dhcp.";
    public static final String SERVER_ROUTES = "server.StaticRoutes.";

    /**
     * Has no trailing dot, so this name is used as it stands, and appending to it would give a
     * different, unrelated name.
     */
    public static final String SERVER_INSTALL_ERROR_VECTOR = "server.InstallErrorVector";

    /**
     * Its value uses the server. prefix like the other selection flags in the server section,
     * while the alarming settings below use the alarming. prefix.
     */
    public static final String ALARMING_SELECTED = "server.alm_selected";
    public static final String ALARMING_MODEM_ACCESS = "alarming.modem_access";
    public static final String ALARMING_ALARM_ORIGINATION = "alarming.alarm_origination";
    /**
     * The first and second phone each have a number key and an abbreviation key; the 1st and 2nd
     * pairs are built the same way and must be kept in step.
     */
    public static final String ALARMING_1ST_PHONE_NUMBER = "alarming.1st_phone_number";
    public static final String ALARMING_1ST_PHONE_ABBR = "alarming.1st_phone_abbr";
    public static final String ALARMING_2ND_PHONE_NUMBER = "alarming.2nd_phone_number";
    public static final String ALARMING_2ND_PHONE_ABBR = "alarming.2nd_phone_abbr";
    /**
     * The SNMP settings form one group: the enable flag, destination address, community name and
     * abbreviation, each under its own alarming. name.
     */
    public static final String ALARMING_ENABLE_SNMP = "alarming.enable_snmp";
    public static final String ALARMING_SNMP_DEST_IP = "alarming.snmp_dest_ip";
    public static final String ALARMING_SNMP_COMMUNITY_NAME = "alarming.snmp_community_name";
    public static final String ALARMING_SNMP_ABBR = "alarming.snmp_abbr";
    public static final String ALARMING_ETHERNET_ENABLED = "alarming.ethernet_enabled";
    /**
     * The rsa network settings form an ip, subnet and default-gateway trio under the alarming.
     * prefix.
     */
    public static final String ALARMING_RSA_IP = "alarming.rsa_ip";
    public static final String ALARMING_RSA_SUBNET = "alarming.rsa_subnet";
    public static final String ALARMING_RSA_DEFAULT_GATEWAY = "alarming.rsa_default_gateway";

    //-----------------------------------------------------------------------------------------
    //  Server Messages
    //-----------------------------------------------------------------------------------------
    public static final String SERVER_RMB_DATA = "server.rmbData";
    public static final String SERVER_RMB_ETH_ENABLED = "server.rmb_eth_enabled";
    /**
     * The rmb address settings form an ip, subnet and gateway trio; the ip name is under server.
     * while the subnet and gateway values are under alarming., so a reader must use each constant
     * rather than rebuild a name from one shared prefix.
     */
    public static final String SERVER_RMB_IP = "server.rmb_ip";
    public static final String SERVER_RMB_SUBNET = "alarming.rmb_subnet";
    public static final String SERVER_RMB_GATEWAY = "alarming.rmb_gateway";
    public static final String SERVER_RMB_LOAD = "server.rmbLoad";
    public static final String SERVER_RMB_EPW = "server.rmbEpw";
    /**
     * Each optional service has its own _selected flag, so selecting one service leaves the
     * others' flags unchanged.
     */
    public static final String SERVER_ETHSWT_SELECTED = "server.ethSwt_selected";
    public static final String SERVER_UPS_SELECTED = "server.ups_selected";
    public static final String SERVER_DNS_SELECTED = "server.dns_selected";
    public static final String SERVER_NTP_SELECTED = "server.ntp_selected";
    public static final String SERVER_INADS_SELECTED = "server.inads_selected";
    public static final String SERVER_ROUTES_SELECTED = "server.routes_selected";

    public static final String SERVER_RMB_SELECTED = "server.rmb_selected";
    /**
     * Stored under server.SearchOrder, with the server address and domain name in the next two
     * names.
     */
    public static final String SERVER_SEARCH_ORDER = "server.SearchOrder";

  public static final String SERVER_IPADDRESS = "server.IpAddress";
  public static final String SERVER_DOMAIN_NAME = "server.DomainName";

  public static final String SERVER_INADS_DIALUPADDR = "server.DialUpAddr";
  /**
   * The five rr address names pair by number with the five rr subnet mask names below, so slot 3
   * is server.rr_IpAddr3 together with server.rr_SubnetMask3.
   */
  public static final String SERVER_INADS_RR_IP1 = "server.rr_IpAddr1";
  public static final String SERVER_INADS_RR_IP2 = "server.rr_IpAddr2";
  public static final String SERVER_INADS_RR_IP3 = "server.rr_IpAddr3";
  public static final String SERVER_INADS_RR_IP4 = "server.rr_IpAddr4";
  public static final String SERVER_INADS_RR_IP5 = "server.rr_IpAddr5";

  public static final String SERVER_INADS_RR_SUBNETMASK1 = "server.rr_SubnetMask1";

  public static final String SERVER_INADS_RR_SUBNETMASK2 = "server.rr_SubnetMask2";
  public static final String SERVER_INADS_RR_SUBNETMASK3 = "server.rr_SubnetMask3";
  public static final String SERVER_INADS_RR_SUBNETMASK4 = "server.rr_SubnetMask4";
  public static final String SERVER_INADS_RR_SUBNETMASK5 = "server.rr_SubnetMask5";

  /**
   * Host name, gateway, subnet mask and address are four separate names, so each can be read or
   * changed alone.
   */
  public static final String SERVER_IPADDR_HOSTNAME = "server.hostname";
  public static final String SERVER_IPADDR_GATEWAYIP = "server.gatewayip";
  public static final String SERVER_IPADDR_SUBNETMASK = "server.subnetmask";
  public static final String SERVER_IPADDR_IP = "server.ip";

  /**
   * msgip is a name of its own, distinct from server.ip just above.
   */
  public static final String SERVER_MSG_IPADDR = "server.msgip";

   // NTP
    public static final String SERVER_NTP_CHOICE  = "server.ntpchoice";
    /**
     * Three time servers, primary, secondary and tertiary, each pair with a trusted name:
     * SERVER_NTP_SECONDARY goes with SERVER_NTP_SEC_TRUSTED.
     */
    public static final String SERVER_NTP_PRIMARY  = "server.ntpprimary";
    public static final String SERVER_NTP_SECONDARY  = "server.ntpsecondary";
    public static final String SERVER_NTP_TERTIARY  = "server.ntptertiary";
    public static final String SERVER_NTP_PRI_TRUSTED  = "server.ntpPritrusted";
    public static final String SERVER_NTP_SEC_TRUSTED  = "server.ntpSectrusted";
    public static final String SERVER_NTP_TER_TRUSTED  = "server.ntpTertrusted";
    /**
     * The support entries form their own group of four names: issupport, suptrusted, suprequested
     * and supcontrol.
     */
    public static final String SERVER_NTP_IS_SUPPORT  = "server.issupport";
    public static final String SERVER_NTP_SUP_TRUSTED  = "server.suptrusted";
    public static final String SERVER_NTP_SUP_REQUESTED  = "server.suprequested";
    public static final String SERVER_NTP_SUP_CONTROL  = "server.supcontrol";
    public static final String SERVER_NTP_INSTALL_CHOICE  = "server.installchoice";
    public static final String SERVER_DADMIN_DISABLED  = "server.dadminDisabled";

  // UPS
  public static final String SERVER_UPS_IP = "server.upsip";
  /**
   * The second UPS reuses the first one's three names with a trailing 2: server.upsip becomes
   * server.upsip2.
   */
  public static final String SERVER_UPS_SNMP_READ = "server.upssnmpread";
  public static final String SERVER_UPS_SNMP_WRITE = "server.upssnmpwrite";
  public static final String SERVER_UPS_IP2 = "server.upsip2";
  public static final String SERVER_UPS_SNMP_READ2 = "server.upssnmpread2";
  public static final String SERVER_UPS_SNMP_WRITE2 = "server.upssnmpwrite2";

    //-----------------------------------------------------------------------------------------
    //  Template manager keys into session manager
    //-----------------------------------------------------------------------------------------
    public static final String SERVER_ROLE_CHANGED  = "server.roleChanged";
    /**
     * productID and productIDRmb are separate names, so the two product ids are stored apart.
     */
    public static final String SERVER_PRODUCT_ID = "server.productID";
    public static final String SERVER_PRODUCT_ID_RMB = "server.productIDRmb";
    public static final String SERVER_CTRLER_TYPE = "server.ctrlerType";

    public static final String SERVER_REGISTER_IP  = "server.registerIP";
    /**
     * The two file-sync addresses and the two alternate-sync addresses are numbered 1 and 2 and
     * are kept under four separate names.
     */
    public static final String SERVER_FILE_SYNC_IP1  = "server.fileSyncIP1";
    public static final String SERVER_FILE_SYNC_IP2  = "server.fileSyncIP2";

    public static final String SERVER_ALT_SYNC_IP1  = "server.AltSyncIP1";
    public static final String SERVER_ALT_SYNC_IP2  = "server.AltSyncIP2";

    /**
     * SERVER_ROLE is the name of the entry; the constants that follow are values compared against
     * it as exact strings, such as main or tempICC, whose case must match.
     */
    public static final String SERVER_ROLE ="SERVER_ROLE";
    public static final String SERVER_ROLE_PRIMARY ="main";
    public static final String SERVER_ROLE_LSP ="lsp";
    public static final String SERVER_ROLE_ESS  = "ess";
    public static final String SERVER_ROLE_TEMP_ICC  = "tempICC";
    public static final String SERVER_ROLE_UPGRADE  = "upgrade";
    public static final String SERVER_ROLE_S8700_IPC  = "seagull";
    public static final String SERVER_ROLE_S8700_MULTI  = "sray";

  //Missing Features detection page
  public static final String SERVER_MISSING_FEATURE ="SERVER_MISSING_FEATURE";

  //XLN Development
  public static final String SERVER_XLN_SRC ="SERVER_XLN_SRC";//"vector"  returned from the add src/clr src flow

  public static final String SERVER_XLN_SRC_PROVISION ="SERVER_XLN_SRC_PROVISION";//"string" flow to tell connectivity
// if want to do src or provisioning, used for the "check for XLN and
// src" button

  public static final String SERVER_XLN_RESET_NEEDED ="SERVER_XLN_RESET_NEEDED";//string "yes" set when S8500 requires a reset during the "save_for_next_boot" flow

  public static final String SERVER_XLN_MODIFIED ="SERVER_XLN_MODIFIED";//string  "yes" set when a changes is in the "OSSI.MODIFY=1" vector during the devicehunt flow, this is checked so that we know to call the normal process_xln (true) or skip this phase (false)


      //VDN Development
    public static final String MGC_1   = "MGC_1";
    /**
     * MGC_1 to MGC_4 pair by number with PING_MGC_1 to PING_MGC_4, and the text of each name
     * equals its constant name.
     */
    public static final String MGC_2  = "MGC_2";
    public static final String MGC_3  = "MGC_3";
    public static final String MGC_4 = "MGC_4";


    public static final String PING_MGC_1   = "PING_MGC_1";
    public static final String PING_MGC_2  = "PING_MGC_2";
    public static final String PING_MGC_3  = "PING_MGC_3";
    public static final String PING_MGC_4 = "PING_MGC_4";



    //-----------------------------------------------------------------------------------------
    //  Translations
    //-----------------------------------------------------------------------------------------
    public static final String TITLE = "Security Files Installation Status";
    /**
     * These texts are fixed English strings used directly as output rather than names looked up
     * elsewhere, so editing one changes what the user sees; the progress texts are numbered
     * PROGRESS0 to PROGRESS6.
     */
    public static final String PROGRESS0 = "Uploading file(s)...";
    public static final String PROGRESS1 = "Installing license file...";
    public static final String PROGRESS2 = "Installing password file...";
    public static final String PROGRESS3 = "Saving translations...";
    public static final String PROGRESS4 = "Rebooting software...";
    public static final String PROGRESS5 = "Verifying dadmin license feature...";
    public static final String PROGRESS6 = "Verifying LSP license feature...";

    /**
     * SUCCESSn lines up with PROGRESSn for n from 0 to 4, for example PROGRESS3 "Saving
     * translations..." with SUCCESS3 "Save complete!"; SUCCESS1 and SUCCESS2 hold identical text.
     */
    public static final String SUCCESS0 = "File upload completed successfully.";
    public static final String SUCCESS1 = "Installation complete!";
    public static final String SUCCESS2 = "Installation complete!";
    public static final String SUCCESS3 = "Save complete!";
    public static final String SUCCESS4 = "Reboot complete!";
    /**
     * Ends with a space, and INSTALLED begins with one, so LICENSE_STATUS + INSTALLED gives
     * "License Status:  Installed" with two spaces between the words.
     */
    public static final String LICENSE_STATUS = "License Status: ";

    /**
     * FAILEDn lines up with the matching step number, for example FAILED1 for the license file and
     * FAILED2 for the password file.
     */
    public static final String FAILED0 = "Upload of license or password file failed.";
    public static final String FAILED1 = "Installation of license file failed.";
    public static final String FAILED2 = "Installation of password file failed.";
    /**
     * Carries a two-digit number starting with 2, so it sits beside FAILED2 as a second way the
     * password step can fail.
     */
    public static final String FAILED21 = "No Login exists as member of SUSERS group.";
    public static final String FAILED3 = "Save translation failed.";
    public static final String FAILED4 = "Reboot failed.";
    public static final String FAILED5 = "Cannot continue because either license or password file is not yet installed.";
    public static final String FAILED7 = "The LSP feature not enabled.  Please re-install a license file that has the LSP feature enabled.";
    /**
     * FAILED71 mirrors FAILED7 for the ESS features and asks for both named features to be
     * enabled.
     */
    public static final String FAILED71 = "The ESS and/or ESS Administration features are disabled.  Please re-install a license file that has both ESS and ESS Administration features enabled.";
    public static final String FAILED8 = "Cannot continue because license and/or password files could not be uploaded to the Media Server";
    /**
     * FAILED9, FAILED91 and FAILED92 cover the LSP feature, the ESS feature and both together when
     * they are enabled but must not be.
     */
    public static final String FAILED9 = "The LSP feature is enabled.  Please re-install a license file that has the LSP feature disabled.";
    public static final String FAILED91 = "The ESS feature is enabled.  Please re-install a license file that has the ESS feature disabled.";
    public static final String FAILED92 = "Both LSP and ESS features are enabled.  Please re-install a license file that has both features disabled.";

    /**
     * Every code here is positive and distinct from the others, so a switch over them has no
     * duplicate case labels.
     */
    public static final int UPLOAD_ERROR = 21001;
    public static final int LICENSE_ERROR = 21002;
    public static final int PASSWORD_ERROR = 21003;
    public static final int REBOOT_ERROR = 21004;
    public static final int SERVER_INTERFACE_ERROR = 21005;
    public static final int OSSI_INTERFACE_ERROR = 21007;
    /**
     * Declared after OSSI_INTERFACE_ERROR though its number is lower, so declaration order here is
     * not numeric order.
     */
    public static final int SAVETRX_ERROR = 21006;
    public static final int FILES_REQUIRED_ERROR = 21008;
    public static final int OSSI_COMMAND_ERROR = 21010;

    /**
     * The enabled and disabled error codes are paired, and LSP_ESS_DISABLED_ERROR covers both
     * features together.
     */
    public static final int LSP_ENABLED_ERROR = 21012;
    public static final int LSP_DISABLED_ERROR = 21013;

    public static final int ESS_ENABLED_ERROR = 21016;
    public static final int ESS_DISABLED_ERROR = 21017;
    public static final int LSP_ESS_DISABLED_ERROR = 21018;

    /**
     * Lies outside the other codes' numeric range yet stays distinct from all of them.
     */
    public static final int SUSERS_MEMBER_PASSWORD_ERROR = 22014;


    //-----------------------------------------------------------------------------------------
    //  Template Names
    //-----------------------------------------------------------------------------------------

    public static final String INSTALL_LIC = "installLic";
    /**
     * INSTALL_LIC and INSTALL_PSWD name the two install steps and CHECK_LIC and CHECK_PSWD the two
     * checks, each a plain name with no prefix.
     */
    public static final String INSTALL_PSWD = "installPswd";
    /**
     * The only template name in this block that carries a dotted prefix, license.
     */
    public static final String TEMPLATE = "license.Install";
    public static final String LOAD_LICENSE = "loadLicense"; //will display page to load license file if license file not installed yet
        public static final String LOAD_PASSWORD = "loadPassword";//will display page to load password file if password file not installed yet
    public static final String CHECK_LIC = "checkLic";
    public static final String CHECK_PSWD = "checkPswd";
    /**
     * Both begin with a space so they can follow a label directly: "license" + INSTALLED gives
     * "license Installed".
     */
    public static final String INSTALLED = " Installed";
    public static final String NOT_INSTALLED = " Not installed";

//-----------------------------------------------------------------------------------------
//  Security Messages
//-----------------------------------------------------------------------------------------
       public static final String PREV_DADMIN_ENABLED = "PrevDadminEnabled";
       /**
        * Sits under the license. prefix, while PREV_DADMIN_ENABLED above has none.
        */
       public static final String WARN_LOGIN_WITH_DEFAULT_PW = "license.loginInstalledWithDefaultPw";

       /**
        * Each configured telephony object has its own name, all beginning with
        * telephonyConfigured.
        */
       public static final String CONFIGURED_ROUTE_PATTERN = "telephonyConfiguredRoutePattern";
       public static final String CONFIGURED_TRUNK_GROUP = "telephonyConfiguredTrunkGroup";
       public static final String CONFIGURED_HUNT_GROUP = "telephonyConfiguredHuntGroup";
       public static final String CONFIGURED_COVERAGE_PATH = "telephonyConfiguredCoveragePath";
       public static final String CONFIGURED_COR = "telephonyConfiguredCOR";
       /**
        * The platform default COR and COS values are stored under names separate from
        * CONFIGURED_COR.
        */
       public static final String PLATFORM_DEFAULT_COR = "telephonyPlatformDefaultCOR";
       public static final String PLATFORM_DEFAULT_COS= "telephonyPlatformDefaultCOS";

       public static final String HUNT_GROUP_MEMBER = "telephonyHuntGroupMember";
       public static final String CHIA_SUBSCRIBER = "telephonyCHIAsubscriber";

       /**
        * Private, station and all extension ranges are three separate names, so each range is
        * stored and read independently.
        */
       public static final String PRIVATE_EXTESION_RANGE = "telephonyPrivateExtensionRange";
       public static final String STATION_EXTESION_RANGE = "telephonyStationExtensionRange";
       public static final String ALL_EXTESION_RANGE = "telephonyAllExtensionRange";

       /**
        * Each system-parameter screen keeps its data under its own SysParam name, so saving one
        * screen leaves the others unchanged.
        */
       public static final String SYS_PARAM_FEAT_DATA = "SysParamFeatData";
       public static final String SYS_PARAM_MTCE_DATA = "SysParamMtceData";
       public static final String SYS_PARAM_CNTRY_OPTS_DATA = "SysParamCntryOptsData";
       public static final String SYS_PARAM_LOC_PARAMS_DATA = "SysParamLocParamsData";
       public static final String SYS_PARAM_TONE_GEN_DATA = "SysParamToneGenData";
       public static final String SYS_PARAM_MULFREQ_DATA = "SysParamMulfreqData";
       public static final String SYS_PARAM_COVERAGE_FORWARDING_DATA = "SysParamCvgFwdData";


  //-----------------------------------------------------------------------------------------
  //  CHIA Messages
  //-----------------------------------------------------------------------------------------
  public static final String INSTALL_ALREADY_DONE = "chia.InstallAlreadyDone";
  /**
   * The number of ports and the messaging option are two separate chia. names, so each is stored
   * apart from the install-done flag above.
   */
  public static final String NO_OF_CHIA_PORTS = "chia.NumOfChiaPorts";
  public static final String MESSAGING_OPTION = "chia.MessagingOption";


         /**
          * MSG_NODE_NAME and IA770_CONFIGURED have no prefix, unlike the chia. names just above.
          */
         public static final String MSG_NODE_NAME = "msgserver";
         public static final String IA770_CONFIGURED = "isMessagingConfigured";
  //-----------------------------------------------------------------------------------------
  //  Telephony Set-up template variables
  //-----------------------------------------------------------------------------------------
  public static final String LOCALE_COUNTRY = "telephonyLocaleCountry";
  public static final String LOCALE_LANGUAGE = "telephonyLocaleLanguage";
  /**
   * The constant is split over two lines, but its value is a single string with no break in it.
   */
  public static final String COUNTRY_HAVE_VISITED_SYS_CUST_PROGRESS =
      "telephonyHaveVisitedSysCustProgress";
  public static final String COUNTRY = "telephonyCountryName";
  public static final String COUNTRY_CODE = "telephonyCountryCode";
  public static final String COUNTRY_CHANGED = "telephonyCountryChanged";
  public static final String LANGUAGE = "telephonyLanguageName";
  public static final String GET_DEFAULT_VALUE = "telephonyGetDefaultValue";
  /**
   * LOCALE and PREVIOUS_LOCALE are separate names, so both the current and the earlier locale can
   * be held at once for comparison.
   */
  public static final String LOCALE = "telephonyLocale";
  public static final String PREVIOUS_LOCALE = "previousTelephonyLocale";
  public static final String UDP_ENABLE = "telephonyUDPEnable";

  /**
   * The template import names share the telephony prefix and track the path, error, file type,
   * import count, file name and display caution for an import.
   */
  public static final String IMPORT_TEMPLATE = "telephonyImportTemplate";
  public static final String TEMPLATE_FILE_PATH = "telephonytemplateFilePath";
  public static final String TEMPLATE_ERROR = "telephonyTemplateError";
  public static final String PROPERTY_FILE_TYPE = "telephonyTemplatePropertyFileType";
  public static final String CUSTOM_FILE_IMPORT_COUNT = "telephonyCustomFileImportCount";
  public static final String CUSTOM_FILE_NAME = "telephonyCustomFileName";
  public static final String TEMPLATE_DISPLAY_CAUTION = "telephonyTemplateDisplayCaution";

  public static final String TEN_DIGIT_DIAL = "telephonyTenDigitDialingName";
  /**
   * A primary area code plus three further numbered ones, each under its own name.
   */
  public static final String P_AREA_CODE = "telephonyPrimaryAreaCodeName";
  public static final String AREA_CODE_1 = "telephonyAreaCodeName1";
  public static final String AREA_CODE_2 = "telephonyAreaCodeName2";
  public static final String AREA_CODE_3 = "telephonyAreaCodeName3";

  public static final String INCOMING_EXT = "telephonyIncomingExtensionName";
  public static final String ATTENDANT = "telephonyAttendantName";
  public static final String VOICE_MAIL = "telephonyVoiceMailName";
  /**
   * Start, end and private-network names share the extensionRange prefix rather than telephony, so
   * they must be referred to through these constants.
   */
  public static final String START_EXT = "extensionRangeStart";
  public static final String END_EXT = "extensionRangeEnd";
  public static final String PRIVATE_NETWORK = "extensionRangePrivateNetworking";
  public static final String OVERLAPPED_EXT = "telephonyOverwrappedExt";
  /**
   * A name of its own, separate from the overlapped-extension name above it.
   */
  public static final String RANGES_PROGRESS_INCOMPLETE = "telephonyRangesProgressIncomplete";
  public static final String IMPORT_FILE = "telephonyImportFileName";

  /**
   * FILE_PATH and PARSE_ERROR are separate from TEMPLATE_FILE_PATH and TEMPLATE_ERROR above, so
   * the two file flows do not share entries.
   */
  public static final String FILE_PATH = "telephonyFilePathName";
  public static final String PARSE_ERROR = "telephonyFileParsingError";
  public static final String IS_SUBSCRIBER_CHANGED = "telephonyIsSubscriberChanged";
  /**
   * Carries the chia. prefix although it sits among the telephony names.
   */
  public static final String WANT_TO_INSTALL = "chia.wantToInstall";

  /**
   * The three progress-error names carry no prefix, so each is stored under the bare text shown.
   */
  public static final String INSTALL_CHIA_PROGRESS_ERROR = "InstallChiaProgressError";
  public static final String ENABLE_CHIA_PROGRESS_ERROR = "EnableChiaProgressError";
  public static final String DETECT_CHIA_HARDWARE_PROGRESS_ERROR = "DetectChiaHardwareProgressError";


          //IP routes
          public static final String STACK_MASTER = "stackMaster";  //is corporateLANvector
          public static final String STACK_IPADDRESS = "stack.IpAddress";    //is currentMastorLAN_IPAddress

          public static final String   STACK_SUBNET_MASK = "stack.SubnetMask";   //is currentMastorLAN_NIC_Vector.CIDR
          public static final String   STACK_VLAN = "stack.Vlan";    //is currentMastorLAN_NIC_Vector.VLANID

          /**
           * Destination and gateway names pair by number from 1 to 5; following the comments
           * beside them, pair n holds element n-1 of the route list, so STACK_DEST_IPADDR_1 is
           * element 0.
           */
          public static final String   STACK_DEST_IPADDR_1 = "stack.DestIpAddr1";    //is ipRoute_list_vector.element(0).DesDOT
          public static final String   STACK_GATEWAY_IPADDR_1 = "stack.GatewayIpAddr1";    //is ipRoute_list_vector.element(0).GatDOT

           public static final String   STACK_DEST_IPADDR_2 = "stack.DestIpAddr2";
          public static final String   STACK_GATEWAY_IPADDR_2 = "stack.GatewayIpAddr2";

           public static final String   STACK_DEST_IPADDR_3 = "stack.DestIpAddr3";
          public static final String   STACK_GATEWAY_IPADDR_3 = "stack.GatewayIpAddr3";

           public static final String   STACK_DEST_IPADDR_4 = "stack.DestIpAddr4";
          public static final String   STACK_GATEWAY_IPADDR_4 = "stack.GatewayIpAddr4";

           public static final String   STACK_DEST_IPADDR_5 = "stack.DestIpAddr5";
         public static final String   STACK_GATEWAY_IPADDR_5 = "stack.GatewayIpAddr5";

         /**
          * Holds the route list size under a name without the stack. prefix; with five fixed pairs
          * of slots, rows beyond the fifth have no names of their own.
          */
         public static final String   STACK_ROWCOUNT = "RowCnt";    //is ipRoute_list_vector.size()


          //-----------------------------------------------------------------------------------------
//  MG Messages
//-----------------------------------------------------------------------------------------
  public static final String IPROUTE_VECTOR = "ipRouteVector";
  /**
   * The gateway list and the current gateway are separate names, so picking a gateway leaves the
   * stored list as it was.
   */
  public static final String MEDIA_GATEWAY_LIST = "mgList";
  public static final String CURRENT_MG = "currentMg";
  public static final String NUM_MG_IP_ROUTES = "numMgpIpRoutes";
  public static final String MGS_CONFIGURED = "mediaGateways.configured";
  public static final String UNCONFIGURE_MG = "mediaGateways.unconfigured";

  public static final String REFRESH_FIRMWARE = "mediaGateways.refreshFirmware";
  /**
   * The search and transition-point names share the mediaGateways. prefix with the configured and
   * unconfigured names above.
   */
  public static final String PRIMARY_SEARCH = "mediaGateways.primarySearch";
  public static final String TOTAL_SEARCH = "mediaGateways.totalSearch";
  public static final String TRANSITION_POINT = "mediaGateways.transitionPoint";

  /**
   * Each gateway model has an info name and a default-gateway name built the same way from its
   * model prefix.
   */
  public static final String G350_MG_INFO = "g350MgInfo";
  public static final String G350_DEFAULT_GATEWAY = "g350DefaultGateway";
  public static final String SNMP_COMM_ACCESS_STRING = "mediaGateway.SnmpCommAccessString";

  public static final String G250_MG_INFO = "g250MgInfo";
  public static final String G250_DEFAULT_GATEWAY = "g250DefaultGateway";

  public static final String RELOAD_TFTP_SERVER = "reloadTftpServer";
  /**
   * The session names and the VCTX_ names for the same results are different strings, so a session
   * entry and a template variable are not interchangeable.
   */
  public static final String SESSMGR_FIRMWARE_UPGRADE_RESULTS = "firmwareUpgradeResults";
  public static final String VCTX_FIRMWAREUPGRADE = "firmwareUpgrade";
  public static final String TFTP_SERVER_UPLOAD_RESULTS = "tftpServerUploadResults";
  public static final String VCTX_TFTP_RESULTS     = "tftpServerResults";
  /**
   * The server address and protocol are two separate entries.
   */
  public static final String TFTP_SERVER_IP_ADDRESS = "tftpServerIpAddress";
  public static final String TFTP_SERVER_PROTOCOL = "tftpServerProtocol";

  /**
   * Each model's modem description has its own name under mediaGateway., the singular prefix
   * shared with SNMP_COMM_ACCESS_STRING.
   */
  public static final String G450_MODEM_DESCRIPTION = "mediaGateway.G450ModemDescription";
  public static final String G430_MODEM_DESCRIPTION = "mediaGateway.G430ModemDescription";
  public static final String G350_MODEM_DESCRIPTION = "mediaGateway.G350ModemDescription";
  public static final String G250_MODEM_DESCRIPTION = "mediaGateway.G250ModemDescription";

  /**
   * License, auth and vpn each have a status, a protocol choice and an address name, plus a
   * separate file-address and radio-choice pair for each.
   */
  public static final String MG_LICENSE_STATUS = "licenseStatus";
  public static final String MG_LICENSE_PROTOCOL = "radiochoice";
  public static final String MG_LICENSE_IP = "gatewayLicenseIpaddress";
  public static final String GATEWAY_LICENSEFILE_IP = "licenseIp";
  public static final String GATEWAY_LICENSEFILE_RADIOCHOICE = "licenseRadiochoice";

  public static final String MG_AUTH_STATUS = "authStatus";
  public static final String MG_AUTH_PROTOCOL = "authRadiochoice";
  public static final String MG_AUTH_IP = "gatewayAuthIpaddress";
  public static final String GATEWAY_AUTHFILE_IP = "authIp";
  public static final String GATEWAY_AUTHFILE_RADIOCHOICE = "authenticationRadiochoice";

    /**
     * Each flag is kept per model, so a value set for one model does not apply to the other.
     */
    public static final String G450_HAS_MM760 = "G450HasMM760";
    public static final String G350_HAS_MM760 = "G350HasMM760";

  public static final String G450_MG_INFO = "g450MgInfo";
  public static final String G450_DEFAULT_GATEWAY = "g450DefaultGateway";
  public static final String G430_MG_INFO = "g430MgInfo";
  public static final String G430_DEFAULT_GATEWAY = "g430DefaultGateway";

  public static final String MG_VPN_STATUS = "vpnStatus";
  public static final String MG_VPN_PROTOCOL = "vpnProtocolRadiochoice";
  public static final String MG_VPN_IP = "gatewayVpnIpaddress";
  public static final String GATEWAY_VPN_FILE_IP = "vpnIp";
  public static final String GATEWAY_VPN_FILE_RADIOCHOICE = "vpnRadiochoice";

  /**
   * The PMI settings for this model are stored under the g350. prefix, with the same suffixes
   * repeated below for g450 and g430.
   */
  public static final String EPW_SPANNING_TREE = "g350.spanningTree";
  public static final String EPW_SNMP_READ_ONLY = "g350.snmpReadOnly";
  public static final String EPW_SNMP_READ_WRITE = "g350.snmpReadWrite";
  public static final String EPW_PMI_IP = "g350.ip";
  public static final String EPW_PMI_VLAN = "g350.vlan";
  public static final String EPW_PMI_SUBNET_MASK = "g350.subnet";
  public static final String EPW_PMI_DEFAULT_GATEWAY = "g350.defaultGateway";
    public static final String EPW_PMI_HOSTNAME = "g350.hostName";

  public static final String EPW_G450_SPANNING_TREE = "g450.spanningTree";
  public static final String EPW_G450_SNMP_READ_ONLY = "g450.snmpReadOnly";
  public static final String EPW_G450_SNMP_READ_WRITE = "g450.snmpReadWrite";
  public static final String EPW_G450_IP = "g450.ip";
  public static final String EPW_G450_VLAN = "g450.vlan";
  public static final String EPW_G450_SUBNET_MASK = "g450.subnet";
  public static final String EPW_G450_DEFAULT_GATEWAY = "g450.defaultGateway";
    public static final String EPW_G450_HOSTNAME = "g450.hostName";

  public static final String EPW_G430_SPANNING_TREE = "g430.spanningTree";
  public static final String EPW_G430_SNMP_READ_ONLY = "g430.snmpReadOnly";
  public static final String EPW_G430_SNMP_READ_WRITE = "g430.snmpReadWrite";
  public static final String EPW_G430_IP = "g430.ip";
  public static final String EPW_G430_VLAN = "g430.vlan";
  public static final String EPW_G430_SUBNET_MASK = "g430.subnet";
  public static final String EPW_G430_DEFAULT_GATEWAY = "g430.defaultGateway";
    public static final String EPW_G430_HOSTNAME = "g430.hostName";
    /**
     * The g250 group holds only host name, ip, vlan, subnet and default gateway, so code looping
     * over the fuller groups' suffixes must handle it separately.
     */
    public static final String EPW_G250_HOSTNAME = "g250.hostName";

    public static final String EPW_G250_IP = "g250.ip";
  public static final String EPW_G250_VLAN = "g250.vlan";
  public static final String EPW_G250_SUBNET_MASK = "g250.subnet";
  public static final String EPW_G250_DEFAULT_GATEWAY = "g250.defaultGateway";

  public static final String FINISH_AIW_COMPLETE = "finish.aiw_complete";


  /**
   * The trunk type name is lowercase trunks., while the two vector names below use Trunk. with a
   * capital letter, so the two prefixes are different strings.
   */
  public static final String TRUNK_TYPE="trunks.trunk_type";
    public static final String TRUNKVECTOR="Trunk.trunkVector";
    public static final String IPTRUNKVECTOR="Trunk.ipTrunkVector";

  /**
   * SPEED_OPT and SPEED_OPT_FULL are parallel: index i in one is the long form of index i in the
   * other, so index 4 "1000H" reads "1 Gbps half"; both hold eight entries and must stay in the
   * same order.
   */
  public static final String[] SPEED_OPT ={"10H","10F", "100H", "100F", "1000H", "1000F", "AUTO","UN"};
  public static final String[] SPEED_OPT_FULL ={"10 Mbps half","10 Mbps full", "100 Mbps half", "100 Mbps full", "1 Gbps half", "1 Gbps full", "AUTO","UN"};

  //-----------------------------------------------------------------------------------------
  //  Other template variables
  //-----------------------------------------------------------------------------------------

  //ServerConfigETHSubv1
  public static final String ACT_SRV    = "actSrv";
  /**
   * Short template variable names; V_ACT_SRV and the other V_ names below use capitalised strings
   * such as ActSrv, so the two sets never collide.
   */
  public static final String SRV1       = "srv1";
  public static final String SRV2       = "srv2";
  public static final String GATEWAY    = "gateway";
  public static final String SUBNET     = "subnet";
  public static final String SPEED      = "speed";
  public static final String TAGGING    = "tagging";

  //ServerConfigETHSubv2
  public static final String CNA         = "cna";
  /**
   * Lowercase interface names, each distinct from the uppercase-prefixed server error names above.
   */
  public static final String CNB         = "cnb";
  public static final String PE          = "pe";
  public static final String IA770       = "ia770";

  //ServerConfigETHSubv2
  public static final String PE_SOH_DEVICE_IP    = "pesohDeviceIP";
  public static final String PE_SOH_PRIORITY     = "pesohPriority";



  //-----------------------------------------------------------------------------------------
  //  Variables Names (keys)
  //-----------------------------------------------------------------------------------------

  //ServerConfigETHSubv1

  public static final String V_COMBINED = "Combined"; //true if Kirin, else false
  public static final String V_ETH_NUM = "EthNum"; //2 if ATCA, else 4
  public static final String V_NAME_ACT_SRV = "NameActSrv";
  public static final String V_NAME_SRV1 = "NameSrv1";
  public static final String V_NAME_SRV2 = "NameSrv2";
  public static final String V_ACT_SRV = "ActSrv";
  public static final String V_SRV1 = "Srv1";
  public static final String V_SRV2 = "Srv2";
  public static final String V_GATEWAY = "Gateway";
  public static final String V_SUBNET = "Subnet";
  public static final String V_CURR_SP = "CurrSp";
  /**
   * Holds eight names, the same count as SPEED_OPT, so V_SPEED[i] can stand for the speed at index
   * i; Sp1 is index 0.
   */
  public static final String[] V_SPEED = {"Sp1", "Sp2","Sp3","Sp4","Sp5","Sp6","Sp7","Sp8" };  // max of 8 entries
  public static final String V_TAGGING = "Tagging";
  /**
   * A single flag name, separate from V_SUBNET, which holds the subnet value itself.
   */
  public static final String V_SAME_SUBNET = "SameSubnet";

  //CM Release download service
  //Release Selection
  public static final String COPY_SOURCE = "server.CMUpgrade.copySource";
  /**
   * The upgrade session names share the server.CMUpgrade. prefix, and each source, CD, tftp and
   * url, has its own address name.
   */
  public static final String UPGRADE_CD = "server.CMUpgrade.upgradeCD";
  public static final String UPGRADE_TFTP = "server.CMUpgrade.upgradeTFTP";
  public static final String UPGRADE_URL = "server.CMUpgrade.upgradeURL";
  public static final String UPGRADE_PROXY = "server.CMUpgrade.upgradeProxy";
  public static final String RESIDENT_RELEASES = "server.CMUpgrade.residentReleases";
  public static final String AVAILABLE_RELEASES = "server.CMUpgrade.availableReleases";

  /**
   * VCTX_COPY_SOURCE names the variable, and the cd, tftp and url constants are the values it is
   * compared against.
   */
  public static final String VCTX_COPY_SOURCE = "copySource";
  public static final String VCTX_COPY_SOURCE_CD = "cd";
  public static final String VCTX_COPY_SOURCE_TFTP = "tftp";
  public static final String VCTX_COPY_SOURCE_URL = "url";
  /**
   * Each copy source has its own address variable, so switching the source leaves the other
   * addresses untouched.
   */
  public static final String VCTX_CD_ADDRESS = "cdAddress";
  public static final String VCTX_TFTP_ADDRESS = "tftpAddress";
  public static final String VCTX_URL_ADDRESS = "urlAddress";
  public static final String VCTX_PROXY_ADDRESS = "proxyAddress";
  public static final String VCTX_REQUIRED_RELEASE = "requiredRelease";
  public static final String VCTX_RESIDENT_RELEASES = "residentReleases";
  public static final String VCTX_AVAILABLE_RELEASES = "availableReleases";
  public static final String VCTX_MAX_RELEASES = "maxReleases";  // set in Velocity to arbitrarily large number (ex. 1000)
  public static final String VCTX_RELEASE = "release";
  public static final String L_NONE = "NONE";       // When no release is present to upgrade, display a line with this

  //EPW declarations
    public static final String L_SERVER_IDENTITY = "SERVER_IDENTITY";
    public static final String L_OPTIONAL_SERVICES = "OPTIONAL";    //used to import a pmi and get network info

    /**
     * A name of its own with no prefix, used for the import step alongside L_OPTIONAL_SERVICES.
     */
    public static final String IMPORT_EPW = "ImportEPW";


  /**
   * DisplayCurrIP and EpwSrvPlatform are two separate names with no prefix.
   */
  public static final String DISPLAY_CURR_IP = "DisplayCurrIP";
    public static final String EPW_SRV_PLATFORM = "EpwSrvPlatform";

    /**
     * Handles a request for this page and returns the resulting view.
     */
    public String process(SessionManager sessionManager, HttpServletRequest request, Context context);

}
