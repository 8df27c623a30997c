package com.huawei.game.gmme.audio.domain.model.text;

/**
 * AsrStatusResponse
 */
public class AsrStatusResponse extends Response<RealTimeAudioStatus> {
}
