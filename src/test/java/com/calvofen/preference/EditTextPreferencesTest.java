/*
 * Checks that IntegerEditTextPreference and LongEditTextPreference store text as an int or a long
 * in shared preferences, and that getText gives the number back. Text that does not parse must
 * leave the last stored number unchanged. attach binds each preference to a key and a
 * PreferenceManager before use, so that getSharedPreferences has a manager to read from.
 */
package com.calvofen.preference;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PreferenceScreen attach(android.preference.Preference preference, String key)
            throws Exception {
        // PreferenceManager's Context constructor is not public, so reflection reaches it. The
        // preference is added to the screen that this manager creates, which attaches the
        // preference to the manager.
        final Constructor<PreferenceManager> constructor = PreferenceManager.class
                .getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        preference.setKey(key);
        final PreferenceScreen screen = constructor.newInstance(context)
                .createPreferenceScreen(context);
        screen.addPreference(preference);
        return screen;
    }

    @Test
    public void integerPreferenceStoresAnInt() throws Exception {
        final IntegerEditTextPreference preference = new IntegerEditTextPreference(context);
        final PreferenceScreen screen = attach(preference, "int_key");

        preference.setText("42");
        assertEquals(42, preference.getSharedPreferences().getInt("int_key", 0));
        assertEquals("42", preference.getText());

        // Not a number, so the stored int must stay 42 rather than be overwritten or reset.
        preference.setText("forty");
        assertEquals(42, preference.getSharedPreferences().getInt("int_key", 0));

        // A tap on the preference opens its dialog; the number typed there is kept on OK.
        screen.onItemClick(null, null, 0, 0);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so the click's outcome is handled before the stored
        // value is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(7, preference.getSharedPreferences().getInt("int_key", 0));
    }

    @Test
    public void longPreferenceStoresALong() throws Exception {
        final LongEditTextPreference preference = new LongEditTextPreference(context);
        attach(preference, "long_key");

        // 8589934592 is 2^33, above Integer.MAX_VALUE, so it comes back intact only if it is
        // stored as a long.
        preference.setText("8589934592");
        assertEquals(8589934592L, preference.getSharedPreferences().getLong("long_key", 0));
        assertEquals("8589934592", preference.getText());

        preference.setText("lots");
        assertEquals(8589934592L, preference.getSharedPreferences().getLong("long_key", 0));
    }
}
