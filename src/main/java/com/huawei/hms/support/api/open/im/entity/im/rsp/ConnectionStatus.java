/*
 * Holds a connection status reply: a token-invalid flag, an integer status, offline details and
 * revoke settings. Only the revoke settings have a setter.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class ConnectionStatus extends JsonBean {
    /**
     * False until filled from outside this class, since no setter exists for it.
     */
    private boolean isTokenInvalid_;

    private int status_;

    private OfflineInfo offlineInfo_;

    private RevokeConfig revokeConfig_;

    public OfflineInfo getOfflineInfo() {
        return this.offlineInfo_;
    }

    public RevokeConfig getRevokeConfig() {
        return this.revokeConfig_;
    }

    public int getStatus() {
        return this.status_;
    }

    public boolean isTokenInvalid() {
        return this.isTokenInvalid_;
    }

    public void setRevokeConfig(RevokeConfig revokeConfig) {
        this.revokeConfig_ = revokeConfig;
    }
}
