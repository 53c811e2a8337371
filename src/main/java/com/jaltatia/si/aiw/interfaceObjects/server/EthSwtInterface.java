/*
 * Declares paired CNA and CNB accessors, indexed by server number, for each switch's IP address
 * and its SNMP get and set strings. save() persists the settings and may throw ServerException.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

/*
 * Access to the queued configuration of the CNA and CNB Ethernet switches.
 */
public interface EthSwtInterface {

    public String getCnaIpAddr(int srvNum);
    public String getCnbIpAddr(int srvNum);

    public String getCnaSnmpGet(int srvNum);
    public String getCnbSnmpGet(int srvNum);

    public String getCnaSnmpSet(int srvNum);
    public String getCnbSnmpSet(int srvNum);

    public void setCnaIpAddr(int srvNum, String ip);
    public void setCnbIpAddr(int srvNum, String ip);

    public void setCnaSnmpGet(int srvNum, String snmpGet);
    public void setCnbSnmpGet(int srvNum, String snmpGet);

    public void setCnaSnmpSet(int srvNum, String snmpSet);
    public void setCnbSnmpSet(int srvNum, String snmpSet);

    public void save() throws ServerException;
}
