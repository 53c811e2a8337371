/*
 * Gathers the fixed names, option values, file paths, shell command lines, command class names,
 * error codes and product strings used by the server setup web code, as constants on one interface
 * with no methods. Other classes either implement the interface to use the names unqualified or
 * refer to them as ServerConstants.X. Each String and int field with a literal or
 * constant-expression initializer is a compile-time constant, so its value is copied into every
 * class that reads it; after a change, each of those classes must be recompiled or it keeps the
 * old value. The three array fields are the exception: they are read at run time, and only their
 * reference is final.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/**
 * Interface fields are always public, static and final, so the explicit modifiers on each line add
 * nothing; a class that implements this interface inherits every name below.
 */
public interface ServerConstants
{
	// servlet names
	static public final String DNS = "DNS";
	/**
	 * These names are matched as exact, case-sensitive text, and some values differ from their
	 * constant names, such as IP_ROUTES holding "IPRoutes", so the value and not the constant name
	 * is what must match.
	 */
	static public final String INADS = "INADS";
	static public final String NTP = "NTP";
	static public final String SERVER_IDENTITY = "ServerIdentity";
	static public final String UPS = "UPS";
	static public final String SERVER = "Server";
	static public final String INSTALL = "Install";
	static public final String FIRMWARE_UPLOAD = "FirmwareUpload";
	static public final String CONFIG = "Config";
	static public final String ETHSWT = "EthSwt";
	static public final String IP_ROUTES = "IPRoutes";

	// wizard steps
	static public final int STEP_ETHSWT = 0;
	/**
	 * The seven wizard steps run from 0 for STEP_ETHSWT to 6 for STEP_RMB with no gaps, so the
	 * step count is STEP_RMB + 1 = 7; inserting a step keeps the sequence gapless only if every
	 * later step is renumbered.
	 */
	static public final int STEP_UPS = 1;
	static public final int STEP_DNS = 2;
	static public final int STEP_NTP = 3;
	static public final int STEP_INADS = 4;
	static public final int STEP_ROUTES = 5;
	static public final int STEP_RMB = 6;

	// NTP options
	static public final int NTP_DISABLE = 0;
	/**
	 * The three NTP choices take the distinct values 0, 1 and 2, so a single int can hold exactly
	 * one of them.
	 */
	static public final int NTP_USE_LOCAL = 1;
	static public final int NTP_USE_NTS = 2;

	// template keywords and constants
	static public final String T_OWNER = "owner";
	static public final String T_PREVPAGE = "prevpage";
	static public final String T_CONFIG_TYPE = "config_type";
	static public final String T_RESET2DEFAULTS = "reset2defaults";
	static public final String T_NEED_ACTIVE = "need_active";
	static public final String T_USER_SERV_TYPE = "user_serv_type";

