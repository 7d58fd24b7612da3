package com.calvofen.android.setting.ui;

import com.calvofen.android.CalvoFen;

/**
 * Keeps the fifth voice option (bit 16) as its switch is flipped.
 */
public class FifthOptionSwitchListener extends FirstOptionSwitchListener {

    public FifthOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application) {
        super(activity, application, 16);
    }
}
