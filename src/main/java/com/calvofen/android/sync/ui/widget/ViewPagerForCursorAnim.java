package com.calvofen.android.sync.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager whose tab cursor slides under the selected tab.
 */
public class ViewPagerForCursorAnim extends ViewPager {

    public ViewPagerForCursorAnim(Context context) {
        super(context);
    }

    public ViewPagerForCursorAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the cursor to the tab at position, each tab being itemWidth wide.
     */
    public void moveCursor(final View cursor, final int position, final int itemWidth) {
        cursor.animate().translationX(position * itemWidth);
    }
}
