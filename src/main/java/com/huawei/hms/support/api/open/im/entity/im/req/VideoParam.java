/*
 * Holds a video message body: the video URI, the duration, and a local path to a preview
 * thumbnail. It can be created empty and filled through the setters, or built in one step through
 * the three-argument constructor.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 功能描述:视频消息body类 用于发送视频时传递参数
 *
 */
public class VideoParam extends JsonBean {
	/**
	 * 视频 uri
	 */
	private String videoUri_;
	
	/**
	 * 视频预览缩略图本地路径
	 */
	private String thumbLocalUri_;
	
	/**
	 * 媒体时长 
	 */
	private int duration_;

	public VideoParam() {
	}
	
	/**
	 * 构造函数
	 * @param videoUri 视频 uri
	 * @param duration 媒体时长
	 * @param thumbLocalUri 视频预览缩略图本地路径
	 */
	public VideoParam(String videoUri, int duration, String thumbLocalUri) {
		// The constructor's parameter order is videoUri, duration, thumbLocalUri, so callers must
		// pass duration second rather than following the field order.
		this.videoUri_ = videoUri;
		this.duration_ = duration;
		this.thumbLocalUri_ = thumbLocalUri;
	}

	public int getDuration() {
		return duration_;
	}

	public String getThumbLocalUri() {
		return thumbLocalUri_;
	}

	public String getVideoUri() {
		return videoUri_;
	}

	public void setDuration(int duration_) {
		this.duration_ = duration_;
	}

	public void setThumbLocalUri(String thumbLocalUri_) {
		this.thumbLocalUri_ = thumbLocalUri_;
	}

	public void setVideoUri(String videoUri_) {
		this.videoUri_ = videoUri_;
	}

}
