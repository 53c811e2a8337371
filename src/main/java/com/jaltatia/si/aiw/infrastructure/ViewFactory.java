/*
 * Creates a page view from a fully qualified class name through its no-argument constructor. Any
 * failure is logged and null is returned, so callers must check for null. This includes a missing
 * class, a failed constructor, or a class that does not implement PageViewInterface.
 */
package com.jaltatia.si.aiw.infrastructure;

import com.jaltatia.si.aiw.util.log.AiwLogWriter;

/**
 * 
 * Creates page views by class name.
 * 
 */
public class ViewFactory {
	private AiwLogWriter m_logger;

	public ViewFactory(AiwLogWriter logger) {
		m_logger = logger;
	}

	public PageViewInterface getView(String name) {
		PageViewInterface intf = null;
		try {
			Class object = Class.forName(name);
			intf = (PageViewInterface) object.newInstance();
		} catch (ClassNotFoundException ex) {
		  m_logger.error(this, "Class Not Found:" + name);
		} catch (InstantiationException ex) {
		  m_logger.error(this, "Instantion Exception:" + name, ex);
		} catch (IllegalAccessException ex) {
			m_logger.error(this, "Instantion Exception:" + name, ex);
		} catch (Exception ex) {
			m_logger.error(this, "Instantion Exception:" + name, ex);
		}

		return intf;
	}

}
