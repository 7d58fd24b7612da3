/*
 * Runs one user id check against subclasses of both session activities. userIdOf only constructs
 * the activity, with no lifecycle calls, and calls getUserId by reflection. The id must therefore
 * resolve without onCreate having run.
 */
package com.calvofen.android.session.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.avos.avoscloud.AVUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Both session screens pick the user the same way: the "user_id" extra, else the signed-in user,
 * else null.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionUserIdTest {

    /**
     * Subclasses that add nothing, built in place of the session activities themselves.
     */
    public static class Simple extends SimpleSessionFragmentActivity {
    }

    public static class Full extends SessionFragmentActivity {
    }

    @Test
    public void simpleSessionScreen() throws Exception {
        check(Simple.class);
    }

    @Test
    public void sessionScreen() throws Exception {
        check(Full.class);
    }

    private static <T extends android.app.Activity> String userIdOf(Class<T> type, Intent intent)
            throws Exception {
        final T activity = Robolectric.buildActivity(type, intent).get();
        // getMethod finds only public methods, so getUserId must be public on the class or on a
        // superclass.
        return (String) type.getMethod("getUserId").invoke(activity);
    }

    private static void check(Class<? extends android.app.Activity> type) throws Exception {
        // Before anyone signs up, neither the extra nor a signed-in user exists, so the result is
        // null.
        assertNull(userIdOf(type, new Intent()));

        final AVUser user = new AVUser();
        user.setUsername("rider");
        user.setPassword("secret");
        user.signUp();
        assertEquals(user.getObjectId(), userIdOf(type, new Intent()));
        // An empty extra counts as absent and falls back to the signed-in user.
        assertEquals(user.getObjectId(), userIdOf(type, new Intent().putExtra("user_id", "")));
        assertEquals("other", userIdOf(type, new Intent().putExtra("user_id", "other")));
    }
}
