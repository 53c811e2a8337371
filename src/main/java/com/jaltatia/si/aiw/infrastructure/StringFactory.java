package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides a method to access strings from the AIWStringBundle.properties.
 *
 */
public class StringFactory
{
  private ResourceBundle aiwStringBundle;
  private AiwLogWriter m_logger;

  // Convenience constructor that always uses the US locale
  public StringFactory(AiwLogWriter logger)
  {

    // The logger must be set before the bundle load, because a failed load is logged through it.
    m_logger = logger;
    Locale loc2 = new Locale("en","US");

    try
    {
      aiwStringBundle = ResourceBundle.getBundle("AIWStringBundle", loc2);
    }
    catch (MissingResourceException mre)
    {
        // On failure aiwStringBundle stays null, and every later get() logs and returns "".
        m_logger.error(this, "Missing Resource Exception", mre);
      
    }

   }

  // Constructor allows the retrieval of a specifically localized string table
  public StringFactory(AiwLogWriter logger, Locale locale)
  {
    m_logger = logger;
    try
    {
      // getBundle falls back from the given locale to the default locale and then to the base
      // bundle before it throws.
      aiwStringBundle = ResourceBundle.getBundle("AIWStringBundle", locale);
    }
    catch (MissingResourceException mre)
    {
        m_logger.error(this, "Missing Resource Exception", mre);
    }
  }


  /**
   * Never throws for a missing bundle or key; it logs the problem and returns "".
   */
  public String get(String key)
  {
    String localized_string = "";
    try
    {
      localized_string = aiwStringBundle.getString(key);
    }
    catch (NullPointerException npe)
    {
      // thrown for a null key or when the bundle could not be loaded
      m_logger.error(this, "String not found - null pointer Exception");
    }
    catch (MissingResourceException mre)
    {
        m_logger.error(this, "Missing Resource Exception on key='" + key + "' :", mre);
      localized_string = "";

    }
    return localized_string;
  }
}
