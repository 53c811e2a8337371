/*
 * Checked exception carrying only a message, for telnet failures.
 */
package com.jaltatia.si.aiw.util;

public class AiwTelnetException extends Exception  {

   public  AiwTelnetException(String message) {
      super(message);
   }
}
