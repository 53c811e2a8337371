/*
 * Abstract base that shares one AiwLogWriter with subclasses; it is null until setLogger is
 * called.
 */
package com.jaltatia.si.aiw.interfaceObjects;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

public abstract class InterfaceBase  
{
	protected AiwLogWriter m_logger;
	
	public AiwLogWriter getLogger() 
	{
		return m_logger;
	}
	
	public void setLogger(AiwLogWriter logger) 
	{
		this.m_logger = logger;
	}
}
