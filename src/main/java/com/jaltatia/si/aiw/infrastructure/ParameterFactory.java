package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

public class ParameterFactory
{

	private ResourceBundle aiwParameterBundle;
	private AiwLogWriter logger = null;

	/**
	 * Leaves both the bundle and the logger null; get and the other lookups need one of the other
	 * constructors or setCustomBundle first.
	 */
	public ParameterFactory()
	{}

	public ParameterFactory(String baseName, AiwLogWriter logger)
	{
		this.logger = logger;

		// Always en_US; ResourceBundle falls back to the base bundle when no en_US file exists.
		Locale locale = new Locale("en", "US");
		try
		{
			aiwParameterBundle = ResourceBundle.getBundle(baseName, locale);
		}
		catch(MissingResourceException e)
		{
			// The bundle stays null, so every later get logs and returns null.
			logger.error(this, "Missing resource exception");
            // Tell them the resource has gone missing but don't fail the instantiation
		}
	}

	public ParameterFactory(String baseName, Locale locale, AiwLogWriter logger)
	{
		this.logger = logger;
		try
		{
			aiwParameterBundle = ResourceBundle.getBundle(baseName, locale);
		}
		catch(MissingResourceException e)
		{
			logger.error(this, "Missing resource exception, Bundle does not exist.");
            // Tell them the resource has gone missing but don't fail the instantiation
		}
	}

	public void setCustomBundle(String baseName, AiwLogWriter logger) throws MissingResourceException
	{
		this.logger = logger;
		Locale locale = new Locale("en", "US");

		try 
		{
			aiwParameterBundle = ResourceBundle.getBundle(baseName, locale);
		}
		catch(MissingResourceException e)
		{
			logger.error(this, "Missing resource exception");
			// Unlike the constructors this rethrows; the previous bundle is kept, but the logger
			// has already been replaced.
			throw e;
		}
	}

	/**
	 * Returns the key for String
	 *
	 * @param key String key to the paramater for internationalization
	 */

	public String get(String key)
	{
		// Returns null for a missing key or a missing bundle instead of throwing.
		String localized_string = null;

		try
		{
			localized_string = aiwParameterBundle.getString(key);
		}
		catch(NullPointerException e)
		{
			logger.error(this, "String for key '" + key + "' not found!");
		}
		catch(MissingResourceException e)
		{
			logger.error(this, "Missing Resource - ", e);
			logger.error(this, "Missing Resource: '" + key + "'!");
		}

		return localized_string;
	}

	protected Vector getPropertyNamesStartingWith(String aStartsWithString)
	{
		Enumeration propEnum = null;
		String propName = null;

		Vector selectedProps = new Vector();
		
		try
		{
			// Works only with a properties-file bundle. The match ignores case and has no trailing
			// dot, so "COR.TIME" also selects "COR.TIMEVAR.x".
			propEnum = ((PropertyResourceBundle)aiwParameterBundle).getKeys();
			while (propEnum.hasMoreElements())
			{
				propName = (String)propEnum.nextElement();
				if(propName.toLowerCase().startsWith(aStartsWithString.toLowerCase()))
				{
					selectedProps.add(propName);
				}
			}
		}
		catch(NullPointerException e)
		{
			logger.error(this, "getPropertyNamesStartingWith(): Enumeration of properties failed!");
		}

		return selectedProps;
	}

	// return the distinct positive numbers found in the property names.
	//  * aTypeString is the prop file number enum (i.e. TIMEVAR)
	//  * aPart is the zero-based index of the dot-separated part to return.
	//  * Expecting the property name to be COR.aTypeString.your.number.values
	public Vector getPropertyNumbers(String aTypeString, int aPart)
	{
		Vector numbers = new Vector();
		String prop = null;
		String number = null;

		// Get all the props that start with COR.type
		Vector props = getPropertyNamesStartingWith("COR." + aTypeString);

		// Loop through the props and take the requested part of each name.
		// Save them into a vector, skipping the duplicates.
		for(Enumeration p = props.elements(); p.hasMoreElements(); )
		{
			prop = p.nextElement().toString();
			// Splits on dots and takes part aPart; for "COR.TIMEVAR.5.2" with aPart 2 the result
			// is "5". A name with too few parts throws an ArrayIndexOutOfBoundsException that is
			// not caught here.
			number = prop.split("\\.")[aPart];
			try
			{
				if(Integer.parseInt(number) > 0)
				{
					// Duplicates are compared as strings, so "5" and "05" are both kept; order
					// follows the bundle's key enumeration.
					if(!numbers.contains(number))
						numbers.add(number);
				}
				else
				{
					logger.error(this, "getPropertyNumbers(): '" + number + "' is negative! Ignoring.");
				}
			}
			catch(NumberFormatException aNFE)
			{
				// The requested part is not a number; log it and skip this property.
				logger.debug(this, "getPropertyNumbers(): '" + number + "' is not a number! SHOULD NOT GET THIS CONDITION. Ignoring.");
			}
		}
		
		return numbers;
	}
}