	static public final String T_ACT = "act";
	static public final String T_ACTIVE = "active";
	static public final String T_SRV = "s";
	static public final String T_ID = "id";
	static public final String T_ETH_NUM = "ethnum";
	static public final String T_VLAN = "vlan";
	static public final String T_NAME = "name";
	static public final String T_IP = "ip";
	static public final String T_MASK = "mask";
	static public final String T_GATEWAY = "gateway";
	static public final String T_SPEED = "speed";
	static public final String T_STATE = "state";
	/**
	 * T_CNA, T_LAPTOP, T_DUP, T_CNB, T_PE, T_LAN and T_LANCNA all start with "eth_" and end with
	 * "_", so appending a field key gives one flat name, for example T_CNA + T_IP = "eth_cna_ip";
	 * the two PE SOH keys below use mixed case and no such prefix.
	 */
	static public final String T_CNA = "eth_cna_";
	static public final String T_LAPTOP = "eth_lap_";
	static public final String T_DUP = "eth_dup_";
	static public final String T_CNB = "eth_cnb_";
	static public final String T_PE = "eth_pe_";
	static public final String T_PE_SOH_DEVICE_IP   = "PEsohDeviceIP";
	static public final String T_PE_SOH_PRIORITY   = "PEsohPriority";
	static public final String T_LAN = "eth_lan_";
	static public final String T_LANCNA = "eth_lancna_";
	static public final String T_SRV_NAME = "server";
	/**
	 * The single "#" held here also appears inside T_DEL_ETH, T_CNA_SRV, T_CNB_SRV and T_ROUTE;
	 * for example T_ROUTE.replace(T_DEL_NUM, "3") turns "r#_" into "r3_".
	 */
	static public final String T_DEL_NUM = "#";
	static public final String T_DEL_ETH = "del_eth#_";
	static public final String T_UPS = "ups_";
	static public final String T_GETSTR = "getstr";
	static public final String T_SETSTR = "setstr";
	static public final String T_ETHSWT = "enet_";
	/**
	 * Indexed by T_CNA_NUM (0) and T_CNB_NUM (1): T_ETHSWT_CN[T_CNA_NUM] is "enet_a", which equals
	 * T_ETHSWT + "a"; any other index throws ArrayIndexOutOfBoundsException. Only the reference is
	 * final, so a write to an element is seen by every reader.
	 */
	static public final String T_ETHSWT_CN[] = {"enet_a", "enet_b"};
	static public final int T_CNA_NUM = 0;
	static public final int T_CNB_NUM = 1;
	static public final String T_DHCP = "dhcp_serv";
	static public final String T_NTP = "ntp";
	static public final String T_SERVNUM = "servnum";
	static public final String T_ME = "me";
	static public final String T_NEED_ALIAS = "need_alias";
	static public final String T_MSG_ALIAS_IP = "msg_alias_ip";
	static public final String T_MSG_ALIAS_MASK = "msg_alias_mask";
	static public final String T_MSG_ALIAS_ETHNUM = "msg_alias_ethnum";
	static public final String T_MSG_ALIAS_VLAN = "msg_alias_vlan";
	static public final String T_SRV_TYPE = "server_type";
	static public final String T_CNA_SRV = "cna_srv#_";
	static public final String T_CNB_SRV = "cnb_srv#_";
	static public final String T_MON_ATMP = "mon_attempts";
	static public final String T_MON_INTER = "mon_interval";
	static public final String T_THIS_SRV = "this_server";
	static public final String T_OTHER_SRV = "other_server";
	static public final String T_NETMASK = "netmask";
	static public final String T_RSA = "rsa_";
	static public final String T_MAX_ROUTES = "max_routes";
	static public final String T_ROUTE = "r#_";
	/**
	 * T_ROUTE_ETH and T_PE_ETH hold the same text "eth", so String.equals cannot tell which
	 * constant a value came from.
	 */
	static public final String T_ROUTE_GATEWAY = "gate";
	static public final String T_ROUTE_ETH = "eth";
	static public final String T_SRP = "srp";
	/**
	 * T_SRP_PC_IP holds the same text as PRIMARY_ADDR below, and T_SRAY_PA the same as SRAYPA, so
	 * a value written under one name compares equal to the other.
	 */
	static public final String T_SRP_PC_IP = "PrimaryAddr";
	static public final String T_SRAY_PA = "srayPA";
	static public final String T_SRP_ROLE_CHANGE = "srp_role_change";
	static public final String T_PE_ETH = "eth";
	static public final String T_SRV_DUP = "serv_dup";
	static public final String T_MODEM_IP = "modem_ip";
	static public final String T_MODEM_REMOTE_IP = "modem_remote_ip";	
	
	

