/*
 * Checks the activity page inside the home screen: a week summary built from one stored ride, two
 * tabs kept in step with the pager and a sliding cursor, a map centred on the last known fix, and
 * a menu item that starts WatermarkCameraActivity. AsyncTasks run inline, so the stored ride is
 * read before the assertions. assertPage checks that pager, tab selection and cursor agree, and it
 * is used after both a tab click and a direct pager change.
 */
package com.calvofen.android.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.calvofen.android.R;
import com.calvofen.android.home.ui.HomeActivity;
import com.calvofen.android.home.ui.HomeActivityTest;
import com.calvofen.android.user.ui.WatermarkCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {

    /**
     * Idles a second of looper time so the scroll and the cursor move can settle. The page must be
     * 0 or 1, because the other tab is taken as 1 - page. The cursor shifts by its own width per
     * page: for page 1 and a 100-pixel-wide cursor, the translation is 100.
     */
    private static void assertPage(final HomeActivity activity, final int page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragment_activity_tab_container);
        final View cursor = activity.findViewById(R.id.fragment_activity_indicator_container);
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.fragment_activity_viewpager))
                .getCurrentItem());
        assertTrue(tabs.getChildAt(page).isSelected());
        assertFalse(tabs.getChildAt(1 - page).isSelected());
        assertEquals(page * cursor.getLayoutParams().width, (int) cursor.getTranslationX());
    }

    @Test
    public void pagesShowStatisticsAndMapAndTheFeelingItemOpensTheCamera() throws Exception {
        // Runs AsyncTask work on the calling thread, so loads finish before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Stores a 12000-metre ride, starting now, for a freshly signed-up user; the week line
        // below expects it as one ride shown as 12.0.
        HomeActivityTest.ride(HomeActivityTest.signUp(), 12000, System.currentTimeMillis());
        // Only the latitude is set, because the map check reads back just that value.
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Home tab 0 is opened, and the activity page's views are then found through HomeActivity.
        final HomeActivity activity = HomeActivityTest.startAt(0);
        assertEquals("本周：1 次，12.0 公里", ((TextView) activity.findViewById(
                R.id.fragment_statistics_week)).getText());
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.fragment_activity_tab_container);
        assertEquals("统计", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("地图", ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        assertPage(activity, 1);
        // A delta of 0 requires the map's target latitude to equal the fix exactly.
        assertEquals(30.6, ((MapView) activity.findViewById(R.id.fragment_map_view)).getMap()
                .mapStatus.target.latitude, 0);
        ((ViewPager) activity.findViewById(R.id.fragment_activity_viewpager)).setCurrentItem(0);
        // Moving the pager directly, rather than clicking a tab, must update the tabs and the
        // cursor the same way.
        assertPage(activity, 0);

        // Selecting the menu item must start the camera screen, read from the next started intent.
        shadowOf(activity).clickMenuItem(R.id.fragment_activity_feeling_menu);
        assertEquals(WatermarkCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
