package com.huawei.hms.support.api.open.im.entity.im.message;

/**
 * Picture formats a link message may carry (JPEG, PNG), told by the first bytes of the data.
 */
public final class LinkMessageImageFormat {
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};

    private LinkMessageImageFormat() {
    }

    public static boolean CheckPicFormat(byte[] data) {
        return startsWith(data, JPEG) || startsWith(data, PNG);
    }

    private static boolean startsWith(byte[] data, byte[] head) {
        if (data.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if (data[i] != head[i]) {
                return false;
            }
        }
        return true;
    }
}
