/*
 * Stand-in for the flexiblelayout framework's FLDataSource: the data groups of a page.
 */

package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

public class FLDataSource {
    private final List<FLDataGroup> groups = new ArrayList<>();

    public void addGroup(FLDataGroup group) {
        groups.add(group);
    }

    public int getDataGroupSize() {
        return groups.size();
    }

    public FLDataGroup getDataGroupByIndex(int index) {
        return index >= 0 && index < groups.size() ? groups.get(index) : null;
    }

    /** The number of cards over all groups. */
    public int getSize() {
        int size = 0;
        for (FLDataGroup group : groups) {
            size += group.getSize();
        }
        return size;
    }
}
