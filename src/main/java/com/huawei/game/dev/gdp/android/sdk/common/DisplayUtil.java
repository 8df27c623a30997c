/*
 * Static helpers that read screen geometry and move Android views clear of a display notch. The
 * two inset getters ask NotchSettings for the start and end insets, but return them only in
 * portrait and only when notch handling is enabled. shouldApplyInsets, the padding and margin
 * helpers and the content-margin getters all build on those two values, adding dimension resources
 * where needed. Display metrics live in static fields shared by all callers and are reloaded from
 * the window manager's default display whenever the cache is not marked valid.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.R;

/**
 * DisplayUtil
 *
 */
public class DisplayUtil {
    /**
     * Holds the last metrics read by loadDisplayMetrics; every caller shares it, and it is
     * replaced on each refresh while cacheValid is false.
     */
    private static DisplayMetrics cachedMetrics;
    /**
     * getScreenWidth returns this only while it is nonzero and the width cache setting is on; zero
     * means the width is read from the metrics instead.
     */
    private static int cachedWidthPixels;
    /**
     * Read by refreshMetrics and isCacheValid; while it is false, each getDisplayMetrics call
     * loads fresh metrics.
     */
    private static boolean cacheValid;

    /**
     * Applies padding to the left and right sides of the view to ensure its content is not
     * presented under the notch
     *
     * @param view the View to modify.
     */
    public static void applyPadding(@NonNull final View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        // Returns early when neither inset is positive or the OS level check in shouldApplyInsets
        // fails, leaving the padding untouched.
        if (context == null || !shouldApplyInsets(context)) {
            return;
        }
        // Insets are added to the current relative padding, so each call stacks them again: a
        // start inset of 80 with padding 16 gives 96 after one call and 176 after a second.
        int leftInset = getStartNotchInset(context);
        leftInset += view.getPaddingStart();
        int rightInset = getEndNotchInset(context);
        rightInset += view.getPaddingEnd();
        // Relative padding keeps start and end correct in right-to-left layouts; top and bottom
        // are passed through unchanged.
        view.setPaddingRelative(leftInset, view.getPaddingTop(), rightInset, view.getPaddingBottom());
    }

