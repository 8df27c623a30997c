/*
 * Stand-in for the flexiblelayout framework's FLDataGroup: one page of card data.
 */

package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

public class FLDataGroup {
    private final List<FLCardData> items = new ArrayList<>();

    public FLDataGroup(List<? extends FLCardData> items) {
        this.items.addAll(items);
    }

    public int getSize() {
        return items.size();
    }
}
