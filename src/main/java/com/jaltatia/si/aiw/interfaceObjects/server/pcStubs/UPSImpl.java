package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;
import com.jaltatia.si.aiw.interfaceObjects.server.UPSInterface;

public class UPSImpl extends InterfaceBase implements UPSInterface {

    /**
     * Returns the IP address of the specified UPS.
     * @param  index - UPS Index
     * @return - IP address of the UPS.
     */
    public String getUPSIPAddr(int index)
    {
        // The same address comes back for any index. Index is not range-checked.
        return "203.0.113.12";
    }
    
    /**
     * Sets the IP address of the specified UPS.
     * @param index - UPS Index
     * @param ipAddress - IP address to be set
     */
    public void setUPSIPAddr(int index, String ipAddress)
    {
        // The value is discarded, so getUPSIPAddr still returns its fixed address afterwards.
        return;
    }

    /**
     * Returns the SNMP Read Community String of the specified UPS.
     * @param  index - UPS Index
     * @return - Community String of the UPS .
     */
    public String getUPSSNMPReadStr(int index)
    {
        // Read and write community getters both return "public" for any index, and the setters do
        // not change that.
        return "public";
    }
    
    /**
     * Sets the SNMP Read Community String of the specified UPS.
     * @param index          - UPS Index
     * @param communityName  - Community String
     */
    public void setUPSSNMPReadStr(int index, String communityName)
    {
        return;
    }

    /**
     * Returns the SNMP Write Community String of the specified UPS.
     * @param  index - UPS Index
     * @return - Write Community String of the UPS .
     */
    public String getUPSSNMPWriteStr(int index)
    {
        return "public";
    }
    
    /**
     * Sets the SNMP Write Community String of the specified UPS.
     * @param index          - UPS Index
     * @param communityName  - Community String
     */
    public void setUPSSNMPWriteStr(int index, String communityName)
    {
        return;
    }
    
    /**
     * Nothing is persisted, so save succeeds without throwing.
     */
    public void save() throws ServerException {
        return;
    }

}
