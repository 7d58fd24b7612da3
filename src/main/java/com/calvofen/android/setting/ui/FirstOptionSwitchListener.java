package com.calvofen.android.setting.ui;

import com.calvofen.android.CalvoFen;
import com.calvofen.android.setting.ui.widget.SwitchView;

/**
 * Keeps the first voice option (bit 1) as its switch is flipped; the other switches' listeners
 * do the same with their own bit.
 */
public class FirstOptionSwitchListener implements SwitchView.OnClickSwitchListener {

    final VoiceFeedbackSettingActivity activity;

    private final CalvoFen beast;

    private final int bit;

    public FirstOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen beast) {
        this(activity, beast, 1);
    }

    FirstOptionSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen beast, int bit) {
        this.activity = activity;
        this.beast = beast;
        this.bit = bit;
    }

    @Override
    public void onClickSwitch(SwitchView view, boolean checked) {
        this.beast.setVoiceFeedbackEnabled(this.bit, checked);
    }
}
