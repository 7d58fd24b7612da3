/*
 * Activity for the coach screens. It slides in when created and closes over a static exit
 * animation, and it turns on the up affordance only when an action bar is present.
 */
package com.calvofen.android.coach.ui;

import android.app.ActionBar;
import android.os.Bundle;

import com.calvofen.android.R;
import com.calvofen.ui.SimpleFragmentActivity;

public class CoachActivity extends SimpleFragmentActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void finish() {
        super.finish();
        // This runs right after super.finish so it applies to this closing; the 0 enter animation
        // leaves the revealed screen unanimated.
        super.overridePendingTransition(0, R.anim.activity_static);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.slier_left_in,
                R.anim.slide_right_out);

        final ActionBar actionBar = getActionBar();
        if (null != actionBar)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
