/*
 * Stand-in for the flexiblelayout framework's LayoutView: holds the list view of a page.
 */

package com.huawei.flexiblelayout.view;

import android.view.View;

public class LayoutView {
    private final View view;

    public LayoutView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
