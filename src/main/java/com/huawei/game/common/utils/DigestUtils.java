package com.huawei.game.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * DigestUtils sha256 操作类
 *
 */
public class DigestUtils {
    /*
     *buffer长度
     */
    public static final int STREAM_BUFFER_LENGTH = 1024;

    /*
     * 十六进制表
     */
    public static final char[] DIGITS_LOWER = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Converts <code>length</code> bytes of data starting at <code>offset</code>
     * into lowercase hex characters, written into retCode from <code>outIndex</code>.
     *
     * @param data  原始数组
     * @param offset 起始下标
     * @param length 转换个数
     * @param retCode 返回结果
     * @param outIndex 返回下标
     */
    public static void encodeHex(byte[] data, int offset, final int length, final char[] retCode,
        int outIndex) {
        // Writes two characters per byte into retCode from outIndex; retCode needs at least
        // outIndex + 2 * length free slots.
        for (int i = offset; i < offset + length; i++) {
            // The mask and shift give the high nibble as 0 to 15 even for negative bytes. For
            // example 0xAB (-85) gives 'a', then 'b'.
            retCode[outIndex++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            retCode[outIndex++] = DIGITS_LOWER[0x0F & data[i]];
        }
    }

    /**
     * Converts an array of bytes into an array of characters representing the
     * hexadecimal values of each byte in same order.
     *
     *
     * @param arr
     *            the byte array to convert, not null.
     * @return an array containing the hexadecimal representation of the bytes
     *         in {@code data}.
     * @throws NullPointerException
     *             if the array is {@code null}.
     */
    public static char[] encodeHex(byte[] arr) {
        // Two characters per byte; a 32-byte SHA-256 digest becomes 64 characters.
        final char[] ret = new char[arr.length << 1];

        DigestUtils.encodeHex(arr, 0, arr.length, ret, 0);
        return ret;
    }

    /**
     * getHash
     * 
     * @param file 文件
     * @param algorithm 算法
     * @return 十六进制摘要
     * @throws IOException 读取文件异常
     */
    public static String getHashSha256(File file, String algorithm) throws IOException {
        // Hashes with whatever algorithm name is passed; SHA-256 is not enforced.
        MessageDigest digest = getMessageDigest(file, algorithm);

        return new String(DigestUtils.encodeHex(digest.digest()));
    }

    public static MessageDigest getMessageDigest(File file, String algorithm) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is reported as IllegalArgumentException rather than as
            // IOException.
            throw new IllegalArgumentException(e);
        }

        // The stream is closed when hashing ends, whether it ended normally or by an exception.
        try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file))) {
            return updateDigest(digest, input);
        }

    }

    public static MessageDigest updateDigest(MessageDigest digest, BufferedInputStream input)
        throws IOException {
        int bytesRead;
        final byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
        // read returns -1 only at end of stream; a read of 0 bytes just adds nothing to the
        // digest.
        while ((bytesRead = input.read(buffer, 0, buffer.length)) > -1) {
            digest.update(buffer, 0, bytesRead);
        }

        return digest;
    }
}
