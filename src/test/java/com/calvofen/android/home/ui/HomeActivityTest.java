/*
 * Holds the helpers that other screen tests share, and checks the home screen's tabs. signUp
 * registers a fixed account and returns its id. ride stores a ride record for a user id. startAt
 * builds HomeActivity, clicks one tab and idles the looper so the page switch completes before the
 * caller looks at the views.
 */
package com.calvofen.android.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the object id the service assigns at sign-up, which other tests pass on as the user
     * id of rides and profiles.
     */
    public static String signUp() throws Exception {
        final AVUser user = new AVUser();
        user.setUsername("rider");
        user.setPassword("secret");
        user.signUp();
        return user.getObjectId();
    }

    /**
     * Distance is in metres and startTime in epoch milliseconds; save writes the record to the
     * store the screens read from.
     */
    public static void ride(final String userId, final double metres, final long startTime)
            throws Exception {
        final RemoteActivityInfo ride = new RemoteActivityInfo();
        ride.setUserId(userId);
        ride.setDistance(metres);
        ride.setStartTime(startTime);
        ride.save();
    }

    /**
     * The tab is a child index in the tab container, and clicking it switches the pager.
     */
    public static HomeActivity startAt(final int tab) {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.home_tab_container)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsWithTheRideAndRankingTabs() {
        final HomeActivity activity = startAt(1);
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.home_tab_container);
        final String[] titles = { "骑行", "排行" };
        for (int i = 0; i < titles.length; i++) {
            final TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            // Index 1 of the compound drawables is the top one, so each tab must have an icon
            // above its title.
            assertNotNull(tab.getCompoundDrawables()[1]);
        }
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.home_viewpager)).getCurrentItem());
    }
}
