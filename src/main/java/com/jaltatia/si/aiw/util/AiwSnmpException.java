/*
 * Checked exception carrying only a message, for SNMP failures.
 */
package com.jaltatia.si.aiw.util;

public class AiwSnmpException extends Exception  {

   public  AiwSnmpException(String message) {
      super(message);
   }
}
