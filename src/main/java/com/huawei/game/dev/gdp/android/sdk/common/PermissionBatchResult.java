/*
 * Plain holder for one permission request's outcome, filled through setters with no checks.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 一次权限申请的结果：每个权限是否授予，以及被拒绝时是否选了不再询问
 */
public class PermissionBatchResult {
    /**
     * Zero until setRequestCode runs.
     */
    private int requestCode;
    /**
     * The three arrays are stored and returned as given, neither copied nor checked, so matching
     * lengths and non-null values are up to whoever fills the object.
     */
    private String[] permissions;
    private int[] grantResults;
    private boolean[] doNotAskAgain;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }

    public boolean[] getDoNotAskAgain() {
        return doNotAskAgain;
    }

    public void setDoNotAskAgain(boolean[] doNotAskAgain) {
        this.doNotAskAgain = doNotAskAgain;
    }
}
