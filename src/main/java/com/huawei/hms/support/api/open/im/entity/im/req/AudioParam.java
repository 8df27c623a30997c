/*
 * Holds the URI and duration of a voice message as a mutable bean over JsonBean. It can be built
 * empty and filled through the setters, or built in one step through the two-argument constructor.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 功  能描述:语音消息body类 用于发送语音消息时传递参数
 *
 */
public class AudioParam extends JsonBean {
	/**
	 * 音频uri
	 */
	private String audioUri_;
	
	/**
	 * 语音时长 
	 */
	private int duration_;

	/**
	 * Leaves the URI null and the duration 0 until the setters run.
	 */
	public AudioParam() {
	}
	
	public AudioParam(String audioUri_, int duration_) {
		this.audioUri_ = audioUri_;
		this.duration_ = duration_;
	}

	public String getAudioUri() {
		return audioUri_;
	}

	public int getDuration() {
		return duration_;
	}

	public void setAudioUri(String audioUri) {
		this.audioUri_ = audioUri;
	}

	public void setDuration(int duration) {
		this.duration_ = duration;
	}

}
