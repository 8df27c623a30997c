/*
 * Stand-in for the flexiblelayout framework's FLCard: the framework builds a card's view once, then binds
 * data to it and unbinds it when the row is recycled.
 */

package com.huawei.flexiblelayout.card;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;

public abstract class FLCard<T extends FLCardData> {
    protected abstract View build(FLContext context, ViewGroup parent);

    protected abstract void setData(FLContext context, FLDataGroup group, T data);

    protected void unbind(FLContext context) {
    }

    protected void setVisibility(int visibility) {
    }
}
