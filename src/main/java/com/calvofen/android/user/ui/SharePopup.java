package com.calvofen.android.user.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calvofen.android.R;

/**
 * A popup with a Share button, whose taps go to the given listener. A touch outside closes it.
 */
public class SharePopup extends PopupWindow {

    public SharePopup(final Activity activity, final View.OnClickListener listener,
            final boolean focusable) {
        super(new Button(activity), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                focusable);
        final Button button = (Button) this.getContentView();
        button.setText(R.string.ride_share);
        button.setOnClickListener(listener);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
    }
}
