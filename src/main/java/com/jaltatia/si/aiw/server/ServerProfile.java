package com.jaltatia.si.aiw.server;

/**
 * The server profile gathers server configuration information to be leveraged
 * during the media server configuration process.
 * 
 */
public class ServerProfile {

    /// Total number of Ethernet Ports
    private int          m_EthPorts;
    /// Has NIC configuration been completed
    private boolean      m_NicFirst;
    /// Control Network target
    private String       m_Cna;
    /// Service port target
    private String       m_ServPort;
    /// Duplication link target
    private String       m_DupLink;
    /// Control Network B target
    private String       m_Cnb;
    /// Processor ethernet port
    private String       m_Pe;
    /// Corporate LAN target
    private String       m_CorpLAN;
    /// Server number
    private String       m_SrvNum;
    /// Flag indicating the need for aliasing
    private String       m_NeedAlias;
    /// Flag indicating the need for active server address entry
    private String       m_NeedActive;

    /**
     * Constructor for a two-port configuration.
     * 
     * @param cna Control Network A interface
     * @param cnb Control Network B interface
     * @param lan Corp. LAN interface
     * @param peInterface Processor ethernet interface.
     */
    public ServerProfile(String cna, String cnb, String lan, String peInterface) {
        // Two-port profile: no service port, duplication link "UNUSED", and server number "1". The
        // alias and active flags are "", which is neither "yes" nor "no", so callers comparing
        // with either see no match.
        m_ServPort = "";
        m_EthPorts = 2;
        m_DupLink = "UNUSED";
        m_NicFirst = false;
        m_SrvNum = "1";
        m_NeedAlias = "";
        m_NeedActive = "";

        m_Cna = cna;
        m_Cnb = cnb;
        m_CorpLAN = lan;

        m_Pe = peInterface;
    }

    /**
     * Constructor with explicit port count, NIC flag and service port.
     * 
     * @param ports number of system ethernet ports
     * @param nic network interface controller setup complete
     * @param cna Control Network A interface target
     * @param servPort service port target
     * @param cnb Control Network B interface target
     * @param lan Corporate LAN interface target
     * @param peInterface Processor ethernet interface.
     */
    public ServerProfile(int ports, boolean nic, String cna, String servPort,
                         String cnb, String lan, String peInterface) {
        // The port count and NIC flag come from the caller. The duplication link, server number
        // and the two flags get the same defaults as the two-port constructor.
        m_DupLink = "UNUSED";
        m_SrvNum = "1";
        m_NeedAlias = "";
        m_NeedActive = "";

        m_EthPorts = ports;
        m_NicFirst = nic;

        m_Cna = cna;
        m_ServPort = servPort;
        m_Cnb = cnb;
        m_CorpLAN = lan;

        m_Pe = peInterface;
        
    }

    /**
     * All configuration parameters.
     * 
     * @param cna Control Network A Interface.
     * @param servPort Service Port Interface.
     * @param dupLink Duplication Link Interface.
     * @param cnb Control Network B Interface.
     * @param lan Corp LAN Interface.
     * @param srvNum Server Number.
     * @param needAlias Need Alias flag
     * @param needActive Need ACTIVE symbol in Host file.
     * @param peInterface Processor Ethernet Interfaces.
     */
    public ServerProfile(String cna, String servPort, String dupLink,
            String cnb, String lan, String srvNum, String needAlias,
            String needActive, String peInterface) {
        // Every value comes from the caller except the port count, fixed at 5, and the NIC flag,
        // fixed at false. Arguments are stored unchecked, so getters may return null.
        m_EthPorts = 5;
        m_NicFirst = false;

        m_Cna = cna;
        m_ServPort = servPort;
        m_DupLink = dupLink;
        m_Cnb = cnb;
        m_CorpLAN = lan;

        m_SrvNum = srvNum;
        m_NeedAlias = needAlias;
        m_NeedActive = needActive;

        m_Pe = peInterface;
    }

    /**
     * For option page.
     * @return ports Number of ethernet ports
     */
    public int getEthPorts() {
        // The class has no setters, so each value is fixed once constructed.
        return m_EthPorts;
    }

    /**
     * Will need to update pages for NIC config target selection.
     * 
     * @return true if this is the first time NIC config completes
     */
    public boolean isNicFirst() {
        return m_NicFirst;
    }

    /**
     * For validators to insure interface correctness.
     * 
     * @return control Network A interface number
     */
    public String getCnaNum() {
        return m_Cna;
    }

    /**
     * For validators to insure interface correctness.
     * 
     * @return service port interface number
     *
     */
    public String getServPortNum() {
        return m_ServPort;
    }

    /**
     * For validators to insure interface correctness.
     * @return duplication link interface number
     */
    public String getDupLinkNum() {
        return m_DupLink;
    }

    /**
     * For validators to insure interface correctness.
     * @return control network B interface number
     */
    public String getCnbNum() {
        return m_Cnb;
    }

    /**
     * For validators to insure interface correctness.
     * @return control network PE port
     */
    public String getPeNum() {
        return m_Pe;
    }

    /**
     * For validators to insure interface correctness.
     * @return corporate LAN interface number
     */
    public String getCorpLanNum() {
        return m_CorpLAN;
    }

    /**
     * For display/action decisions.
     * @return server number
     */
    public String getSrvNum() {
        return m_SrvNum;
    }

    /**
     * Flag used so that address validators will
     * set the alias flag on the required pages.
     * @return need alias flag value
     */
    public String getNeedAlias() {
        return m_NeedAlias;
    }

    /**
     * Flag indicating whether an active server address is needed.
     * @return need activity flag value
     */
    public String getNeedActive() {
        return m_NeedActive;
    }
}
