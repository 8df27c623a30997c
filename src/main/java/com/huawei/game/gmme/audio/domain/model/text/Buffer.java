/*
 * Growable byte array that appends raw bytes and big-endian ints and longs;
 * AsrDataRequest.serialize uses it to build a binary frame. Every write appends at count after
 * ensureCapacity has grown the backing array. array() then copies out only the bytes written so
 * far.
 */
package com.huawei.game.gmme.audio.domain.model.text;

import com.huawei.game.common.utils.CollectionUtil;

import java.util.Collections;

/**
 * Buffer
 */
public class Buffer {
    private static final int DEFAULT_CAPACITY = 64;

    private byte[] buffer;

    /**
     * Number of bytes written, which is also the index of the next write; buffer.length is only
     * the capacity.
     */
    private int count = 0;

    public Buffer() {
        this(DEFAULT_CAPACITY);
    }

    public Buffer(int capacity) {
        buffer = new byte[capacity];
    }

    /**
     * Copies the input and counts all of it as written, so later puts append after it.
     */
    public Buffer(byte[] data) {
        buffer = new byte[data.length];
        System.arraycopy(data, 0, buffer, 0, buffer.length);
        count = buffer.length;
    }

    /**
     * Grows only when needed. It doubles the array or, if doubling is still too small, jumps to
     * the exact size. With 64 bytes, count 60 and 100 more bytes, 160 is needed; doubling gives
     * 128, so 160 is used.
     */
    private void ensureCapacity(int capacity) {
        int oldSize = buffer.length;
        if (capacity > oldSize) {
            int newSize = oldSize << 1;
            if (newSize < capacity) {
                newSize = capacity;
            }
            byte[] newBuffer = new byte[newSize];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
        }
    }

    /**
     * byte[]
     *
     * @return byte[]
     */
    public byte[] array() {
        // Returns a copy trimmed to count, so later writes never alter an array already returned.
        byte[] data = new byte[count];
        System.arraycopy(buffer, 0, data, 0, count);
        return data;
    }

    /**
     * putBytes
     *
     * @param byteInfo byteInfo
     */
    public void putBytes(byte[] byteInfo) {
        if (CollectionUtil.isEmpty(Collections.singleton(byteInfo))) {
            return;
        }
        ensureCapacity(count + byteInfo.length);
        System.arraycopy(byteInfo, 0, buffer, count, byteInfo.length);
        count += byteInfo.length;
    }

    /**
     * putInt
     *
     * @param data data
     */
    public void putInt(int data) {
        ensureCapacity(count + Integer.BYTES);
        // Most significant byte first: 0x01020304 is stored as 01 02 03 04.
        buffer[count++] = (byte) (data >>> 24);
        buffer[count++] = (byte) (data >> 16);
        buffer[count++] = (byte) (data >> 8);
        buffer[count++] = (byte) data;
    }

    /**
     * putLong
     *
     * @param data data
     */
    public void putLong(long data) {
        ensureCapacity(count + Long.BYTES);
        // Same big-endian order over eight bytes, highest byte at the lowest index.
        buffer[count++] = (byte) (data >>> 56);
        buffer[count++] = (byte) (data >> 48);
        buffer[count++] = (byte) (data >> 40);
        buffer[count++] = (byte) (data >> 32);
        buffer[count++] = (byte) (data >> 24);
        buffer[count++] = (byte) (data >> 16);
        buffer[count++] = (byte) (data >> 8);
        buffer[count++] = (byte) data;
    }

}
