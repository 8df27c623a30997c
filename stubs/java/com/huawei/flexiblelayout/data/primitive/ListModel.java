/*
 * Stand-in for the flexiblelayout framework's ListModel: a list in card data.
 */

package com.huawei.flexiblelayout.data.primitive;

public interface ListModel {
    int size();
}
