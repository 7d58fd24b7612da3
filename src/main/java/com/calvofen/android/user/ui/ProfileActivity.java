/*
 * Hosts a ProfileFragment in the layout's fragment_container and adds it only on a fresh start. It
 * slides in and out with custom animations, and the action bar up arrow closes it through finish.
 */
package com.calvofen.android.user.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;

@LayoutId(R.layout.activity_my_profile)
@ActivityTitle(value = "个人详情首页")
public class ProfileActivity extends SessionFragmentActivity {

    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(0, R.anim.activity_slide_to_right);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.activity_slide_in_from_right,
                R.anim.activity_slide_in_scale);

        final ActionBar actionBar = this.getActionBar();
        if (null != actionBar)
            actionBar.setDisplayHomeAsUpEnabled(true);

        // A recreated activity keeps the ProfileFragment that the fragment manager restored.
        if (null != savedInstanceState)
            return;

        // replace leaves only this fragment in the container. The commit is asynchronous, so the
        // fragment attaches after onCreate returns.
        final FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fragment_container, new ProfileFragment());
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
