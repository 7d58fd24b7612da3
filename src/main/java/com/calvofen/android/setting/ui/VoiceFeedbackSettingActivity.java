package com.calvofen.android.setting.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calvofen.android.CalvoFen;
import com.calvofen.android.R;
import com.calvofen.android.setting.ui.widget.SwitchView;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.BaseFragmentActivity;

/**
 * Voice prompt settings: a master switch plus five option switches, each given a listener built
 * with this activity and the application object.
 */
@ActivityTitle("语音提示页")
@LayoutId(R.layout.activity_voice_feedback_setting)
public class VoiceFeedbackSettingActivity extends BaseFragmentActivity {

    @ViewId(R.id.voice_feedback_setting_switch_master)
    private SwitchView voiceMasterSwitch;
    @ViewId(R.id.voice_feedback_setting_layout_voice_options)
    ViewGroup voiceOptionsContainer;
    @ViewId(R.id.voice_feedback_setting_switch_voice_1_option)
    private SwitchView firstOptionSwitch;
    @ViewId(R.id.voice_feedback_setting_switch_voice_2_option)
    private SwitchView secondOptionSwitch;
    @ViewId(R.id.voice_feedback_setting_switch_voice_3_option)
    private SwitchView thirdOptionSwitch;
    @ViewId(R.id.voice_feedback_setting_switch_voice_4_option)
    private SwitchView fourthOptionSwitch;
    @ViewId(R.id.voice_feedback_setting_switch_voice_5_option)
    private SwitchView fifthOptionSwitch;

    /**
     * The exit animation mirrors the slide_from_bottom entry set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(0, R.anim.slide_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);

        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        CalvoFen beast = (CalvoFen) this.getApplication();
        this.voiceMasterSwitch.setOnClickSwitchListener(new VoiceMasterSwitchListener(this, beast));
        this.fifthOptionSwitch.setOnClickSwitchListener(new FifthOptionSwitchListener(this, beast));
        this.fourthOptionSwitch.setOnClickSwitchListener(new FourthOptionSwitchListener(this, beast));
        this.firstOptionSwitch.setOnClickSwitchListener(new FirstOptionSwitchListener(this, beast));
        this.secondOptionSwitch.setOnClickSwitchListener(new SecondOptionSwitchListener(this, beast));
        this.thirdOptionSwitch.setOnClickSwitchListener(new ThirdOptionSwitchListener(this, beast));
    }

    /**
     * State is read again on every resume, so the switches match the stored flags even if they
     * changed while the screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CalvoFen beast = (CalvoFen) this.getApplication();
        // Integer.MIN_VALUE sets only the top bit, which keeps the master flag apart from the
        // option values 1, 2, 4, 8 and 16, each a single bit. The option list is hidden while the
        // master flag is off.
        if (beast.isVoiceFeedbackEnabled(Integer.MIN_VALUE)) {
            this.voiceMasterSwitch.setChecked(true);
            this.voiceOptionsContainer.setVisibility(View.VISIBLE);
        } else {
            this.voiceMasterSwitch.setChecked(false);
            this.voiceOptionsContainer.setVisibility(View.GONE);
        }

        this.fifthOptionSwitch.setChecked(beast.isVoiceFeedbackEnabled(16));
        this.fourthOptionSwitch.setChecked(beast.isVoiceFeedbackEnabled(8));
        this.firstOptionSwitch.setChecked(beast.isVoiceFeedbackEnabled(1));
        this.secondOptionSwitch.setChecked(beast.isVoiceFeedbackEnabled(2));
        this.thirdOptionSwitch.setChecked(beast.isVoiceFeedbackEnabled(4));
    }
}
