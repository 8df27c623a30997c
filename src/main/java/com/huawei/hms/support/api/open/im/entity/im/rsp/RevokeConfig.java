/*
 * Mutable pair of integer limits, edit time and retract time, each 0 until set. ConnectionStatus
 * carries one of these.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class RevokeConfig extends JsonBean {
    /**
     * Only stored and returned; no range is checked, so negative values are kept as given.
     */
    private int editTime_;

    private int retractTime_;

    public int getEditTime() {
        return this.editTime_;
    }

    public int getRetractTime() {
        return this.retractTime_;
    }

    public void setEditTime(int editTime) {
        this.editTime_ = editTime;
    }

    public void setRetractTime(int retractTime) {
        this.retractTime_ = retractTime;
    }
}
