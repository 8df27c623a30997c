package com.huawei.game.gmme.audio.domain.model.text;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * RealTimeAudioResult
 */
public class RealTimeAudioResult {

    /**
     * Boxed, so it stays null when the message carries no changePosition.
     */
    private Integer changePosition;
    /**
     * With Gson this field is read from either final or isFinal, and it is written under the name
     * final.
     */
    @SerializedName(value = "final", alternate = {
            "isFinal"
    })
    private boolean isFinal;

    /**
     * This field has no annotation, so under Gson's default naming it is read only from the key
     * isPartialFinal.
     */
    private boolean isPartialFinal;

    /**
     * The lists are stored and returned as given, without a copy. Each is null if the message
     * omits it.
     */
    private List<Sentence> sentences;

    private String text;

    private List<Word> words;

    /**
     * Getter for param changePosition.
     *
     * @return Integer
     */
    public Integer getChangePosition() {
        return changePosition;
    }

    /**
     * Getter for param sentences.
     *
     * @return List<Sentence>
     */
    public List<Sentence> getSentences() {
        return sentences;
    }

    /**
     * Getter for param text.
     *
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * Getter for param words.
     *
     * @return List<Word>
     */
    public List<Word> getWords() {
        return words;
    }

    /**
     * Getter for param isFinal.
     *
     * @return boolean
     */
    public boolean isFinal() {
        return isFinal;
    }

    /**
     * Getter for param isPartialFinal.
     *
     * @return boolean
     */
    public boolean isPartialFinal() {
        return isPartialFinal;
    }

    /**
     * Setter for param changePosition.
     *
     * @param changePosition changePosition
     */
    public void setChangePosition(Integer changePosition) {
        this.changePosition = changePosition;
    }

    /**
     * Setter for param isFinal.
     *
     * @param isFinal isFinal
     */
    public void setFinal(boolean isFinal) {
        // Sets the field read from final or isFinal.
        this.isFinal = isFinal;
    }

    /**
     * Setter for param isPartialFinal.
     *
     * @param isPartialFinal isPartialFinal
     */
    public void setPartialFinal(boolean isPartialFinal) {
        this.isPartialFinal = isPartialFinal;
    }

    /**
     * Setter for param sentences.
     *
     * @param sentences sentences
     */
    public void setSentences(List<Sentence> sentences) {
        this.sentences = sentences;
    }

    /**
     * Setter for param text.
     *
     * @param text text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Setter for param words.
     *
     * @param words words
     */
    public void setWords(List<Word> words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return "RealTimeAudioResult(isPartialFinal=" + this.isPartialFinal() + ", text=" + this.getText() + ", isFinal=" + this.isFinal() +
                ", changePosition=" + this.getChangePosition() + ", sentences=" + this.getSentences() + ", words=" + this.getWords() + ")";
    }
}
