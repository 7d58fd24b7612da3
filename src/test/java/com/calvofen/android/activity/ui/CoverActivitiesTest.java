package com.calvofen.android.activity.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.sync.ui.widget.AvatarImageViewTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

/** The ride cover (ActivityCoverActivity) and the local ride cover (ActivityLocalCoverActivity). */
@RunWith(RobolectricTestRunner.class)
public class CoverActivitiesTest {

    private static final int DEFAULT_COVER = 0xFF4E6E5D;

    private static ImageView start(final Class<? extends Activity> type, final String extra,
            final String value, final String userId) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(extra, value).putExtra("user_id", userId);
        final Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return (ImageView) activity.findViewById(ActivityCoverActivity.class == type
                ? R.id.activity_cover_img : R.id.activity_local_cover_img);
    }

    private static int pixel(final ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Long-presses the cover, picks the menu item and returns the "edit_activity" result. */
    private static int editChoice(final ImageView cover, final int item) {
        assertTrue(cover.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        final Activity activity = (Activity) cover.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("edit_activity", -1);
    }

    @Test
    public void coverLoadsFromItsUrlAndATouchClosesIt() throws Exception {
        final byte[] png = AvatarImageViewTest.png(Color.RED);
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            final ImageView cover = start(ActivityCoverActivity.class, "activity_cover_url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/c.png", "someone");
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(Color.RED, pixel(cover));
            assertFalse(cover.isLongClickable());
            final Activity activity = (Activity) cover.getContext();
            activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void ownerChoosesCoverOrMapEditingOnALongPress() throws Exception {
        final AVUser user = new AVUser();
        user.setUsername("rider");
        user.setPassword("secret");
        user.signUp();
        for (int item = 0; item < 2; item++) {
            final ImageView cover = start(ActivityCoverActivity.class, "activity_cover_url", null,
                    user.getObjectId());
            assertEquals(DEFAULT_COVER, pixel(cover));
            assertEquals(item, editChoice(cover, item));
        }
    }

    @Test
    public void localCoverShowsTheDefaultForAMissingFileAndTheMenuChoiceReturns() {
        final ImageView cover = start(ActivityLocalCoverActivity.class, "cover_image_path",
                "/no/such/cover.png", null);
        assertEquals(DEFAULT_COVER, pixel(cover));
        assertEquals(1, editChoice(cover, 1));
    }
}
