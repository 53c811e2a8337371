/*
 * Holds settings for two Ethernet switches, CNA and CNB, per server number, in a Properties object
 * loaded from the queue file at construction. Each accessor maps to a key built from "enet_a" or
 * "enet_b", the server number, and the suffix "ip", "getstr" or "setstr". Getters return "" for
 * absent keys. Changes stay in memory until save() writes them back to the same file.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;

import java.io.FileInputStream;
import java.util.Properties;

/*
 * Queued configuration for the CNA and CNB Ethernet switches.
 * Uses a 'Properties' object to read and write the queue file.
 */

public class EthSwtImpl extends InterfaceBase
        implements EthSwtInterface, ServerConstants {

    private Properties prp;
    private static final char CNA = 'a';
    private static final char CNB = 'b';

    /**
     * The Properties object is created before the file is opened, so a missing or unreadable file
     * leaves an empty but usable object and the error is only logged.
     */
    public EthSwtImpl() {
        try {
            prp = new Properties();
            FileInputStream in = new FileInputStream("/var/tmp/aiw/conf_queue_eth_switch");
            prp.load(in);
            in.close();
        } catch (Exception e) {
            getLogger().error(this, e);
        }
    }

    public String getCnaIpAddr(int srvNum) {
        // Server number 1 reads key "enet_a1ip"; the CNB variants use "enet_b" instead.
        return prp.getProperty("enet_a" + srvNum + "ip", "");
    }

    public String getCnbIpAddr(int srvNum) {
        return prp.getProperty("enet_b" + srvNum + "ip", "");
    }

    public String getCnaSnmpGet(int srvNum) {
        return prp.getProperty("enet_a" + srvNum + "getstr", "");
    }

    public String getCnbSnmpGet(int srvNum) {
        return prp.getProperty("enet_b" + srvNum + "getstr", "");
    }

    public String getCnaSnmpSet(int srvNum) {
        return prp.getProperty("enet_a" + srvNum + "setstr", "");
    }

    public String getCnbSnmpSet(int srvNum) {
        return prp.getProperty("enet_b" + srvNum + "setstr", "");
    }

    public void setCnaIpAddr(int srvNum, String ip) {
        // Properties rejects a null value with NullPointerException, so callers must pass a
        // string, even an empty one.
        prp.setProperty("enet_a" + srvNum + "ip", ip);
    }

    public void setCnbIpAddr(int srvNum, String ip) {
        prp.setProperty("enet_b" + srvNum + "ip", ip);
    }

    public void setCnaSnmpGet(int srvNum, String snmpGet) {
        prp.setProperty("enet_a" + srvNum + "getstr", snmpGet);
    }

    public void setCnbSnmpGet(int srvNum, String snmpGet) {
        prp.setProperty("enet_b" + srvNum + "getstr", snmpGet);
    }

    public void setCnaSnmpSet(int srvNum, String snmpSet) {
        prp.setProperty("enet_a" + srvNum + "setstr", snmpSet);
    }

    public void setCnbSnmpSet(int srvNum, String snmpSet) {
        prp.setProperty("enet_b" + srvNum + "setstr", snmpSet);
    }

    /**
     * Writes to the same path the constructor reads. A failure is logged and rethrown as
     * ServerException carrying the original message.
     */
    public void save() throws ServerException {
        try {
            ServerUtil.savePrp(prp, "Queue data for Ethernet switches configuration",
                    "/var/tmp/aiw/conf_queue_eth_switch");
        } catch (Exception e) {
            getLogger().error(this, e);
            throw new ServerException(e.getMessage());
        }
    }
}
