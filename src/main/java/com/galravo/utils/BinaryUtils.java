package com.galravo.utils;

/**
 * Binary data carried as SMS text: two hexadecimal digits per byte.
 */
public final class BinaryUtils {

	private BinaryUtils() {
	}

	/**
	 * "0aFF" gives {0x0a, (byte) 0xff}. Whitespace is skipped; an odd count or another character
	 * throws IllegalArgumentException.
	 */
	public static byte[] toBytes(char[] chars) {
		StringBuilder hex = new StringBuilder(chars.length);
		for (char c : chars) {
			if (!Character.isWhitespace(c)) {
				hex.append(c);
			}
		}
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("Odd number of hex digits");
		}
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
			}
			result[i] = (byte) ((hi << 4) | lo);
		}
		return result;
	}
}
