package com.calvofen.android.setting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

/**
 * An on/off switch that tells its listener when the user flips it (not when the code sets it).
 */
public class SwitchView extends Switch {

    /**
     * Told the new state after each tap or drag.
     */
    public interface OnClickSwitchListener {
        void onClickSwitch(SwitchView view, boolean checked);
    }

    private OnClickSwitchListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A drag flips the switch within the touch handling, without a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean checked = this.isChecked();
        final boolean handled = super.onTouchEvent(event);
        if (checked != this.isChecked() && this.listener != null) {
            this.listener.onClickSwitch(this, this.isChecked());
        }
        return handled;
    }

    public void setOnClickSwitchListener(final OnClickSwitchListener listener) {
        this.listener = listener;
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSwitch(SwitchView.this, SwitchView.this.isChecked());
            }
        });
    }
}
