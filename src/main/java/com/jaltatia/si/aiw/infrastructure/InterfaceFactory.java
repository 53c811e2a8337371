package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.voiceMail.VoiceMailInterface;
import com.jaltatia.si.aiw.util.log.AiwLogWriter;

/** Class instantiates all interface classes used by other layers
 * of the AIW application.
 *
 * @see TemplateFactory
 */
public class InterfaceFactory {

  /** package path of the admin (OSSI) interface objects */
  private final String ADMIN_INTERFACE_PATH = 
    "com.jaltatia.si.aiw.interfaceObjects.ossi.";

  /** Package part and class suffix used to build interface class names:
    * SERVER_INTERFACE_PATH + [STUBS] + name + INTERFACE_SUFFIX
    */ 
  private final String STUBS = "pcStubs.";
  /**
   * Example: name "Server" gives "...server.ServerImpl", or "...server.pcStubs.ServerImpl" when
   * stubs are on.
   */
  private final String INTERFACE_SUFFIX = "Impl";


  private final String SERVER_INTERFACE_PATH = 
    "com.jaltatia.si.aiw.interfaceObjects.server.";
  // Stubs to fake Server
  private final String PC_STUBS_SERVER_INTERFACE_PATH = 
    "com.jaltatia.si.aiw.interfaceObjects.server.pcStubs.ServerImpl";

  private final String MGP_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.mediaGateway.MgpImpl";
  // Stubs to fake Gateway
  private final String PC_STUBS_MGP_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.mediaGateway.pcStubs.MgpImpl";

  private final String STACK_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.mediaGateway.StackImpl";
  // Stubs to fake Stack
  private final String PC_STUBS_STACK_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.mediaGateway.pcStubs.StackImpl";

  private final String OPEN_CONNECTION_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.ossi.OpenConnection";
  // Stubs to fake OSSI Connection
  private final String PC_STUBS_OPEN_CONNECTION_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.ossi.pcStubs.OpenConnection";

  private final String CHIA_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.chia.ChiaImpl";
  private final String PC_STUBS_CHIA_INTERFACE_PATH =
    "com.jaltatia.si.aiw.interfaceObjects.chia.pcStubs.ChiaImpl";

  private final String DADMIN = "dadmin";
  
  /** All inter-layer communication goes through SessionManager */
  private SessionManager m_sessMgr = null;

  /** used to record diagnostic information */
  private AiwLogWriter m_logger;

  /** use stub implementations; usually false */
  private boolean m_pcStubs = false;

  /** Constructor.
   * @param sessMgr   SessionManager used for all inter-layer communication.
   * @param pcStubs   Set to true to use stub implementations.
   */
  public InterfaceFactory(SessionManager sessMgr, boolean pcStubs) {
    m_sessMgr = sessMgr;
    // sessMgr must be non-null; its logger is taken once here and handed to every created object.
    m_logger = sessMgr.getLogger();
    m_pcStubs = pcStubs;
  }

  /**
   * Factory method to instantiate interface objects.
   * Looks at the <I>m_pcStubs</I> field to see if we should
   * use Stubs that implement the interfaces or the real
   * implementations.
   *
   */
  public InterfaceBase createServerInterface(String name) {
    String path = SERVER_INTERFACE_PATH;
    
    if (m_pcStubs)
      path += STUBS;
    
    path += name + INTERFACE_SUFFIX;
    InterfaceBase newObj = null;

    try {
      // Loaded by reflection, so the class needs a public no-arg constructor and must implement
      // InterfaceBase; a wrong type ends in the general catch below.
      Class object = Class.forName(path);
      newObj = (InterfaceBase) object.newInstance();
    }
    catch (java.lang.ClassNotFoundException ex) {
      m_logger.error(this, "Class Not Found:"+ path);
    }
    catch (java.lang.InstantiationException ex) {
      m_logger.error(this, "Instantiation Exception:"+ path, ex);
    }
    catch (java.lang.IllegalAccessException ex) {
      m_logger.error(this, "Illegal Access:"+ path, ex);
    }
    catch (Exception ex) {
      m_logger.error(this, "Exception:"+ path, ex);
    }
    // On any failure null is returned with no logger set, so callers must check for null.
    if (newObj != null)
      newObj.setLogger(m_logger);
    
    return (newObj);
  }

  /** Instantiate a VM interface.
   * Not supported on this platform; always throws.
   *
   * @param path     Dir where the VM interface lives
   * @param objName  VM interface object name
   */
  public VoiceMailInterface createVoiceMailInterface(String path,
                                                     String objName)
      throws Exception {
    throw new Exception(
          "ERROR: createVoiceMailInterface() Not Valid For This Platform!");
  }

  public int getGatewayType() {
    SessionManager m_sessMgr = this.m_sessMgr;
    // The result is fixed at 1 whatever the session state.
    int gatewayType = 1;

    return gatewayType;
  }

  /** Does nothing here. */
  public void invalidateOssiConnection() {}
}
