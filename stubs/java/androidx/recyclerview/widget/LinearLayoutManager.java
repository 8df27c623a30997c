/*
 * Stand-in for recyclerview's LinearLayoutManager: keeps the list position that is scrolled to the top.
 */

package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private int firstVisiblePosition;

    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        return firstVisiblePosition;
    }

    /** Puts the item at position at the top of the list (the offset below the top edge is not drawn here). */
    public void scrollToPositionWithOffset(int position, int offset) {
        firstVisiblePosition = position;
    }
}
