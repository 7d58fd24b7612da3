package com.calvofen.android.setting.ui;

import android.view.View;

import com.calvofen.android.CalvoFen;
import com.calvofen.android.setting.ui.widget.SwitchView;

/**
 * Keeps the master voice flag (Integer.MIN_VALUE) as its switch is flipped, and shows the options
 * only while it is on.
 */
public class VoiceMasterSwitchListener extends FirstOptionSwitchListener {

    public VoiceMasterSwitchListener(VoiceFeedbackSettingActivity activity, CalvoFen application) {
        super(activity, application, Integer.MIN_VALUE);
    }

    @Override
    public void onClickSwitch(SwitchView view, boolean checked) {
        super.onClickSwitch(view, checked);
        this.activity.voiceOptionsContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