    /**
     * Applies column margins to the left and right sides of the view to ensure its content is not
     * presented under the notch
     *
     * @param view the View to modify.
     */
    public static void applyColumnMargins(View view) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null || !shouldApplyInsets(context)) {
            return;
        }

        // Unlike applyPadding, this sets the margins outright rather than adding to them, so
        // repeated calls give the same result: start is gdp_max_padding_start plus the start
        // inset, and end is gdp_margin_l plus the end inset.
        setHorizontalMargins(view, getMaxStartPadding(context), getContentEndMargin(context));
    }

    /**
     * getSystemContentMargin
     *
     * @param context context
     * @return int
     */
    public static int getSystemContentMargin(@NonNull final Context context) {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.gdp_column_system_content_margin);
        // With notch handling disabled or in landscape the inset is 0, so the result is just the
        // dimension.
        return getStartNotchInset(context) + margin;
    }

    /**
     * set Horizontal Margins
     *
     * @param view view
     */
    public static void setHorizontalMargins(View view, int leftMargin, int rightMargin) {
        if (view == null) {
            return;
        }
        // Only LinearLayout, RelativeLayout and FrameLayout parents are handled; any other parent,
        // or no parent, leaves the margins as they are.
        ViewParent viewParent = view.getParent();
        ViewGroup.MarginLayoutParams marginParams;
        if (viewParent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            marginParams = layoutParams;
            if (layoutParams == null) {
                return;
            }
            layoutParams.setMarginStart(leftMargin);
            layoutParams.setMarginEnd(rightMargin);
        } else if (viewParent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    view.getLayoutParams();
            marginParams = layoutParams;
            if (layoutParams == null) {
                return;
            }
            layoutParams.setMarginStart(leftMargin);
            layoutParams.setMarginEnd(rightMargin);
        } else if (viewParent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    view.getLayoutParams();
            marginParams = layoutParams;
            if (layoutParams == null) {
                return;
            }
            layoutParams.setMarginStart(leftMargin);
            layoutParams.setMarginEnd(rightMargin);
        } else {
            return;
        }
        // Setting the params again makes the view request a new layout, so the changed margins
        // take effect.
        view.setLayoutParams(marginParams);
    }

    /**
     * isCacheValid
     *
     * @return information
     */
    public static boolean isCacheValid() {
        return cacheValid;
    }

    /**
     * isInMultiWindow
     *
     * @param activity activity
     * @return information
     */
    public static boolean isInMultiWindow(final Activity activity) {
        if (null == activity) {
            return false;
        }
        // isInMultiWindowMode exists only from API 24 (N), so older devices report false.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                && activity.isInMultiWindowMode();
    }

    /**
     * get DisplayMetrics
     *
     * @param context context
     * @return information
     */
    public static DisplayMetrics getDisplayMetrics(final Context context) {
        // Loads metrics into the shared cache when needed, then returns the shared instance, so
        // callers see the same object until the next reload.
        refreshMetrics(context);
        return cachedMetrics;
    }

    /**
     * A null context, window manager or display yields a new DisplayMetrics with default field
     * values rather than null.
     */
    private static DisplayMetrics loadDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (null != context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null != windowManager) {
                Display display = windowManager.getDefaultDisplay();
                if (null != display) {
                    display.getMetrics(displayMetrics);
                }
            }
        }
        return displayMetrics;
    }

    /**
     * getEndNotchInset
     *
     * @param context context
     * @return information
     */
    public static int getEndNotchInset(final Context context) {
        if (NotchSettings.getInstance().isNotchEnabled()) {
            // Any orientation other than ORIENTATION_LANDSCAPE counts as portrait here and gets
            // the inset; landscape and disabled notch handling both give 0.
            if (!isLandscape(context)) {
                return NotchSettings.getInstance().getEndInset();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * getStartNotchInset
     *
     * @param context context
     * @return information
     */
    public static int getStartNotchInset(final Context context) {
        // Same rule as getEndNotchInset, applied to the start inset.
        if (NotchSettings.getInstance().isNotchEnabled()) {
            if (!isLandscape(context)) {
                return NotchSettings.getInstance().getStartInset();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * getContentEndMargin
     *
     * @param context context
     * @return information
     */
    public static int getContentEndMargin(@NonNull final Context context) {
        Resources resources = context.getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.gdp_margin_l);
        margin += getEndNotchInset(context);
        return margin;
    }

    /**
     * max Start Padding
     *
     * @param context context
     * @return information
     */
    public static int getMaxStartPadding(Context context) {
        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.gdp_max_padding_start);
        padding += getStartNotchInset(context);
        return padding;
    }

    /**
     * getScreenWidth
     *
     * @param context context
     * @return information
     */
    public static int getScreenWidth(final Context context) {
        // The cached width wins only when the setting is on and a nonzero width is stored;
        // otherwise the width comes from the display metrics, which may reload them.
        if (ScreenSettings.getInstance().isWidthCacheEnabled() && cachedWidthPixels != 0) {
            return cachedWidthPixels;
        }
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * getStatusBarHeight
     *
     * @param context context
     * @return information
     */
    public static int getStatusBarHeight(final Context context) {
        if (null == context) {
            return 0;
        }
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private static void refreshMetrics(Context context) {
        // A null cache always loads; otherwise the cached metrics are kept only while cacheValid
        // is true.
        if (cachedMetrics == null || !cacheValid) {
            cachedMetrics = loadDisplayMetrics(context);
        }
    }

    /**
     * Determines if insets should be applied to the view
     *
     * @return true if insets should be applied.
     */
    public static boolean shouldApplyInsets(Context context) {
        // Without a positive inset on either side there is nothing to apply, whatever the OS
        // level.
        if (getStartNotchInset(context) <= 0 && getEndNotchInset(context) <= 0) {
            return false;
        }

        // Either level meeting its threshold is enough: an API level of at least LOLLIPOP or an
        // SDK level of at least TIRAMISU.
        return OsVersion.getInstance().getApiLevel() >= Build.VERSION_CODES.LOLLIPOP
                || OsVersion.getInstance().getSdkLevel() >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * isLandscape
     *
     * @param context context
     * @return information
     */
    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
