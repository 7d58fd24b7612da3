/*
 * Tests the two cover screens: ActivityCoverActivity, which loads a cover from a URL, and
 * ActivityLocalCoverActivity, which loads one from a file path. Each test starts a screen with the
 * cover extra and a "user_id" extra. The image's top-left pixel tells a loaded cover from the
 * default colour. When the user id belongs to the signed-up user, a long press on the cover opens
 * a list dialog. Picking an item finishes the screen with RESULT_OK and an "edit_activity" extra,
 * which the tests expect to equal the picked index.
 */
package com.calvofen.android.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.avos.avoscloud.AVFile;
import com.calvofen.android.R;
import com.calvofen.android.home.ui.HomeActivityTest;
import com.calvofen.android.sync.ui.widget.AvatarImageViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoverActivitiesTest {

    /**
     * ARGB of the placeholder colour expected whenever no cover image is loaded.
     */
    private static final int DEFAULT_COVER = 0xFF4E6E5D;

    private static ImageView start(final Class<? extends Activity> type, final String extra,
            final String value, final String userId, final int imageId) {
        // setup runs the lifecycle up to a resumed, visible screen, so the returned view already
        // holds whatever the screen set on it.
        return (ImageView) Robolectric.buildActivity(type, new Intent().putExtra(extra, value)
                .putExtra("user_id", userId)).setup().get().findViewById(imageId);
    }

    private static int pixel(final ImageView view) {
        // Expects the drawable to be a BitmapDrawable; any other kind fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Returns -1 when the result intent lacks the extra, and -1 fails the callers' equality
     * checks.
     */
    private static int editChoice(final ImageView cover, final int item) {
        assertTrue(cover.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The item is a position in the list of the most recently shown dialog.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        final Activity activity = (Activity) cover.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("edit_activity", -1);
    }

    @Test
    public void ownersCoverLoadsFromItsUrlAndALongPressOffersEditing() throws Exception {
        // A red PNG saved as a file gives the screen a real URL to load.
        final AVFile file = new AVFile("c.png", AvatarImageViewTest.png(Color.RED));
        file.save();
        final ImageView cover = start(ActivityCoverActivity.class, "activity_cover_url",
                file.getUrl(), HomeActivityTest.signUp(), R.id.activity_cover_img);
        // The load runs off the main thread while a progress dialog shows, so this polls up to 100
        // times, 50 ms apart (about five seconds), and idles the looper each time so the dismissal
        // is processed.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Color.RED, pixel(cover));
        assertEquals(0, editChoice(cover, 0));
    }

    @Test
    public void othersSeeTheDefaultCoverWithoutMenuAndATouchClosesIt() {
        final ImageView cover = start(ActivityCoverActivity.class, "activity_cover_url", null,
                "someone", R.id.activity_cover_img);
        // With a null URL, the default colour is shown, and no long press is offered to a user id
        // that is not the signed-up one.
        assertEquals(DEFAULT_COVER, pixel(cover));
        assertFalse(cover.isLongClickable());
        final Activity activity = (Activity) cover.getContext();
        // An up event at (1, 1) finishes the screen for a non-owner.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localCoverShowsTheDefaultForAMissingFileAndOnlyItsOwnerGetsTheMenu() throws Exception {
        // A path with no file behind it shows the default cover instead of failing, and the owner
        // still gets the edit menu.
        final ImageView cover = start(ActivityLocalCoverActivity.class, "cover_image_path",
                "/no/such/cover.png", HomeActivityTest.signUp(), R.id.activity_local_cover_img);
        assertEquals(DEFAULT_COVER, pixel(cover));
        assertEquals(1, editChoice(cover, 1));
        assertFalse(start(ActivityLocalCoverActivity.class, "cover_image_path",
                "/no/such/cover.png", "someone", R.id.activity_local_cover_img).isLongClickable());
    }
}