	// Values
	static public final String V_OWNER = "11111111";
	static public final String V_PREVPAGE = "999";
	static public final String V_WIZARD = "wizard";
	static public final String V_YES = "yes";
	static public final String V_NO = "no";
	/**
	 * Each of V_CNA, V_CNB, V_PE and V_DUP starts with "-", so appending one to V_CN_NAME gives a
	 * hyphenated name such as "mv-cna".
	 */
	static public final String V_CN_NAME = "mv";
	static public final String V_CNA = "-cna";
	static public final String V_CNB = "-cnb";
	static public final String V_PE = "-pe";
	static public final String V_DUP = "-dup";
	static public final String V_EMPTY = "";
	static public final String V_NA = "NA";
	static public final String V_UNUSED = "UNUSED";
	/**
	 * V_UNSET holds the same text as UNSET, and V_UNKNOWN the same as UNKNOWN further down, so
	 * equals between each pair is true.
	 */
	static public final String V_UNSET = "unset";
    static public final String V_CHANGED = "changed";
	/**
	 * Seven link-speed codes: a rate of 10, 100 or 1000 followed by H or F, plus AUTO; the SETNIC
	 * group below has one string for each, and the text of each pair names the same rate and
	 * duplex.
	 */
	static public final String V_SPEED_10H = "10H";
	static public final String V_SPEED_10F = "10F";
	static public final String V_SPEED_100H = "100H";
	static public final String V_SPEED_100F = "100F";
	static public final String V_SPEED_1000H = "1000H";
	static public final String V_SPEED_1000F = "1000F";
	static public final String V_SPEED_AUTO = "AUTO";
	/**
	 * Two entries at indices 0 and 1, the same positions T_CNA_NUM and T_CNB_NUM give; these names
	 * use a hyphen where the key prefix T_UPS uses an underscore.
	 */
	static public final String V_UPS_NAME[] = { "ups-a", "ups-b"};
	/**
	 * A dotted-quad mask with 24 one bits, which leaves 8 host bits, or 256 addresses per subnet.
	 */
	static public final String V_DFT_MASK = "255.255.255.0";
	static public final String V_PUBLIC = "public";
	static public final String V_PRIVATE = "private";
	/**
	 * Same two-entry layout as V_UPS_NAME, indexed 0 and 1; the elements can be reassigned even
	 * though the field is final.
	 */
	static public final String V_ETHSWT_NAME[] = { "enet-switcha", "enet-switchb" };
	/**
	 * DHCP has only these two values here, so any other text read back matches neither constant.
	 */
	static public final String V_DHCP_ON = "on-IPSI";
	static public final String V_DHCP_OFF = "off";
	static public final String V_UNKNOWN = "Unknown";
	static public final String V_NTP_EXT = "EXT_SRVR";
	static public final String V_CP_CONFIG = "cp_dup_server";
	static public final String V_RSA_IGNORE = "IGNORE";
	static public final String V_SOFTWARE = "software";



	// internal use constants
	static public final String WEB_VID = "vid";
	/**
	 * WEB_VID_CC begins with the full text of WEB_VID, so a startsWith test on WEB_VID is true for
	 * both.
	 */
	static public final String WEB_VID_CC = "vid_cc";

	// String for setnic script
	static public final String SETNIC_10H = "10Mbps/Half Duplex";
	/**
	 * The 1000 codes map to text that says "1Gbps", not "1000Mbps", so this text cannot be
	 * produced by appending to the number in the matching V_SPEED code; each pair has to be kept
	 * in step by hand.
	 */
	static public final String SETNIC_10F = "10Mbps/Full Duplex";
	static public final String SETNIC_100H = "100Mbps/Half Duplex";
	static public final String SETNIC_100F = "100Mbps/Full Duplex";
	static public final String SETNIC_1000H = "1Gbps/Half Duplex";
	static public final String SETNIC_1000F = "1Gbps/Full Duplex";
	static public final String SETNIC_AUTO = "Auto-negotiate";

	/**
	 * Queue and helper files live under /var/tmp/aiw, one queue file per area plus the general
	 * CONF_QUEUE; REAL_CONF_QUEUE sits one directory up at /var/tmp/conf_queue, so it is a
	 * different file from CONF_QUEUE.
	 */
	static public final String CONF_QUEUE = "/var/tmp/aiw/conf_queue";
	static public final String CONF_QUEUE_SERVER_IDENTITY = "/var/tmp/aiw/conf_queue_server_identity";
	static public final String CONF_QUEUE_ETHSWT = "/var/tmp/aiw/conf_queue_eth_switch";
	static public final String CONF_QUEUE_UPS = "/var/tmp/aiw/conf_queue_ups";
	static public final String CONF_QUEUE_DNS = "/var/tmp/aiw/conf_queue_dns";
	static public final String CONF_QUEUE_NTP = "/var/tmp/aiw/conf_queue_ntp";
	static public final String CONF_QUEUE_INADS = "/var/tmp/aiw/conf_queue_inads";
	static public final String CONF_QUEUE_IP_ROUTES = "/var/tmp/aiw/conf_queue_ipRoutes";
	/**
	 * Five reset-to-default configuration paths, all in /etc/opt/ecs; CONF_RESET_TO_DEFAULT stands
	 * apart from the four whose names carry a server model.
	 */
	static public final String CONF_RESET_TO_DEFAULT = "/etc/opt/ecs/resdefcc.conf";
	static public final String S8400_DEFAULT = "/etc/opt/ecs/resdefs84.conf";
	static public final String S8500_DEFAULT = "/etc/opt/ecs/resdefs85.conf";
	static public final String S8700_IP_DEFAULT = "/etc/opt/ecs/resdefsg.conf";
	static public final String S8700_MULTI_DEFAULT = "/etc/opt/ecs/resdef.conf";
	/**
	 * CONF_EXEC below runs this same path through /bin/sh but repeats the text instead of
	 * referring to this constant, so editing one path leaves the other as it was.
	 */
	static public final String CONF_SCRIPT = "/var/tmp/aiw/conf_exec";
	static public final String GET_TIMEZONE = "/var/tmp/aiw/get_timezone";
	static public final String SET_TIME = "/var/tmp/aiw/set_time";
	static public final String REAL_CONF_QUEUE = "/var/tmp/conf_queue";

