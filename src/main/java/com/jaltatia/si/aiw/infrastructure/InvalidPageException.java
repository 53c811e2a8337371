package com.jaltatia.si.aiw.infrastructure;

/** Indicates user made a request that could not be understood
 * by the AIW application.
 */
public class InvalidPageException extends SessionException {
  
  /**
   * Both constructors only pass their arguments through to SessionException.
   */
  public InvalidPageException() {
    super();
  }

  public InvalidPageException(String str) {
    super(str);
  }

}
