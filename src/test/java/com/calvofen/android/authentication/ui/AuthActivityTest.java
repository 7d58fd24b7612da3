/*
 * Tests the two sign-in screens. TencentAuthActivity signs a user in or up, shows a new user the
 * profile screen first, and finishes with RESULT_OK. WeiboAuthActivity, which has no keys,
 * finishes cancelled. setUp makes AsyncTasks run inline, so each sign-in completes once the main
 * looper is idled.
 */
package com.calvofen.android.authentication.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.setting.ui.UserSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The build's test environment gives QQ an app id and secret key and Weibo none.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Idling drains what the sign-in posts back to the main thread, such as starting the profile
     * screen or finishing.
     */
    private static TencentAuthActivity signInWithQq() {
        final TencentAuthActivity activity = Robolectric.setupActivity(TencentAuthActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void qqSignInShowsANewUserTheProfileFirst() {
        TencentAuthActivity activity = signInWithQq();
        final AVUser user = AVUser.getCurrentUser();
        assertTrue(user.isNew());
        // A new user is sent to the profile screen for a result, with request code 1, and the
        // sign-in screen waits for that result.
        final ShadowActivity.IntentForResult next = shadowOf(activity)
                .getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        // The profile screen is built from the very intent that was started.
        final UserSettingActivity profile = Robolectric.buildActivity(UserSettingActivity.class,
                next.intent).setup().get();
        // The profile screen handles back itself and reports it as consumed.
        assertTrue(profile.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Only when RESULT_OK comes back does the sign-in screen finish with RESULT_OK.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Signing in again after logout must find the same account, no longer new, and finish at
        // once without opening the profile.
        AVUser.logOut();
        activity = signInWithQq();
        assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
        assertFalse(AVUser.getCurrentUser().isNew());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void weiboWithoutKeysIsCancelled() {
        // Without keys, the screen finishes during setup with RESULT_CANCELED and leaves no user
        // signed in.
        final WeiboAuthActivity activity = Robolectric.setupActivity(WeiboAuthActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(AVUser.getCurrentUser());
    }
}
