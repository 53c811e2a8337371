/*
 * Looks up localized error text in the "AIWErrorBundle" resource bundle, by string key or by
 * numeric error code, and logs any lookup failure instead of throwing it to the caller.
 */
package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ErrorFactory
{
  /**
   * Stays null when the bundle cannot be loaded; each lookup then hits a NullPointerException,
   * which is caught and logged.
   */
  private ResourceBundle aiwErrorBundle;
  private AiwLogWriter m_logger;
  
  public ErrorFactory(AiwLogWriter logger)
  {
    m_logger = logger;
    // The one-argument constructor always uses English (US).
    Locale locale = new Locale("en", "US");
    try {
      aiwErrorBundle = ResourceBundle.getBundle("AIWErrorBundle", locale);
    }
    catch (MissingResourceException mre) {
      m_logger.error(this, 
         "Missing Resource Exception", mre);
    }
  }
  
  public ErrorFactory(AiwLogWriter logger, Locale locale)
  {
    m_logger = logger;
    try {
      aiwErrorBundle = ResourceBundle.getBundle("AIWErrorBundle", locale);
    }
    catch (MissingResourceException mre) {
      m_logger.error(this, 
         "Missing Resource Exception", mre);
    }
  }
	
  public String get(String key) {
	  // A missing key or an unloaded bundle yields this empty string.
	  String localized_string = "";
	  try {
		  localized_string = aiwErrorBundle.getString(key);
      }
      catch (NullPointerException npe) {			
        m_logger.error(this, 
        "String not found - null pointer Exception");	
      }
      catch (MissingResourceException mre) {
        m_logger.error(this, 
        "Missing Resource Exception", mre);
      }
      return localized_string;
  }
  
  public String mapError(int val) {
      Integer tmpInteger = new Integer(val);
	  // The code's decimal text is both the key and the fallback, so code 2 looks up "2" and
	  // returns "2" if no entry exists.
	  String localized_string = tmpInteger.toString();
	  try {
	  localized_string = aiwErrorBundle.getString(localized_string);
      }
      catch (NullPointerException npe) {			
        m_logger.error(this, 
        "String not found - null pointer Exception");	
      }
      catch (MissingResourceException mre) {
        m_logger.error(this, 
        "Missing Resource Exception", mre);
      }
      return localized_string;
  }
  
  
}
