package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.infrastructure.SessionManager;
import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.InstallInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.Release;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

/**
 * Implementation of the InstallInterface interface.
 */
public class InstallImpl extends InterfaceBase
implements InstallInterface, ServerConstants {
	
	
	 /**
	 * this method is used to Set config.V2 column &
	 * set CONFIG.V2 upgrade_target 
	 * 	@param flag 
	 */
	 public void setAudixValue ( boolean flag )
	 throws ServerException {} // setAudixValue
	 
     

    /**
 	 *  Do the real work of installing the upgrade to this media server
 	 */
    public void commit ( Release release, ProgressBase progressBase ,
    		             SessionManager sessMgr)
    	throws ServerException {
    } // commit

    
    /**
	* Reboot the Media Server.
    */
    public void reboot() throws ServerException {} // reboot
    

    /**
    * Make the installation permanent.
    */
    public void makeInstallPermanent() throws ServerException {} // makeinstallPermanent
    
    
    /**
     * Like every method here, this ignores its arguments and neither acts nor throws. commit,
     * reboot and makeInstallPermanent always return normally.
     */
    public void setEcsConfKey(String ecsFN, String ecsSR) throws ServerException {} // setEcsConfKey
	
} // InstallImpl
