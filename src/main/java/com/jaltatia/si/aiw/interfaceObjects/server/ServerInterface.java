/*
 * Declares the operations a server object offers: session work such as login, patches,
 * translations, licences and passwords, plus identity queries, time and timezone, network and
 * Ethernet details, and shell-style commands returning Vectors of lines. It also covers mount and
 * copy, busy-out and release, and duplication and TFTP settings. Integer constants at the top name
 * NTP modes, configuration step codes and install sources for use with these calls. Errors surface
 * three ways: ServerException, plain Exception, or a status return value, depending on the method.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Vector;

public interface ServerInterface
{
  // constants for Server
  public final static int LOGIN_FAILED = 1;

  /**
   * NTP_* values run 0 to 2; NTP_ENABLE shares the value 1 with LOGIN_FAILED, CONFIG_UPS_DONE and
   * INSTALL_USE_VERSION, so an int alone does not show which group it came from.
   */
  public final static int NTP_DISABLE = 0;
  public final static int NTP_ENABLE = 1;
  public final static int NTP_USE_NTS = 2;

  /**
   * CONFIG_* codes run 0 to 5 in the order declared, ending with CONFIG_ALL_DONE.
   */
  public final static int CONFIG_HOSTNAME_IPADDR_DONE = 0;

  public final static int CONFIG_UPS_DONE = 1;

  public final static int CONFIG_DNS_DONE = 2;

  public final static int CONFIG_NTP_DONE = 3;

  public final static int CONFIG_INADS_DONE = 4;

  public final static int CONFIG_ALL_DONE = 5;

  // install source constants
  public final static int INSTALL_USE_CURRENT = 0;
  /**
   * As interface fields, all these constants are implicitly public static final, so the modifiers
   * add nothing.
   */
  public final static int INSTALL_USE_VERSION = 1;
  public final static int INSTALL_USE_FILE = 2;

  // server specific session operations
  public int login(String loginId,String passwd);
  public String removePatch(String patchName);
  public String activatePatch(String patchName);
  public String deactivatePatch(String patchName);
  public String installPatch(String version);
  /**
   * Vector and Hashtable appear raw, without type arguments, so callers must cast the elements
   * they read.
   */
  public Vector getPatchInfo();
  public boolean isSwitchUp();
  public boolean saveTrans();
  public boolean stopMv();
  public boolean startMv();
  public boolean restartMv(String defaultTrans);
  public boolean areTranslationsNull();
  public boolean isLicenseInstalled();
  public boolean isPasswordFileInstalled();
  public String loadLicense();
  public String loadPassword();
  public String statusLicense();
  /**
   * statusLicense is overloaded: the no-argument form returns a String, while this one returns a
   * boolean and takes two Vectors supplied by the caller.
   */
  public boolean statusLicense(String acceptedFile, Vector removedList, Vector invalidList);
  /**
   * FileNotFoundException is a checked IOException subtype, so callers must catch or declare it.
   */
  public String updateExpire(String dateStr) throws FileNotFoundException;
  public Hashtable readSessionFile(String s);

  // server identity methods
  public void setSystemName(String systemName);
  public String getSystemName();
  public String getSerialNumber();
  public String getPlatform();
  public String getRole();
  public boolean isS8710();
  public boolean isS8720();
  public boolean isS8500B();
  public boolean isS8500C();
  public boolean isS8510();

  public String getMultiVantageVersion();

  public Vector getAllTimeZones();
  public ServerTime getServerTime();
  /**
   * ServerTime carries date, time and timezone as bare public Strings, with no checks in that
   * class.
   */
  public void setServerTime(ServerTime timeObj) throws ServerException;
  public boolean ping(String address);

  public boolean isFeatureEnabled(int feature);

  public boolean isEwlAllocationFileInstalled();

  public boolean isLSPEnabled();

  public boolean isDadminEnabled();

  public void reboot();
  public void deleteTranslations();

  /**
   * This group declares ServerException, so callers can handle it apart from the broader Exception
   * thrown by testModem, modServ and the other Vector-returning commands below.
   */
  public String getProductID() throws ServerException;
  public String getRmbProductID() throws ServerException;
  public void setProductID(String id) throws ServerException;
  public void setRmbProductID(String id) throws ServerException;
  public void setS8700ServerType(String type) throws ServerException;
  public int getEthPorts() throws ServerException;
  public boolean isNicFirst() throws ServerException;


  public String physicalToVirtual(String physical);
  public String virtualToPhysical(String virtualMAC);


  public Vector getEthSpeed(String port);

  public Vector testModem(String port) throws Exception;

  public Vector modServ(String parm) throws Exception;

  public Vector almCall(String parm) throws Exception;

  public Vector almSNMPConf(String parm) throws Exception;

  public Vector almEnable(String parm) throws Exception;

  public Vector mpcli(String[] parm) throws Exception;

  public String getPhoneMessageFileStatus(boolean isVERSION, boolean isTZONE, boolean isPRIVATE);
  public String installPhoneMessageFile(boolean fromLocalISO, boolean noDeleteCD);

  /**
   * mount and umount report through an int status and two caller-supplied Vectors; the status
   * values are not fixed here.
   */
  public int mount(String option,Vector log, Vector errLog);
  public int umount(String option,Vector log, Vector errLog);

  public Vector copy(File srcFile, File destFile) throws Exception;

  public boolean busyoutServer();
  public boolean releaseServer();


  public boolean isActive();
  public boolean isStandby();
  public boolean isBusied();

  public int getMaxVoiceMailBox();
  public int getMaxVoiceMailPort();

  public Vector avlanconfig(String parm) throws Exception;
  public Vector update(String file) throws Exception;

  /**
   * getRmbConfig takes an isSimulation flag and reports failure as ServerException.
   */
  public Vector getRmbConfig(boolean isSimulation) throws ServerException;

  public boolean isSoftwareDuplication();

  public boolean isCtrlChanged(String ctrlInADSet, String ctrlInADRelease) throws ServerException;
  /**
   * addTFTP and deleteTFTP return an int and may also throw any Exception, so callers need both
   * checks.
   */
  public int addTFTP() throws Exception;
  public int deleteTFTP() throws Exception;

}
