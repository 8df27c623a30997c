/*
 * Stand-in for the flexiblelayout framework's FLCardData: the raw data map of one card.
 */

package com.huawei.flexiblelayout.data;

import com.huawei.flexiblelayout.data.primitive.FLMap;

public class FLCardData {
    private FLMap data = new FLMap();

    public FLMap getData() {
        return data;
    }

    public void setData(FLMap data) {
        this.data = data;
    }
}
