/*
 * Bean with three public string fields for module, package and self module names, all null until
 * assigned.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class RequestBody extends JsonBean {
    public String moduleName_;

    public String packageName_;

    public String selfModuleName_;
}
