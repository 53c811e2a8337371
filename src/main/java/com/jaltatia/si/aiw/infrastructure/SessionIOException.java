package com.jaltatia.si.aiw.infrastructure;

/**
 *  Exception for the IO session
 *
 */
public class SessionIOException extends SessionException
{
	/**
	 * A SessionException subtype, so existing catch blocks for SessionException also catch it.
	 */
	public SessionIOException()
	{
		super();
	}

	public SessionIOException(String str)
	{
		super(str);
	}
}