    // file names
    static public final String LSFILE = "/etc/opt/ecs/lsfile";
    static public final String LACFILE = "/etc/asg/lacfile";
    static public final String FTP_DIR = "/var/home/ftp/pub";
    static public final String ECS_CONF = "/etc/opt/ecs/ecs.conf";
    static public final String SERVERS_CONF = "/etc/opt/ecs/servers.conf";
    static public final String WEB_CONF = "/etc/opt/ecs/web.conf";
    static public final String RESOLV_CONF = "/etc/resolv.conf";
    static public final String IPADDRS = "/etc/ppp/ipaddrs";
    static public final String NTP_CONF = "/etc/ntp.conf";
    static public final String TRANS_FILE1 = "/etc/opt/defty/xln1";
    static public final String TRANS_FILE2 = "/etc/opt/defty/xln2";
    static public final String INSTALL_SUCCESS_FILE = "/var/tmp/install_script_success";
    static public final String INSTALL_SCRIPT_OUTPUT = "/var/tmp/install_script_output";
	static public final String REBOOT_WAIT = "30min";
	static public final String CLOCK = "/etc/sysconfig/clock";
	static public final String ZONE_INFO = "/usr/share/zoneinfo";
	static public final String TFTP_BOOT_DIR = "/tftpboot";
	/**
	 * Both MPCLI files sit inside MPCLI_EXECUTION_DIR, whose text is again written out rather than
	 * built from it, so all three strings must change together.
	 */
	static public final String MPCLI_BSH_FILENAME = "/opt/IBMmpcli/bin/mpcli";
	static public final String MPCLI_SCRIPT_FILENAME = "/opt/IBMmpcli/bin/AIW_MPCLI.script";
	static public final String MPCLI_EXECUTION_DIR = "/opt/IBMmpcli/bin";
	static public final String CD_DIR = "/mnt/cdrom";

