package com.huawei.game.gmme.audio.domain.model.text;

/**
 * 词对象类
 */
public class Word {
}
