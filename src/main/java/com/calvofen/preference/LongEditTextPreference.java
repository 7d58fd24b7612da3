/*
 * The long counterpart of the int edit-text preference: text is parsed with Long.decode, stored as
 * a long and returned as decimal text.
 */
package com.calvofen.preference;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * 以长整数形式持久化的编辑框设置项
 */
public class LongEditTextPreference extends EditTextPreference {

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // If nothing is stored yet, the decoded default is shown, or 0 when that default is null
        // or unparsable.
        long defaultValue = 0;
        try {
            defaultValue = Long.decode(defaultReturnValue);
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        }
        return String.valueOf(getPersistedLong(defaultValue));
    }

    @Override
    protected boolean persistString(String value) {
        boolean result = false;
        try {
            // Unparsable text returns false and leaves the stored value as it was.
            result = persistLong(Long.decode(value));
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public LongEditTextPreference(Context context) {
        this(context, null);
    }

    public LongEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