    // scripts
	static public final String SUDO = "/usr/bin/sudo";
	static public final String AIW_PROXY = "/opt/ecs/sys/aiw_proxy";
	/**
	 * An absolute path into one servlet container install directory; nothing here derives it, so a
	 * different deployment location does not update it.
	 */
	static public final String CLASS_PATH = "/usr/share/jakarta-tomcat-4.1.27/webapps/si/WEB-INF/classes";
	static public final String CONF_EXEC = "/bin/sh /var/tmp/aiw/conf_exec";
	/**
	 * Unlike AIW_PROXY, this line already begins with the SUDO path, so putting SUDO in front of
	 * it again would run sudo twice.
	 */
	static public final String AIW_AUTH = "/usr/bin/sudo /opt/ecs/sys/aiw_auth";
	/**
	 * Several entries from here on are whole command lines with options, such as "-q", "-acn" or
	 * "-f", not bare paths, so they cannot serve where only a file path is expected, such as a
	 * java.io.File existence check.
	 */
	static public final String SERIAL_NUMBER = "/opt/ecs/bin/serialnumber -q";
	static public final String STATUS_LICENSE = "/opt/ecs/bin/statuslicense";
	/**
	 * STOP_MV and START_MV use the same stop and start programs as STOP_AUDIX and START_AUDIX
	 * below; only the options differ.
	 */
	static public final String STOP_MV = "/opt/ecs/bin/stop -acn";
	static public final String START_MV = "/opt/ecs/bin/start -a";
	static public final String RESTART_MV = "/opt/ecs/sbin/drestart 1";
	static public final String SAVE_TRANSLATIONS = "/opt/ecs/bin/save_trans";
	static public final String LOAD_LICENSE = "/opt/ecs/bin/loadlicense";
	static public final String LOAD_PWD = "/usr/local/bin/loadpwd";
	static public final String SWVERSION = "/opt/ecs/bin/swversion -a";
	static public final String WEB_INSTALL = "/bin/sh /opt/ecs/sys/webinstall";
	static public final String PS = "/bin/ps";
	static public final String TAIL = "/usr/bin/tail";
	static public final String MAKE_PERM = "/opt/ecs/sbin/commit";
	static public final String DATE = "/bin/date";
	static public final String TIME_CONFIG = "/usr/sbin/timeconfig";
	static public final String SET_CLOCK = "/usr/sbin/setclock";
	static public final String FIND = "/usr/bin/find";
	static public final String PING = "/bin/ping";
	static public final String REBOOT = "/sbin/reboot";
	static public final String GUNZIP = "/bin/gunzip";
	static public final String MV = "/bin/mv";
	static public final String CHMOD = "/bin/chmod";
	static public final String TAR = "/bin/tar";
	static public final String ADMIN_CMD = "/VM/bin/admin_cmd";
	static public final String UPDATE_SHOW = "/opt/ecs/bin/update_show";
	static public final String UPDATE_UNPACK = "/opt/ecs/bin/update_unpack";
	static public final String UPDATE_REMOVE = "/opt/ecs/bin/update_remove -f";
	static public final String UPDATE_ACTIVATE = "/opt/ecs/bin/update_activate";
	static public final String UPDATE_DEACTIVATE = "/opt/ecs/bin/update_deactivate";
	/**
	 * Like CONF_EXEC, WEB_INSTALL and SERVER_CMD, this runs its script through /bin/sh, so the
	 * script file is read by the shell and needs no execute permission of its own.
	 */
	static public final String SWITCH_UP = "/bin/sh /opt/ecs/bin/mv_status";
	static public final String PRODUCTID = "/opt/ecs/bin/productid";
	static public final String NICPORT = "/opt/ecs/sys/nicport -w";
	static public final String SETNIC = "/opt/ecs/sbin/setnic";
	static public final String ALM_CALL = "/opt/ecs/bin/almcall";
	static public final String ALM_ENABLE = "/opt/ecs/bin/almenable";
	static public final String ALM_SNMP_CONF = "/opt/ecs/bin/almsnmpconf";
	static public final String MOD_SERV = "/opt/ecs/sbin/modserv";
	static public final String TEST_MODEM = "/opt/ecs/bin/testmodem";
	static public final String IFCONFIG = "/sbin/ifconfig";
	static public final String W_CONFIG5D = "/opt/ecs/web/cm/configSrv/w_config5d";
	static public final String LOADDISPLANG = "/opt/ecs/bin/loaddisplang";
	static public final String MOUNT = "/bin/mount";
	static public final String UMOUNT = "/bin/umount";
    static public final String COPY = "/bin/cp";
    /**
     * The trailing space means an argument appended directly, for example SERVER_CMD + "-x",
     * becomes a separate word on the command line.
     */
    static public final String SERVER_CMD = "/bin/sh /opt/ecs/bin/server ";



	static public final String AVLANCONFIG = "/opt/ecs/sbin/avlanconfig";
	static public final String RSA_CONFIG = "/opt/ecs/sys/rsa_config";
	static public final String SAMP_CONFIG = "/opt/ecs/sys/samp_config";
	static public final String UPDATE = "/opt/ecs/install/bin/update";
	static public final String SAMP_PPP_CONFIG = "/opt/ecs/sys/samp_ppp_config";
	/**
	 * The add and delete lines carry the same rule; iptables -A appends it to the OUTPUT chain and
	 * -D removes one matching copy, so two adds need two deletes to leave no copy behind.
	 */
	static public final String IPTABLES_ADD = "/sbin/iptables -A OUTPUT -p udp --dport tftp -j ACCEPT";
	static public final String IPTABLES_DELETE = "/sbin/iptables -D OUTPUT -p udp --dport tftp -j ACCEPT";
	static public final String CHIA_AUTOINSTALL = "/usr/CHIA/autoinstall";
	/**
	 * Built from CHIA_AUTOINSTALL as a constant expression, it stays a compile-time constant and
	 * follows any change to that path on the next compile.
	 */
	static public final String INSTALL_CHIA = "/bin/sh " + CHIA_AUTOINSTALL;
	static public final String ENABLE_CHIA = "/bin/sh /opt/ecs/sbin/internal_msg -enable";
	static public final String DISABLE_CHIA = "/bin/sh /opt/ecs/sbin/internal_msg -disable";
	static public final String VM_STATUS = "/bin/sh /VM/bin/vm_status";
	/**
	 * Unlike the entries around it, this is a bare program name with no directory, so the command
	 * search path of whatever runs it decides which file is found.
	 */
	static public final String DETECT_CHIA_HARDWARE = "ia770_version";
	/**
	 * This repeats the STATUS_LICENSE path with extra options written out, so it does not follow a
	 * change to STATUS_LICENSE.
	 */
	static public final String AUDIX_LICENSE_STATUS = "/opt/ecs/bin/statuslicense -a AUDIX -v";
	static public final String START_AUDIX = "/opt/ecs/bin/start -s Audix";
	static public final String STOP_AUDIX = "/opt/ecs/bin/stop -ns Audix";
	static public final String SET_AUDIX_HUNTGROUPNUM = "/vs/bin/set_audix_huntgroup_num";


