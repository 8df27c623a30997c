package com.huawei.game.gmme.audio.domain.model.text;

import java.nio.charset.StandardCharsets;

/**
 * AsrDataRequest
 */
public class AsrDataRequest {
    private String command;

    private byte[] data;

    private long seqNo;

    /**
     * Setter for param command.
     *
     * @param command command
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Setter for param data.
     *
     * @param data data
     */
    public void setData(byte[] data) {
        // The array is copied on the way in and on the way out, so later changes to the caller's
        // frame do not alter the request.
        this.data = data == null ? null : data.clone();
    }

    /**
     * Setter for param seqNo.
     *
     * @param seqNo seqNo
     */
    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * Getter for param command.
     *
     * @return command
     */
    public String getCommand() {
        return command;
    }

    /**
     * getData
     *
     * @return byte[]
     */
    public byte[] getData() {
        return data == null ? null : data.clone();
    }

    /**
     * Getter for param SeqNo.
     *
     * @return long
     */
    public long getSeqNo() {
        return seqNo;
    }

    /**
     * serialize
     *
     * @return byte[]
     */
    public byte[] serialize() {
        // Returns null when command or data is unset; nothing is encoded in that case.
        if (command == null || data == null) {
            return null;
        }
        // Layout, big-endian: tag 1, command length, UTF-8 command; tag 2, 8-byte seqNo; tag 3,
        // data length, data. For DATA with 1280 bytes: 4+4+4 + 4+8 + 4+4+1280 = 1312 bytes.
        Buffer buffer = new Buffer();

        buffer.putInt(1);
        byte[] commandBytes = command.getBytes(StandardCharsets.UTF_8);
        buffer.putInt(commandBytes.length);
        buffer.putBytes(commandBytes);

        buffer.putInt(2);
        buffer.putLong(seqNo);

        buffer.putInt(3);
        buffer.putInt(data.length);
        buffer.putBytes(data);
        return buffer.array();
    }
}
