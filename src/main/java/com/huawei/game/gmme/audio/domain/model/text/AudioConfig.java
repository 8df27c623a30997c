package com.huawei.game.gmme.audio.domain.model.text;

/**
 * AudioConfig
 */
public class AudioConfig {

    /**
     * Audio format and recognition options sent inside START. Boxed fields stay null until set,
     * and the boolean switches default to false.
     */
    private Integer bitDepth;

    /**
     * Defaults to one channel. The session sets it from CHANNEL_COUNT, which is also 1.
     */
    private Integer channelCount = 1;

    /**
     * The session does not set any of these switches, so they stay false unless another caller
     * sets them.
     */
    private boolean enableChannelRecognition;

    private boolean enableProfanityFilter;

    private boolean enablePunctuation;

    private boolean enableSentenceTimeOffset;

    private boolean enableWordTimeOffset;

    /**
     * The session fills encoding, language code, sample rate and scene. bitDepth and metadata are
     * left null.
     */
    private String encoding;

    /**
     * Taken from VoiceParam on each START. Null or format is not checked here.
     */
    private String languageCode;

    /**
     * Optional silence-detection settings. The session does not set them.
     */
    private RecognitionMetadata metadata;

    /**
     * Samples per second; the session sends 16000.
     */
    private Integer sampleRate;

    private String scene;

    /**
     * Getter for param bitDepth.
     *
     * @return integer
     */
    public Integer getBitDepth() {
        return bitDepth;
    }

    /**
     * Getter for param channelCount.
     *
     * @return Integer
     */
    public Integer getChannelCount() {
        return channelCount;
    }

    /**
     * Getter for param enableChannelRecognition.
     *
     * @return boolean
     */
    public boolean isEnableChannelRecognition() {
        return enableChannelRecognition;
    }

    /**
     * Getter for param enableProfanityFilter.
     *
     * @return boolean
     */
    public boolean isEnableProfanityFilter() {
        return enableProfanityFilter;
    }

    /**
     * Getter for param enablePunctuation.
     *
     * @return boolean
     */
    public boolean isEnablePunctuation() {
        return enablePunctuation;
    }

    /**
     * Getter for param enableSentenceTimeOffset.
     *
     * @return boolean
     */
    public boolean isEnableSentenceTimeOffset() {
        return enableSentenceTimeOffset;
    }

    /**
     * Getter for param enableWordTimeOffset.
     *
     * @return boolean
     */
    public boolean isEnableWordTimeOffset() {
        return enableWordTimeOffset;
    }

    /**
     * Getter for param encoding.
     *
     * @return String
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Getter for param languageCode.
     *
     * @return String
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Getter for param metadata.
     *
     * @return RecognitionMetadata
     */
    public RecognitionMetadata getMetadata() {
        return metadata;
    }

    /**
     * Getter for param sampleRate.
     *
     * @return Integer
     */
    public Integer getSampleRate() {
        return sampleRate;
    }

    /**
     * Getter for param scene.
     *
     * @return String
     */
    public String getScene() {
        return scene;
    }

    /**
     * Setter for param bitDepth.
     *
     * @param bitDepth bitDepth
     */
    public void setBitDepth(Integer bitDepth) {
        this.bitDepth = bitDepth;
    }

    /**
     * Setter for param channelCount.
     *
     * @param channelCount channelCount
     */
    public void setChannelCount(Integer channelCount) {
        // Accepts null, which replaces the default of 1.
        this.channelCount = channelCount;
    }

    /**
     * Setter for param enableChannelRecognition.
     *
     * @param enableChannelRecognition enableChannelRecognition
     */
    public void setEnableChannelRecognition(boolean enableChannelRecognition) {
        this.enableChannelRecognition = enableChannelRecognition;
    }

    /**
     * Setter for param enableProfanityFilter.
     *
     * @param enableProfanityFilter enableProfanityFilter
     */
    public void setEnableProfanityFilter(boolean enableProfanityFilter) {
        this.enableProfanityFilter = enableProfanityFilter;
    }

    /**
     * Setter for param enablePunctuation.
     *
     * @param enablePunctuation enablePunctuation
     */
    public void setEnablePunctuation(boolean enablePunctuation) {
        this.enablePunctuation = enablePunctuation;
    }

    /**
     * Setter for param enableSentenceTimeOffset.
     *
     * @param enableSentenceTimeOffset enableSentenceTimeOffset
     */
    public void setEnableSentenceTimeOffset(boolean enableSentenceTimeOffset) {
        this.enableSentenceTimeOffset = enableSentenceTimeOffset;
    }

    /**
     * Setter for param enableWordTimeOffset.
     *
     * @param enableWordTimeOffset enableWordTimeOffset
     */
    public void setEnableWordTimeOffset(boolean enableWordTimeOffset) {
        this.enableWordTimeOffset = enableWordTimeOffset;
    }

    /**
     * Setter for param encoding.
     *
     * @param encoding encoding
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Setter for param languageCode.
     *
     * @param languageCode languageCode
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Setter for param metadata.
     *
     * @param metadata metadata
     */
    public void setMetadata(RecognitionMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Setter for param sampleRate.
     *
     * @param sampleRate sampleRate
     */
    public void setSampleRate(Integer sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Setter for param scene.
     *
     * @param scene scene
     */
    public void setScene(String scene) {
        this.scene = scene;
    }
}
