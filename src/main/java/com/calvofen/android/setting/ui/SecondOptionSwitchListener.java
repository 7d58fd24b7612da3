package com.calvofen.android.setting.ui;

import com.calvofen.android.CalvoFen;

/**
 * Keeps the second voice option (bit 2) as its switch is flipped.
 */
public class SecondOptionSwitchListener extends FirstOptionSwitchListener {

    public SecondOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application) {
        super(activity, application, 2);
    }
}
