/*
 * Drives the forum search bar inside a search activity under Robolectric, checking its hint, its
 * 50-character limit, submitting by button and by Enter, the empty-query toast and the themed
 * colours. open() stores the shared theme colour, builds the view and records each listener
 * callback as a string in events, which the tests then compare. The @After method puts the theme
 * colour back to null, so each test starts from the default style.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.ForumStateHolder;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewSearchTest {
    private final List<String> events = new ArrayList<>();

    private Activity activity;

    private NormalSearchView view;

    private EditText query;

    /**
     * Must run first in each test: the theme colour is stored before the view is created, so the
     * themed test gets its colour and the others get the default.
     */
    private void open(String themeColor) {
        ForumStateHolder.getInstance().setThemeColor(themeColor);
        activity = Robolectric.buildActivity(PgsMomentSearchActivity.class).setup().get();
        view = new NormalSearchView(activity);
        activity.setContentView(view);
        view.addEventListener();
        view.setOnSearchActionBarListener(new NormalSearchView.SearchActionBarListener() {
            @Override
            public void onQueryCleared() {
                events.add("cleared");
            }

            @Override
            public void onQuerySubmit(String text) {
                events.add("submit [" + text + "]");
            }
        });
        query = view.findViewById(R.id.search_src_text);
    }

    @After
    public void defaultStyle() {
        ForumStateHolder.getInstance().setThemeColor(null);
    }

    @Test
    public void limitsInputAndSubmitsByButtonAndByEnter() {
        open(null);
        assertEquals("Search posts", query.getHint().toString());
        query.setText("x".repeat(60));
        // Sixty characters go in and 50 remain, so the field caps its length at 50.
        assertEquals(50, query.getText().length());

        // In the expected event, the space, tab and space between the words become one space,
        // while the leading space stays.
        query.setText(" forum \t tips");
        view.findViewById(R.id.hwsearchview_search_text_button).performClick();
        assertEquals(List.of("submit [ forum tips]"), events);

        query.setText("guide");
        assertTrue(query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals("submit [guide]", events.get(1));

        // Emptying the field reports a clear and submits nothing.
        query.setText("");
        assertEquals(List.of("submit [ forum tips]", "submit [guide]", "cleared"), events);
    }

    @Test
    public void warnsOnEmptyQuery() {
        open(null);
        query.setText("");
        // Emptying the field can itself record a clear, so the list is emptied here and only the
        // button's effect is checked.
        events.clear();
        view.findViewById(R.id.hwsearchview_search_text_button).performClick();
        assertEquals("Enter something to search for.", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void themedStyleUsesThemeColourAndCloseLeavesForum() {
        open("#102030");
        assertEquals(Color.parseColor("#102030"), query.getCurrentTextColor());
        // The hint uses the same colour at alpha 0x99: #102030 gives 0x99102030 for the hint,
        // against 0xFF102030 for the text.
        assertEquals(0x99102030, query.getCurrentHintTextColor());
        View close = view.findViewById(R.id.gdp_pgs_moment_search_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
