/*
 * Builds transaction id strings made of 32 random characters followed by the current time in
 * milliseconds. Each thread lazily gets its own SecureRandom through a ThreadLocal. On Android O
 * and later it tries the strong instance first; on older versions, or on any error, it falls back
 * to the default constructor.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class TransactionId {
    /**
     * 72 characters in total; the digits appear twice, so the modulo mapping picks each digit
     * about twice as often as each letter.
     */
    private static final char[] NUMBERS_AND_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static final ThreadLocal<SecureRandom> SECURE_RANDOM = new ThreadLocal<SecureRandom>() {
            protected SecureRandom initialValue() {
                return getSecureRandom();
            }

            private SecureRandom getSecureRandom() {
                SecureRandom secureRandom;
                try {
                    // SecureRandom.getInstanceStrong exists only from API 26, which is Android O,
                    // so older devices must skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        secureRandom = SecureRandom.getInstanceStrong();
                    } else {
                        secureRandom = new SecureRandom();
                    }
                } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                    secureRandom = new SecureRandom();
                } catch (Throwable throwable) {
                    secureRandom = new SecureRandom();
                }
                return secureRandom;
            }
        };

    public static String createTransactionId() {
        byte[] randomBytes = new byte[32];
        // On the first call from a thread, get() runs initialValue and creates that thread's
        // generator.
        SECURE_RANDOM.get().nextBytes(randomBytes);
        char[] result = new char[32];
        for (int i = 0; i < randomBytes.length; i++)
            result[i] = getPrintableChar(randomBytes[i]);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(new String(result));
        // The result is 32 characters followed by the decimal millisecond count, for example 13
        // more digits for present-day times.
        stringBuilder.append(System.currentTimeMillis());
        return stringBuilder.toString();
    }

    private static char getPrintableChar(byte value) {
        // Masking with 0xFF turns the signed byte into the range 0 to 255, so the index is never
        // negative and always falls within the 72-entry array.
        return NUMBERS_AND_LETTERS[(value & 0xFF) % NUMBERS_AND_LETTERS.length];
    }
}
