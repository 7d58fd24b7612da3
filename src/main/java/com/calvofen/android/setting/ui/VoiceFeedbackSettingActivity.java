/*
 * Shows the voice-prompt settings: a master switch and five option switches, whose on/off state
 * lives in the CalvoFen application. onCreate attaches one listener per switch, each given this
 * activity and the application. onResume reads every switch's state back through
 * application.isVoiceFeedbackEnabled, so the screen matches the stored values each time it returns
 * to the front. The master switch is queried with Integer.MIN_VALUE, the sign bit, and the options
 * with 1, 2, 4, 8 and 16, so each has its own distinct bit.
 */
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

@ActivityTitle("语音提示页")
@LayoutId(R.layout.activity_voice_feedback_setting)
public class VoiceFeedbackSettingActivity extends BaseFragmentActivity {

    @ViewId(R.id.voice_feedback_setting_switch_master)
    private SwitchView voiceMasterSwitch;
    /**
     * Holds the five option switches and is visible only while the master switch reads on.
     */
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

    @Override
    public void finish() {
        // Closing slides the screen down, matching the slide-up set in onCreate.
        super.finish();
        super.overridePendingTransition(0, R.anim.slide_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);

        final ActionBar actionBar = this.getActionBar();
        // getActionBar can return null, so up navigation is enabled only when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        CalvoFen application = (CalvoFen) this.getApplication();
        this.voiceMasterSwitch.setOnClickSwitchListener(new VoiceMasterSwitchListener(this, application));
        this.fifthOptionSwitch.setOnClickSwitchListener(new FifthOptionSwitchListener(this, application));
        this.fourthOptionSwitch.setOnClickSwitchListener(new FourthOptionSwitchListener(this, application));
        this.firstOptionSwitch.setOnClickSwitchListener(new FirstOptionSwitchListener(this, application));
        this.secondOptionSwitch.setOnClickSwitchListener(new SecondOptionSwitchListener(this, application));
        this.thirdOptionSwitch.setOnClickSwitchListener(new ThirdOptionSwitchListener(this, application));
    }

    @Override
    protected void onResume() {
        super.onResume();

        CalvoFen application = (CalvoFen) this.getApplication();
        // The master state decides both its own switch and whether the options group shows; the
        // option switches below are set even while hidden, so they are already correct when the
        // group reappears.
        if (application.isVoiceFeedbackEnabled(Integer.MIN_VALUE)) {
            this.voiceMasterSwitch.setChecked(true);
            this.voiceOptionsContainer.setVisibility(View.VISIBLE);
        } else {
            this.voiceMasterSwitch.setChecked(false);
            this.voiceOptionsContainer.setVisibility(View.GONE);
        }

        // Flag per option: first 1, second 2, third 4, fourth 8, fifth 16.
        this.fifthOptionSwitch.setChecked(application.isVoiceFeedbackEnabled(16));
        this.fourthOptionSwitch.setChecked(application.isVoiceFeedbackEnabled(8));
        this.firstOptionSwitch.setChecked(application.isVoiceFeedbackEnabled(1));
        this.secondOptionSwitch.setChecked(application.isVoiceFeedbackEnabled(2));
        this.thirdOptionSwitch.setChecked(application.isVoiceFeedbackEnabled(4));
    }
}
