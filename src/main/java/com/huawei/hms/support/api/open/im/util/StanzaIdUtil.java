package com.huawei.hms.support.api.open.im.util;

import java.security.SecureRandom;

/**
 * StanzaIdUtil
 *
 */
public class StanzaIdUtil {
    /**
     * Each thread gets its own SecureRandom, so concurrent id generation never shares an instance.
     */
    private static final ThreadLocal<SecureRandom> SECURE_RANDOM = new ThreadLocal<SecureRandom>() {
        @Override
        protected SecureRandom initialValue() {
            return SecureRandomFactory.getSecureRandom();
        }
    };
    /**
     * The table holds 72 characters, with the digits appearing twice.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static final char[] NUMBERS_AND_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static char getPrintableChar(byte b) {
        // map the unsigned byte value onto the array of readable characters
        return NUMBERS_AND_LETTERS[(b & 0xff) % NUMBERS_AND_LETTERS.length];
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    public static String newStanzaId() {
        // Gives 32 random characters followed by the decimal millisecond timestamp.
        return randomString(32) + System.currentTimeMillis();
    }

    /**
     * This method generates returns a random string of readable characters with a designated length
     *
     * @param length the random string length; values below 1 yield null
     * @return String result
     */
    public static String randomString(int length) {
        // Zero or negative lengths return null rather than an empty string.
        if (length < 1) {
            return null;
        }

        byte[] buffer = new byte[length];
        SECURE_RANDOM.get().nextBytes(buffer);

        final char[] characters = new char[length];

        for (int j = 0; j < characters.length; j++) {
            characters[j] = getPrintableChar(buffer[j]);
        }

        return new String(characters);
    }

}
