package com.calvofen.preference;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void attach(android.preference.Preference preference, String key) throws Exception {
        final Constructor<PreferenceManager> constructor = PreferenceManager.class
                .getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        preference.setKey(key);
        constructor.newInstance(context).createPreferenceScreen(context).addPreference(preference);
    }

    @Test
    public void integerPreferenceStoresAnInt() throws Exception {
        final IntegerEditTextPreference preference = new IntegerEditTextPreference(context);
        attach(preference, "int_key");

        preference.setText("42");
        assertEquals(42, preference.getSharedPreferences().getInt("int_key", 0));
        assertEquals("42", preference.getText());

        preference.setText("forty");
        assertEquals(42, preference.getSharedPreferences().getInt("int_key", 0));
    }

    @Test
    public void longPreferenceStoresALong() throws Exception {
        final LongEditTextPreference preference = new LongEditTextPreference(context);
        attach(preference, "long_key");

        preference.setText("8589934592");
        assertEquals(8589934592L, preference.getSharedPreferences().getLong("long_key", 0));
        assertEquals("8589934592", preference.getText());

        preference.setText("lots");
        assertEquals(8589934592L, preference.getSharedPreferences().getLong("long_key", 0));
    }
}
