/*
 * Checked exception carrying either a message or an integer error code; constructors not given a
 * code leave getErrorCode() at 0.
 */
package com.jaltatia.si.aiw.interfaceObjects.server;

public class ServerException extends Exception {
   private int errCode;

    public ServerException(int errCode)
    {
        this.errCode = errCode;
    }

    public int getErrorCode() {
        return errCode;
    }

    public ServerException() {}

    public ServerException(String msg)
    {
        super(msg);
    }

}
