package com.jaltatia.si.aiw.infrastructure;

/**
 *  Base Exception for the Session
 *
 */
public class SessionException extends Exception
{
	/**
	 * Checked base for SessionIOException and SessionTimedOutException; catching it catches both.
	 */
	public SessionException()
	{
		super();
	}

	public SessionException(String str)
	{
		super(str);
	}
}
