package com.huawei.game.gmme.audio.common;

/**
 * AudioConstants 常量定义
 */
public interface AudioConstants {
    /**
     * audio config
     */
    interface AudioConfig {
        /**
         * contentType
         */
        String CONTENT_TYPE = "application/json";

        /**
         * 音频编码格式
         */
        String ENCODING = "pcm";

        /**
         * 业务场景类型
         */
        String SCENE = "default";

        /**
         * 音频声道数
         */
        Integer CHANNEL_COUNT = 1;

        /**
         * 音频采样率
         */
        Integer SAMPLERATE = 16000;
    }

    /**
     * method
     */
    interface Method {
        /**
         * client.gmme.audio.file.download.apply
         */
        String METHOD_DOWNLOAD_APPLY = "client.gmme.audio.file.download.apply";

        /**
         * client.gmme.audio.file.upload.apply
         */
        String METHOD_UPLOAD_APPLY = "client.gmme.audio.file.upload.apply";
    }
}