	/// RMB COMMANDS ///
	static public final String CMD_DELETE_FILE = "com.jaltatia.si.aiw.interfaceObjects.server.CmdDeleteFile";
	static public final String CMD_LOAD_LICENSE = "com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadLicense";
	static public final String CMD_LOAD_PWD = "com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadPwd";
	static public final String CMD_CONFIG = "com.jaltatia.si.aiw.interfaceObjects.server.CmdConfig";
	static public final String CMD_GUNZIP = "com.jaltatia.si.aiw.interfaceObjects.server.CmdGunzip";
	static public final String CMD_INSTALL = "com.jaltatia.si.aiw.interfaceObjects.server.CmdInstall";
	static public final String CMD_INSTALL_CHECK = "com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallCheck";
	static public final String CMD_INSTALL_REBOOT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallReboot";
	static public final String CMD_INSTALL_PERM = "com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallPerm";
	static public final String CMD_INSTALL_SET_AUDIX = "com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallSetAudix";
	static public final String CMD_MV_TO_TFTPBOOT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdMvToTftpboot";
	static public final String CMD_SET_SERVER_TIME = "com.jaltatia.si.aiw.interfaceObjects.server.CmdSetServerTime";
	static public final String CMD_REBOOT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdReboot";
	static public final String CMD_TAR = "com.jaltatia.si.aiw.interfaceObjects.server.CmdTar";
	static public final String CMD_STOP_MV = "com.jaltatia.si.aiw.interfaceObjects.server.CmdStopMv";
	static public final String CMD_START_MV = "com.jaltatia.si.aiw.interfaceObjects.server.CmdStartMv";
	static public final String CMD_RESTART_MV = "com.jaltatia.si.aiw.interfaceObjects.server.CmdRestartMv";
	static public final String CMD_SET_PRODUCTID = "com.jaltatia.si.aiw.interfaceObjects.server.CmdSetProductID";
	static public final String CMD_EXEC_SCRIPT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdExecScript";
	static public final String CMD_NICPORT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdNicPort";
	static public final String CMD_SETNIC = "com.jaltatia.si.aiw.interfaceObjects.server.CmdSetNic";
	static public final String CMD_MODSERV = "com.jaltatia.si.aiw.interfaceObjects.server.CmdModServ";
	static public final String CMD_ALMCALL = "com.jaltatia.si.aiw.interfaceObjects.server.CmdAlmCall";
	static public final String CMD_ALMSNMPCONF = "com.jaltatia.si.aiw.interfaceObjects.server.CmdAlmSNMPConf";
	static public final String CMD_ALMENABLE = "com.jaltatia.si.aiw.interfaceObjects.server.CmdAlmEnable";
	static public final String CMD_MPCLI = "com.jaltatia.si.aiw.interfaceObjects.server.CmdMPCLI";
	static public final String CMD_IFCONFIG = "com.jaltatia.si.aiw.interfaceObjects.server.CmdIfconfig";
	static public final String CMD_MOUNT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdMount";
	static public final String CMD_UMOUNT = "com.jaltatia.si.aiw.interfaceObjects.server.CmdUmount";

