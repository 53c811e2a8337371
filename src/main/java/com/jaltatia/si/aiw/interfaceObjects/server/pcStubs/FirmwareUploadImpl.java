/*
 * Each of the three file operations returns the file name it is given unchanged and touches no
 * file, so passing "fw.tar" through all three still yields "fw.tar".
 */
package com.jaltatia.si.aiw.interfaceObjects.server.pcStubs;

import com.jaltatia.si.aiw.interfaceObjects.InterfaceBase;
import com.jaltatia.si.aiw.interfaceObjects.server.FirmwareUploadInterface;
import com.jaltatia.si.aiw.interfaceObjects.server.ServerConstants;

public class FirmwareUploadImpl extends InterfaceBase
implements FirmwareUploadInterface, ServerConstants {

	/**
	 * Public and mutable; no method here reads it.
	 */
	public String m_systemName = "real-media-server";
	

    public String unzip(String tarFilename) {
    	return tarFilename;
    }

    	
    public String tar(String tarFilename) {
    	return tarFilename;
    }
    	
    	
    public String mvToTftpboot(String firmwaretarFile) {
    	return firmwaretarFile;
    }
    
}
