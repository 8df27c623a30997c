package com.huawei.game.dev.gdp.android.sdk.forum.page.card.platesfilter.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * The sort options of a SortSpinner, each shown in the given TextView layout.
 */
public class SortSpinnerAdapter extends ArrayAdapter<String> {
    public SortSpinnerAdapter(Context context, List<String> options, @LayoutRes int itemLayout) {
        super(context, itemLayout, options);
        setDropDownViewResource(itemLayout);
    }
}