	static public final String CMD_RMB_CONFIG = "com.jaltatia.si.aiw.interfaceObjects.server.CmdRmbConfig";
	static public final String CMD_SAMP_PPP_CONFIG = "com.jaltatia.si.aiw.interfaceObjects.server.CmdSampPppConfig";
	static public final String CMD_ADD_TFTP = "com.jaltatia.si.aiw.interfaceObjects.server.CmdAddTftpToIptables";
	static public final String CMD_DELETE_TFTP = "com.jaltatia.si.aiw.interfaceObjects.server.CmdDeleteTftpFromIptables";
	/**
	 * This and the other Audix and CHIA command names point into the voiceMail.chia.commands
	 * package, not the server package the rest of this list uses.
	 */
	static public final String CMD_SET_AUDIX_HUNTGROUPNUM = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdSetAudixHuntGroup";
	static public final String CMD_INSTALL_CHIA = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdInstallChia";
	static public final String CMD_ENABLE_CHIA = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdEnableChia";
	static public final String CMD_DISABLE_CHIA = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdDisableChia";
	static public final String CMD_ADMIN_CMD = "com.jaltatia.si.aiw.interfaceObjects.server.CmdAdminCmd";
	static public final String CMD_STOP_AUDIX = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdStopAudix";
	static public final String CMD_START_AUDIX = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdStartAudix";
	static public final String CMD_DETECT_CHIA_HARDWARE = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.commands.CmdDetectChiaHardware";
	static public final String CMD_UPDATE_EXPIRE = "com.jaltatia.si.aiw.interfaceObjects.server.CmdUpdateExpire";
	static public final String CMD_READ_SESSION_FILE = "com.jaltatia.si.aiw.interfaceObjects.server.CmdReadSessionFile";
	static public final String CMD_INSTALL_PATCH = "com.jaltatia.si.aiw.interfaceObjects.server.CmdInstallPatch";
	static public final String CMD_REMOVE_PATCH = "com.jaltatia.si.aiw.interfaceObjects.server.CmdRemovePatch";
	static public final String CMD_ACTIVATE_PATCH = "com.jaltatia.si.aiw.interfaceObjects.server.CmdActivatePatch";
	static public final String CMD_DEACTIVATE_PATCH = "com.jaltatia.si.aiw.interfaceObjects.server.CmdDeactivatePatch";
	static public final String CMD_LOAD_DISP_LANG = "com.jaltatia.si.aiw.interfaceObjects.server.CmdLoadDispLang";
    static public final String CMD_SERVER = "com.jaltatia.si.aiw.interfaceObjects.server.CmdServer";
	static public final String CMD_AVLANCONFIG = "com.jaltatia.si.aiw.interfaceObjects.server.CmdAvlanconfig";
	static public final String CMD_UPDATE = "com.jaltatia.si.aiw.interfaceObjects.server.CmdUpdate";

	/// ERROR CODES ////
	static public final int ERR_SERVER_IDENTITY = 22000;
	/**
	 * Error codes run from 22000 to 22013 and then from 22021 to 22024; 22014 to 22020 are not
	 * assigned here, and every value is distinct.
	 */
	static public final int ERR_INSTALL_FILE_INVALID = 22001;
	static public final int ERR_INSTALL_UPLOAD = 22002;
	static public final int ERR_INSTALL_FAILURE = 22003;
	static public final int ERR_INSTALL_REBOOT_FAILURE = 22004;
	static public final int ERR_INSTALL_SESS_MGR = 22005;
	static public final int ERR_UPS = 22006;
	static public final int ERR_DNS = 22007;
	static public final int ERR_NTP = 22008;
	static public final int ERR_INADS = 22009;
	static public final int ERR_SERVER_UTIL = 22010;
	static public final int ERR_CONF = 22011;
	static public final int ERR_LSP_ESS = 22012;
	static public final int ERR_SERVER_TIME = 22013;
	static public final int ERR_CD_NOT_PRESENT = 22021;
	static public final int ERR_CD_UNKNOWN = 22022;
	static public final int ERR_COPY_FAILED = 22023;
	static public final int ERR_SERVER_INTERFACE = 22024;


	// licensed features
	static public final int FEAT_ARS = 0;
	/**
	 * Feature numbers are fixed ints with gaps between them and are not positions in any array
	 * defined here, so they cannot be looped over as a range.
	 */
	static public final int FEAT_PRIVATE_NETWORKING = 5;
	static public final int FEAT_UDP = 8;
	static public final int FEAT_ISDN_PRI = 17;
	static public final int FEAT_TTI = 36;
	static public final int FEAT_EXTENDED_COV_FWD_ADMIN = 106;
	static public final int FEAT_BRI_TRUNKS = 151;
	static public final int FEAT_IP_STATIONS = 192;
	static public final int FEAT_IP_TRUNKS = 193;
	static public final int FEAT_PROC_ETHERNET = 201;
	static public final int FEAT_DS1_ECHO_CANCELLATION = 213;
	static public final int FEAT_EC500 = 224;
	static public final int FEAT_LSP = 238;
	static public final int FEAT_DADMIN = 240;
	static public final int FEAT_EWL = 265;
	static public final int FEAT_ESS = 267;
	static public final int FEAT_ESS_SRV = 268;


