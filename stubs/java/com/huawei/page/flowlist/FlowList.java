/*
 * Stand-in for the flexiblelayout FlowList: a list page whose data is an FLayout.
 */

package com.huawei.page.flowlist;

import com.huawei.flexiblelayout.FLayout;

public class FlowList {
    private final FLayout data;

    public FlowList(FLayout data) {
        this.data = data;
    }

    public FLayout getData() {
        return data;
    }
}
