/*
 * An edit-text preference whose text is parsed and stored as an int, then read back and shown as
 * decimal text.
 */
package com.calvofen.preference;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * 以整数形式持久化的编辑框设置项
 */
public class IntegerEditTextPreference extends EditTextPreference {

    public IntegerEditTextPreference(Context context) {
        this(context, null);
    }

    public IntegerEditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextPreferenceStyle);
    }

    public IntegerEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // A null or unparsable default falls back to 0; Long.decode also takes forms such as 0x1F
        // or #1F.
        int defaultValue = 0;
        try {
            defaultValue = Long.decode(defaultReturnValue).intValue();
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        }
        return String.valueOf(getPersistedInt(defaultValue));
    }

    @Override
    protected boolean persistString(String value) {
        boolean result = false;
        try {
            // Unparsable text returns false and saves nothing; intValue keeps the low 32 bits, so
            // 0x100000001 is stored as 1.
            result = persistInt(Long.decode(value).intValue());
        } catch (NumberFormatException e) {
        }
        return result;
    }

}
