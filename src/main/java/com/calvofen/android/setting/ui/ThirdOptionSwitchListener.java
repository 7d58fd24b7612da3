package com.calvofen.android.setting.ui;

import com.calvofen.android.CalvoFen;

/**
 * Keeps the third voice option (bit 4) as its switch is flipped.
 */
public class ThirdOptionSwitchListener extends FirstOptionSwitchListener {

    public ThirdOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application) {
        super(activity, application, 4);
    }
}
