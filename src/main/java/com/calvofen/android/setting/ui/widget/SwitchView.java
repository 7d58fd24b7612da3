package com.calvofen.android.setting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * An on/off switch that tells its listener when the user flips it (not when the code sets it).
 */
public class SwitchView extends Switch {

    /**
     * Told the new state after each tap.
     */
    public interface OnClickSwitchListener {
        void onClickSwitch(SwitchView view, boolean checked);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickSwitchListener(final OnClickSwitchListener listener) {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSwitch(SwitchView.this, SwitchView.this.isChecked());
            }
        });
    }
}
