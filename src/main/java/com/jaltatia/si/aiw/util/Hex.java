package com.jaltatia.si.aiw.util;

public class Hex {

	// Takes a hex string as parameter, returns it as a decimal integer.
	public static int toDecimal(String hexString) {
		// 0x & decode() works better than parseInt() for parsing hexadecimal.
		String s = "0x"+hexString;
		// Integer.decode returns a nonprimitive type.
		Integer i = Integer.decode(s);
		return i.intValue();
	}

	// Takes a decimal integer as parameter, returns a hexadecimal string.
	public static String toHexString(int number) {
		StringBuffer hex = new StringBuffer(Integer.toHexString(number));

		while (hex.length() % 2 != 0) {
			hex.insert(0,0);
		}
		return hex.toString();
	}

	// Returns a hex string zero-padded to a multiple of four digits.
	public static String toHexStringFour(int number) {
		StringBuffer hex = new StringBuffer(Integer.toHexString(number));

		while (hex.length() % 4 != 0) {
			hex.insert(0,0);
		}
		return hex.toString();
	}
}
