/*
 * Stand-in for appcompat's SearchView (its AAR needs its own generated resources): a horizontal
 * LinearLayout whose query field is the first EditText among the children that its layout declares.
 * Text changes reach OnQueryTextListener.onQueryTextChange.
 */

package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    private EditText queryView;

    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Appcompat's SearchView inflates its own query field; this stub only adopts the first
        // EditText among its declared children.
        queryView = findEditText(this);
        if (queryView == null) {
            return;
        }
        queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryView.setSingleLine(true);
        // onQueryTextSubmit is never called here, unlike appcompat, which calls it when a query is
        // submitted.
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public CharSequence getQuery() {
        return queryView == null ? "" : queryView.getText();
    }

    public void setQueryHint(CharSequence hint) {
        if (queryView != null) {
            queryView.setHint(hint);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /** Shows the query field, ready for input. */
    public void onActionViewExpanded() {
        setVisibility(VISIBLE);
        if (queryView != null) {
            queryView.setVisibility(VISIBLE);
            queryView.requestFocus();
        }
    }
}
