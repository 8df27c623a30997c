/*
 * Stand-in for the HMS Tasks library (com.huawei.hmf.tasks): only the members this project calls.
 */

package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
