package com.huawei.game.dev.gdp.android.sdk.forum.page.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * A pop-up list of text entries under an anchor view; each entry is a TextView.
 */
public class ListPopupMenu extends ListPopupWindow {
    public ListPopupMenu(Context context, View anchor, ArrayList<String> items) {
        super(context);
        setAnchorView(anchor);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        setModal(true);
    }
}
