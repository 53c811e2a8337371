package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.infrastructure.ProgressBase;
import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.ConfigInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerException;

/**
 * This class implements the ConfigInterface interface.
 * It is used as the config object for the ServerSession class.
 */
public class ConfigImpl extends InterfaceBase
implements ConfigInterface, ServerConstants {

	 /**
     *  Init is used to make sure all interface constructors have been called.
     */
    public void init ( String platform ) throws ServerException {} // init
    
    /**
     *  Commit is used get the final ok to commit migration data to media server.
     */
    public void commit(ProgressBase progressBase, String platform)
    throws ServerException {} // commit
    
	/**
	 * Copy the server configuration.
	 */
	public void copySrvConfig(String srvNum, String dupNum, String thisIP,
							  String otherIP, String mask, boolean needActive, boolean needAlias)
	throws ServerException {}
    
}
