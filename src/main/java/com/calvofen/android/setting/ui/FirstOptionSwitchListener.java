package com.calvofen.android.setting.ui;

import com.calvofen.android.CalvoFen;
import com.calvofen.android.setting.ui.widget.SwitchView;

/**
 * Keeps the first voice option (bit 1) as its switch is flipped; the other switches' listeners
 * do the same with their own bit.
 */
public class FirstOptionSwitchListener implements SwitchView.OnClickSwitchListener {

    final VoiceFeedbackSettingActivity activity;

    private final CalvoFen application;

    private final int bit;

    public FirstOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application) {
        this(activity, application, 1);
    }

    FirstOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application, int bit) {
        this.activity = activity;
        this.application = application;
        this.bit = bit;
    }

    @Override
    public void onClickSwitch(SwitchView view, boolean checked) {
        this.application.setVoiceFeedbackEnabled(this.bit, checked);
    }
}
