package com.calvofen.ui.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.calvofen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabbedViewPagerTest {

    /** A press and a long sideways drag, which an unlocked pager takes over. */
    private static boolean takesSwipe(boolean locked) {
        final TabbedViewPager pager = new TabbedViewPager(
                RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.swipeLocked, String.valueOf(locked)).build());
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return pager.onInterceptTouchEvent(
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
    }

    @Test
    public void lockedPagerLeavesTouchesToItsChildren() {
        assertFalse(takesSwipe(true));
        assertTrue(takesSwipe(false));
    }
}
