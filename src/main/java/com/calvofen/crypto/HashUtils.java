package com.calvofen.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes used to name cache files.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /**
     * The MD5 digest of the text as 32 lower-case hex digits.
     */
    public static String hash(final String text) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            final StringBuilder buf = new StringBuilder();
            for (final byte b : digest) {
                buf.append(String.format("%02x", b & 0xff));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
