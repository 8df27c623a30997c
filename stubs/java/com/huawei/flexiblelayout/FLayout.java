/*
 * Stand-in for the flexiblelayout framework's FLayout: a page's data source and the view that shows it.
 */

package com.huawei.flexiblelayout;

import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.view.LayoutView;

public class FLayout {
    private final FLDataSource dataSource;

    private final LayoutView layoutView;

    public FLayout(FLDataSource dataSource, LayoutView layoutView) {
        this.dataSource = dataSource;
        this.layoutView = layoutView;
    }

    public FLDataSource getDataSource() {
        return dataSource;
    }

    public LayoutView getLayoutView() {
        return layoutView;
    }
}
