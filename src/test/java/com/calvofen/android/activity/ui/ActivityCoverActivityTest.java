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
import android.os.SystemClock;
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

@RunWith(RobolectricTestRunner.class)
public class ActivityCoverActivityTest {

    static final int DEFAULT_COVER = 0xFF4E6E5D;

    static <T extends Activity> T start(final Class<T> type, final String extra, final String value,
            final String userId) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(extra, value).putExtra("user_id", userId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int pixel(final ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Long-presses the cover, picks the menu item and returns the "edit_activity" result. */
    static int editChoice(final Activity activity, final ImageView cover, final int item) {
        assertTrue(cover.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("edit_activity", -1);
    }

    @Test
    public void coverLoadsFromItsUrlAndATouchClosesIt() throws Exception {
        final byte[] png = AvatarImageViewTest.png(Color.RED);
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            final ActivityCoverActivity activity = start(ActivityCoverActivity.class,
                    "activity_cover_url", "http://127.0.0.1:" + server.getAddress().getPort()
                            + "/cover.png", "someone");
            final ImageView cover = (ImageView) activity.findViewById(R.id.activity_cover_img);
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(Color.RED, pixel(cover));
            assertFalse(cover.isLongClickable());
            activity.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP, 10, 10, 0));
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
            final ActivityCoverActivity activity = start(ActivityCoverActivity.class,
                    "activity_cover_url", null, user.getObjectId());
            final ImageView cover = (ImageView) activity.findViewById(R.id.activity_cover_img);
            assertEquals(DEFAULT_COVER, pixel(cover));
            assertEquals(item, editChoice(activity, cover, item));
        }
    }
}
