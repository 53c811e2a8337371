/*
 * Checked exception for multipart parsing failures, carrying one of the parser's error codes.
 */
package com.jaltatia.si.aiw.util;

public class MultipartParserException extends Exception  {

   private int errCode;

   public  MultipartParserException(int errCode) {
      this.errCode = errCode;
   }

   public int getErrorCode()  {
       return errCode;
   }
}
