package com.cyrivex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 encoding and decoding of byte arrays.
 * The encoded text is broken into lines of 76 characters unless the option
 * DONT_BREAK_LINES is given (PropertyCodec splits its single-line text itself).
 */
public final class Base64Codec {

    /** Encoding option: put the whole encoded text on one line. */
    public static final int DONT_BREAK_LINES = 8;

    private static final int MAX_LINE_LENGTH = 76;

    private Base64Codec() {
    }

    public static String encode(byte[] source) {
        return encode(source, 0);
    }

    public static String encode(byte[] source, int options) {
        Base64.Encoder encoder = (options & DONT_BREAK_LINES) != 0
                ? Base64.getEncoder()
                : Base64.getMimeEncoder(MAX_LINE_LENGTH, new byte[]{'\n'});
        return new String(encoder.encode(source), StandardCharsets.US_ASCII);
    }

    /**
     * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
     */
    public static byte[] decode(String s) {
        return Base64.getMimeDecoder().decode(s.getBytes(StandardCharsets.US_ASCII));
    }
}
