/*
 * Checks that the swipeLocked attribute stops TabbedViewPager from taking horizontal swipes. A
 * locked pager neither intercepts a sideways drag from its children nor changes page when dragged
 * itself, while an unlocked pager does both. Each helper builds a fresh pager from an attribute
 * set holding just that flag and feeds it hand-made MotionEvents. takesSwipe reports the intercept
 * decision and pageAfterDrag reports the page that ends up shown.
 */
package com.calvofen.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.calvofen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabbedViewPagerTest {

    private static TabbedViewPager pager(boolean locked) {
        return new TabbedViewPager(
                RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.swipeLocked, String.valueOf(locked)).build());
    }

    /** A press and a long sideways drag, which an unlocked pager takes over. */
    private static boolean takesSwipe(boolean locked) {
        final TabbedViewPager pager = pager(locked);
        // The down event must come first because ViewPager measures a move against the recorded
        // down point. This move goes 200 pixels along x and none along y, well past the touch slop
        // and clearly horizontal, so an unlocked pager intercepts it.
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return pager.onInterceptTouchEvent(
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
    }

    /** The page shown after a leftward drag over the pager itself. */
    private static int pageAfterDrag(boolean locked) {
        final TabbedViewPager pager = pager(locked);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // Measuring and laying out the pager at 1000x1000 gives the two pages a width that the
        // drag is measured against.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1000);
        // The finger goes from x=900 to x=100, 800 pixels to the left over 150 ms, and lifts at
        // the end. An unlocked pager therefore settles on page 1.
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 500, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pager.onTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 100, 500, 0));
        return pager.getCurrentItem();
    }

    @Test
    public void lockedPagerLeavesTouchesToItsChildren() {
        assertFalse(takesSwipe(true));
        assertTrue(takesSwipe(false));
        // Page 0 is where the adapter starts, so a locked pager must still show it after the drag.
        assertEquals(0, pageAfterDrag(true));
        assertEquals(1, pageAfterDrag(false));
    }
}