	// server types
	static public final String OFFER_TYPE = "OfferType";
	static public final String SERVER_TYPE = "ServerType";
    /**
     * The lowercase model keys here, such as "s8400" and "s8500", differ only in case from
     * S8400_SVR and S8500_SVR below, so equals between them is false while equalsIgnoreCase is
     * true.
     */
    static public final String CHAWK   = "chawk";
	static public final String S8400 = "s8400";
	static public final String S8500 = "s8500";
	static public final String SEAGULL   = "seagull";
	static public final String STRINGRAY    = "sray";
	static public final String UNSET    = "unset";
	static public final String DL380G2   = "dl380g2";
	static public final String DL380G3   = "dl380g3";
	static public final String DL385G1   = "dl385g1";
	static public final String LSP_CONFIG  = "lspconfig";
	static public final String ESS_CONFIG  = "essconfig";
	static public final String PRIMARY_ADDR = "PrimaryAddr";
	static public final String SRAYPA   = "srayPA";

	/**
	 * The three role values are distinct lowercase words, so a role compares equal to at most one
	 * of them.
	 */
	static public final String ROLE_MAIN  = "main";
	static public final String ROLE_LSP   = "lsp";
	static public final String ROLE_ESS   = "ess";

	// S8300 varieties
	static public final String   S8300  = "S8300";
	/**
	 * Each variety is "S8300/", a gateway model, and then " Main" or " LSP", and each begins with
	 * the text of S8300, so startsWith(S8300) is true for every one.
	 */
	static public final String   S8300_PRIMARY_G700 = "S8300/G700 Main";
	static public final String   S8300_PRIMARY_G450 = "S8300/G450 Main";
	static public final String   S8300_PRIMARY_G430 = "S8300/G430 Main";
	static public final String   S8300_PRIMARY_G350 = "S8300/G350 Main";
	static public final String   S8300_PRIMARY_G250 = "S8300/G250 Main";
	static public final String   S8300_PRIMARY_G250_BRI = "S8300/G250-BRI Main";
	static public final String   S8300_PRIMARY_G250_DCP = "S8300/G250-DCP Main";
	static public final String   S8300_PRIMARY_G250_DS1 = "S8300/G250-DS1 Main";
	static public final String   S8300_LSP_G700  = "S8300/G700 LSP";
	static public final String   S8300_LSP_G450  = "S8300/G450 LSP";
	static public final String   S8300_LSP_G430  = "S8300/G430 LSP";
	static public final String   S8300_LSP_G350  = "S8300/G350 LSP";
	static public final String   S8300_LSP_G250  = "S8300/G250 LSP ";
	static public final String   S8300_LSP_G250_BRI = "S8300/G250-BRI LSP";
	static public final String   S8300_LSP_G250_DCP = "S8300/G250-DCP LSP";
	static public final String   S8300_LSP_G250_DS1 = "S8300/G250-DS1 LSP";

	/**
	 * S8400_SVR and S8500_SVR are the bare model text, and the ESS and LSP variants add one space
	 * and a word, so an exact equals on the bare value does not match them.
	 */
	static public final String   S8400_SVR = "S8400";
	static public final String   S8400_ESS = "S8400 ESS";
	static public final String   S8500_SVR = "S8500";
	static public final String   S8500_LSP = "S8500 LSP";
	static public final String   S8500_ESS = "S8500 ESS";

	/**
	 * All four S8700 series strings begin with the text of C_S8700, so startsWith(C_S8700) picks
	 * out every one of them.
	 */
	static public final String   S8700_UNSET = "S8700 Series Unset";
	static public final String   S8700_IPC = "S8700 Series IP Connect";
	static public final String   S8700_MC = "S8700 Series Multi Connect";
	static public final String   S8700_ESS = "S8700 Series ESS";

	static public final String   PC   = "PC";
	static public final String   UNKNOWN = "Unknown";

	/**
	 * C_S8300 holds the same text as S8300 above, so either name serves in a prefix test against
	 * the S8300 varieties.
	 */
	static public final String   C_S8300 = "S8300";
	static public final String   C_S8700 = "S8700";

	static public final int AUDIX_ONLINE = 0;
	static public final int AUDIX_OFFLINE = 7;

	static public final String Module_Name = "AIW";
}
