/* Stand-in for the maker's logging framework (com.jaltatia.flw), which cannot be had: only the members the wizard calls. */
package com.jaltatia.flw.util;

public class ClassUtils {
	/** The class name without its package. */
	public static String getUnqualifiedClassName(Class c) {
		String name = c.getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
