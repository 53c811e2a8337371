/*
 * Marks a timed-out session; callers can catch it as any SessionException.
 */
package com.jaltatia.si.aiw.infrastructure;

/**
 *  Exception for timed out sessions
 *
 */
public class SessionTimedOutException extends SessionException
{
	public SessionTimedOutException()
	{
		super();
	}

	public SessionTimedOutException(String str)
	{
		super(str);
	}
}
