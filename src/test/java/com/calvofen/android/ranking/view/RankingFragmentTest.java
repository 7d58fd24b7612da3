/*
 * Checks the ranking page of the home screen. It covers the signed-in user's row, three tab lists
 * built from stored rides, an indicator that follows the selected tab, and a reload after a
 * broadcast. Data comes from a saved profile and from rides stored through HomeActivityTest, and
 * AsyncTasks run inline. The pager's list fragments are found by the tags FragmentPagerAdapter
 * gives its pages.
 */
package com.calvofen.android.ranking.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.home.ui.HomeActivityTest;
import com.calvofen.android.ranking.dto.RankingItem;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    private static CharSequence text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Clicks the tab and idles, so its page exists before the lookup.
     */
    private static ListAdapter list(final FragmentActivity activity, final int tab) {
        ((ViewGroup) activity.findViewById(R.id.activity_ranking_tab_items)).getChildAt(tab)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the one FragmentPagerAdapter gives a page: "android:switcher:", then the
        // pager id, then the position.
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.activity_ranking_vs_pager + ":" + tab)).getListAdapter();
    }

    private static void assertIndicatorUnder(final FragmentActivity activity, final int tab) {
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.activity_ranking_tab_items);
        tabs.getChildAt(tab).performClick();
        // The frames of the pager's scroll, as drawing runs them.
        for (int frame = 0; frame < 40; frame++) {
            // Forty frames of 16 ms add up to 640 ms of clock, and each computeScroll moves the
            // scroller to the new time, so the pager's scroll to the clicked tab has time to
            // finish.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            activity.findViewById(R.id.activity_ranking_vs_pager).computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The indicator must end within 1 pixel of the tab's left edge.
        assertEquals(tabs.getChildAt(tab).getLeft(),
                activity.findViewById(R.id.activity_ranking_indicator).getTranslationX(), 1);
    }

    @Test
    public void myRankRowAndTheTabsShowTheStoredRides() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final String me = HomeActivityTest.signUp();
        final RemoteUserInfo info = new RemoteUserInfo();
        info.setUserId(me);
        info.setNickname("Me");
        info.save();
        HomeActivityTest.ride(me, 12500, System.currentTimeMillis());
        // This ride is dated 400 days back. The L keeps the product in long: 400 × 24 × 3600 ×
        // 1000 = 34,560,000,000, far above the int limit of 2,147,483,647.
        HomeActivityTest.ride("other", 30000, System.currentTimeMillis() - 400L * 24 * 3600 * 1000);

        final FragmentActivity activity = HomeActivityTest.startAt(1);
        // Visiting the tabs in the order 2, 0, 1 checks the indicator moving both right and left.
        assertIndicatorUnder(activity, 2);
        assertIndicatorUnder(activity, 0);
        assertIndicatorUnder(activity, 1);
        assertEquals("Me", text(activity, R.id.my_ranking_name));
        // 12500 metres show as 13 whole kilometres, and the score is 2 while the other user's
        // 30000 metres are also stored.
        assertEquals("13", text(activity, R.id.my_ranking_distance));
        assertEquals("2", text(activity, R.id.my_ranking_score));
        // Tab 0 lists one entry and tab 2 starts with the other user, so the 400-day-old ride
        // counts in tab 2 but not in tab 0.
        assertEquals(1, list(activity, 0).getCount());
        assertEquals("other", ((RankingItem) list(activity, 2).getItem(0)).getUserId());

        HomeActivityTest.ride(me, 40000, System.currentTimeMillis());
        // After a 40000-metre ride, broadcasting this action makes the row reload: the total of
        // 52500 shows as 53, it passes 30000, and the score becomes 1.
        activity.sendBroadcast(new Intent("extra_refresh_my_rank"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("53", text(activity, R.id.my_ranking_distance));
        assertEquals("1", text(activity, R.id.my_ranking_score));
    }
}
