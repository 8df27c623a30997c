package com.huawei.game.gmme.audio.domain.model.text;

/**
 * 句子对象类
 */
public class Sentence {
}
