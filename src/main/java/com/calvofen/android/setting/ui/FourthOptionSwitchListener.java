package com.calvofen.android.setting.ui;

import com.calvofen.android.CalvoFen;

/**
 * Keeps the fourth voice option (bit 8) as its switch is flipped.
 */
public class FourthOptionSwitchListener extends FirstOptionSwitchListener {

    public FourthOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application) {
        super(activity, application, 8);
    }
}
