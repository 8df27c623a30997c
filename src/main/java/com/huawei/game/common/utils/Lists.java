/*
 * Splits a list into consecutive chunks of partitionSize elements, keeping their order, with any
 * remainder as a shorter last chunk.
 */
package com.huawei.game.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists
 *
 */
public class Lists {

    /**
     * 将列表按指定大小拆分为多个子列表
     *
     * @param sourceList List
     * @param partitionSize int
     * @param <T> T instance
     * @return List
     */
    public static <T> List<List<T>> partition(List<T> sourceList, int partitionSize) {
        List<List<T>> targetList = new ArrayList<>();
        if (CollectionUtil.isEmpty(sourceList)) {
            return targetList;
        }
        int size = sourceList.size();

        int count = 0;

        List<T> toAdd = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            toAdd.add(sourceList.get(i));
            count++;
            // Example: five items with size 2 give [a,b] and [c,d] here, then [e] after the loop.
            // A size of zero or less never matches, so every item lands in one chunk.
            if (count == partitionSize) {
                targetList.add(toAdd);
                toAdd = new ArrayList<>();
                count = 0;
            }
        }
        if (CollectionUtil.isNotEmpty(toAdd)) {
            targetList.add(toAdd);
        }
        return targetList;
    }
}
