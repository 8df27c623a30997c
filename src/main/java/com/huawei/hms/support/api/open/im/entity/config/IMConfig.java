/*
 * Holds four integer settings behind read-only getters. No code in the class assigns them, so on a
 * fresh instance each getter returns 0.
 */
package com.huawei.hms.support.api.open.im.entity.config;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class IMConfig extends JsonBean {
    private int maxNumber_;

    private int retractTime_;

    private int editTime_;

    private int onlineBGTime_;

    public int getEditTime() {
        return editTime_;
    }

    public int getMaxNumber() {
        return maxNumber_;
    }

    public int getOnlineBGTime() {
        return onlineBGTime_;
    }

    public int getRetractTime() {
        return retractTime_;
    }
}
