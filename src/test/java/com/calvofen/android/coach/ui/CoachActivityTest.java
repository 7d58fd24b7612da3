/*
 * Checks that CoachActivity's action bar shows the up arrow and that selecting the home item
 * finishes the screen.
 */
package com.calvofen.android.coach.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CoachActivityTest {

    @Test
    public void upArrowIsShownAndClosesTheScreen() {
        final CoachActivity activity = Robolectric.setupActivity(CoachActivity.class);

        // Masking the display options with DISPLAY_HOME_AS_UP gives a nonzero value only when the
        // arrow flag is set.
        assertNotEquals(0, activity.getActionBar().getDisplayOptions()
                & ActionBar.DISPLAY_HOME_AS_UP);
        // The up arrow arrives as a menu item with id android.R.id.home.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
