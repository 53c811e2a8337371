/*
 * Declares the voice mail commands an implementation must provide: enable, disable, status query,
 * hardware detection, install, start, stop and hunt group setup. Every command takes two Vectors
 * that collect the passed and failed commands, and most return a boolean. The two constants hold a
 * package name and a class name as plain strings.
 */
package com.jaltatia.si.aiw.interfaceObjects.voiceMail;

import java.util.Vector;

/**
 * This is an interface class for the Voice Mail object.
 */
public interface VoiceMailInterface 
{
	/**
	 * Joined with a dot, this and CHIA_IMPL_CLASS give the name
	 * com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia.ChiaImpl.
	 */
	public static final String CHIA_IMPL_PACKAGE = "com.jaltatia.si.aiw.interfaceObjects.voiceMail.chia";
	public static final String CHIA_IMPL_CLASS = "ChiaImpl";
	
	public boolean runCmd_enableVoiceMail(Vector commandsPassed, Vector commandsFailed);
	
    public boolean runCmd_disableVoiceMail(Vector commandsPassed, Vector commandsFailed);
    
    /**
     * This is the only command that returns an int rather than a boolean; its values are defined
     * by the implementation.
     */
    public int runCmd_getVoiceMailStatus(Vector commandsPassed, Vector commandsFailed);
    
    public boolean runCmd_detectVoiceMailHardware (String targetSlotFilter, Vector commandsPassed, Vector commandsFailed);

    public boolean runCmd_installVoiceMail (Vector commandsPassed, Vector commandsFailed);

    public boolean runCmd_startVoiceMail (Vector commandsPassed, Vector commandsFailed);
    
    public boolean runCmd_stopVoiceMail (Vector commandsPassed, Vector commandsFailed);
    
    public boolean runCmd_setAudixHuntGroupNum(String ext, Vector commandsPassed, Vector commandsFailed);
}
