/*
 * Serializes Properties into a checksummed text form and back. encodeProperties writes key=value
 * text, Base64-encodes it twice and splits it into numbered lines, then adds a line count and an
 * MD5 checksum. decodeProperties takes Properties holding those keys, rejoins the lines, verifies
 * the checksum and reverses both encodings. The encoder's string becomes decoder input once loaded
 * into Properties, for instance with stringToProperties. The remaining helpers convert plain
 * Properties to and from text or delegate to PropertyCodec.
 */
package com.cyrivex;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Properties;

public final class PropertiesCodec {
	/*
	 * Encodes properties as twice Base64-encoded text split into numbered
	 * lines (key01, key02, ...), with the encoded line count under key0 and
	 * the encoded MD5 checksum of the lines under key00.
	 */
	private static final int maxLineLength = 63;

	private static String lineSeparator = "\r\n";

	private static final char paddingChar = 61; // '='

	private static final char paddingReplacement = 46; // '.'

	private static final String countKey = "key0";

	/**
	 * This is the same text as countKey, so line keys are key01, key02 and so on, with the tenth
	 * line at key010. Numbering from 1 keeps them apart from key0 and key00.
	 */
	private static final String lineKeyPrefix = "key0";

	private static final String checksumKey = "key00";

	/**
	 * Returns lower-case hex with two digits per byte; for example, byte -1 gives ff and byte 10
	 * gives 0a. On any failure it returns the exception text instead of throwing.
	 */
	private static final String digestHex(byte[] message, String digestAlgorithm) {

		StringBuffer hex = new StringBuffer("");

		byte[] hash = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
			messageDigest.update(message);
			hash = messageDigest.digest();

			for (int i = 0; i < hash.length; i++) {
				// unsigned byte value 0..255
				int b = ((int)hash[i]) & 0xff;

				String hs = Integer.toHexString(b);

				if (hs.length() == 1) {

					hex.append("0");
				}
				hex.append(hs.toLowerCase());
			}
		} catch (Exception e) {
			hex = new StringBuffer(e.toString());
		}

		return hex.toString();
	}

	public static final Properties stringToProperties(String s) {

		final Properties properties = new Properties();

		try {
			properties.load(
					new ByteArrayInputStream(s.getBytes()));
		} catch (Exception e) {
			// Any load failure becomes an unchecked exception carrying the original message.
			throw new RuntimeException("cnvStToPr => [" + e.getMessage() + "]");
		}
		return properties;
	}

	public static final String propertiesToString(Properties properties) {

		StringBuffer sb = new StringBuffer("");

		// Order follows the Properties enumeration, and keys and values are written as they are.
		Enumeration e = properties.propertyNames();

		while (e.hasMoreElements()) {

			String k = (String) e.nextElement();

			sb.append(k).append("=").append(properties.getProperty(k)).append(PropertiesCodec.lineSeparator);
		}
		return sb.toString();
	}

	public static final String encodeProperties(Properties properties) {

		// Empty input gives an empty string. That string has no count key, so decodeProperties
		// would reject it once loaded.
		if (properties.size() == 0) {

			return "";
		}

		String r = "";

		StringBuffer sb = new StringBuffer("");

		Enumeration e = properties.propertyNames();

		while (e.hasMoreElements()) {

			String k = (String) e.nextElement();

			sb.append(k).append("=").append(properties.getProperty(k)).append(PropertiesCodec.lineSeparator);
		}

		r = sb.toString();

		String b = new String(Base64Codec.encode(r.getBytes(),
			8));
		String e64 = Base64Codec.encode(b
				.getBytes(), 8);
		// The '=' padding becomes '.' before checksumming and splitting.
		String h = e64.replace(paddingChar,
			paddingReplacement);

		sb = new StringBuffer("");

		int lineCount = 0;

		// The checksum covers the whole joined text, which decodeProperties rebuilds by
		// concatenating the lines.
		String checksumHex = PropertiesCodec.digestHex(h.getBytes(),
			"MD5");

		// Example: 130 characters give lines of 63, 63 and 4 with a count of 3, and exactly 126
		// characters give two full lines. The last line gets no separator.
		while (h.length() > PropertiesCodec.maxLineLength) {

			lineCount++;

			sb.append(PropertiesCodec.lineKeyPrefix).append(lineCount).append("=")
					.append(h.substring(0, PropertiesCodec.maxLineLength)).append(PropertiesCodec.lineSeparator);

			h = h.substring(PropertiesCodec.maxLineLength);
		}

		if (h.length() > 0) {

			lineCount++;

			sb.append(PropertiesCodec.lineKeyPrefix).append(lineCount).append("=").append(h);
		}

		// The checksum is inserted at position 0 first and the count after it, so the count line
		// ends up first and the checksum line second.
		sb.insert(0,
				(PropertiesCodec.checksumKey + "=")
						+ Base64Codec.encode(checksumHex.getBytes())
								.replace(paddingChar, paddingReplacement)
						+ PropertiesCodec.lineSeparator);

		sb.insert(0, (PropertiesCodec.countKey + "=")
				+ Base64Codec.encode(String.valueOf(lineCount).getBytes())
						.replace(paddingChar, paddingReplacement)
				+ PropertiesCodec.lineSeparator);

		return sb.toString();
	}

	public static final Properties packProperties(Properties pp) {
		return PropertyCodec.parseProperties(
			PropertyCodec.encode(pp));
	}

	public static final Properties decodeProperties(Properties properties) {

		String hs = "";
		String hv = "";
		String chv = "";
		String intLen = "";
		String chk = "";
		String s = "";

		hs = PropertiesCodec.countKey;
		hv = properties.getProperty(hs);

		if (hv == null || "".equals(hv.trim())) {

			throw new RuntimeException("dcPrp.lns => [" + hs + "] missing");
		}
		else {
			intLen = hv.trim();

			// The count is stored Base64-encoded with '.' padding. A non-numeric value makes
			// parseInt throw NumberFormatException.
			int len = Integer.parseInt(new String(Base64Codec.decode(intLen.replace(paddingReplacement,
				paddingChar))));

			hs = PropertiesCodec.checksumKey;
			hv = properties.getProperty(hs);

			if (hv == null || "".equals(hv.trim())) {

				throw new RuntimeException("dcPrp.md => [" + hs + "] missing");
			}
			else {
				chv = hv.trim();

				chk = new String(Base64Codec.decode(chv.replace(paddingReplacement,
					paddingChar)));

				s = "";

				for (int j = 1; j <= len; j++) {

					hs = PropertiesCodec.lineKeyPrefix + j;

					hv = properties.getProperty(hs);

					if (hv == null) {

						throw new RuntimeException("dcPrp.txtLne => [" + hs + "] missing");
					}

					// Line values are trimmed before joining, just as the count and checksum are
					// trimmed.
					s += hv.trim();
				}

				String calc = PropertiesCodec.digestHex(s.getBytes(),
					"MD5");

				// A missing or altered line changes the digest and fails here, before any
				// decoding.
				if (!chk.equals(calc)) {

					throw new RuntimeException("dcPrp.calc nomtch => [" + chk + "][" + calc + "]");
				}
				// Undoes the two Base64 layers in reverse order. intLen is reused to hold the
				// once-decoded text.
				intLen = new String(Base64Codec.decode(s.replace(paddingReplacement,
					paddingChar)));

				s = new String(Base64Codec.decode(intLen));

				return PropertyCodec.parseProperties(s);
			}
		}
	}

	private static Properties unpackProperties(String intLen) {

		return PropertyCodec.decode(
			PropertyCodec.parseProperties(intLen));
	}

	private static void initialize() {
	}
}
