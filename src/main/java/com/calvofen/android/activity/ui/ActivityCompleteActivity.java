/*
 * Shows a ride passed in as an ActivityDTO, with its title and figures built by
 * ActivityListAdapter's static helpers. The two buttons open the route screen or the figures
 * screen, and both get the session's user id. Overriding finish makes every way of closing the
 * screen report a refresh to the caller.
 */
package com.calvofen.android.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.user.dto.ActivityDTO;
import com.calvofen.android.user.ui.ActivityListAdapter;
import com.calvofen.android.user.ui.ActivityRecordDataActivity;
import com.calvofen.android.user.ui.ActivityRecordDetailActivity;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;

/**
 * Shows one of a user's rides (the "cloud_activity" extra of the "user_id" user) and opens its
 * route and its figures. Closing it returns RESULT_OK with "refresh" set.
 */
@LayoutId(R.layout.activity_complete)
public class ActivityCompleteActivity extends SessionFragmentActivity implements
        View.OnClickListener {

    @ViewId(R.id.complete_title)
    TextView titleText;

    @ViewId(R.id.complete_figures)
    TextView figuresText;

    @ViewId(R.id.complete_route)
    View routeButton;

    @ViewId(R.id.complete_details)
    View detailsButton;

    private ActivityDTO activity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put an ActivityDTO under this key; a value of another type fails the
        // cast, and a missing one leaves null, on which the clicks later depend.
        this.activity = (ActivityDTO) this.getIntent().getSerializableExtra("cloud_activity");
        this.titleText.setText(ActivityListAdapter.title(this, this.activity));
        this.figuresText.setText(ActivityListAdapter.figures(this, this.activity));
        this.routeButton.setOnClickListener(this);
        this.detailsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        final Intent intent;
        // Only the two buttons have this listener, so any view that is not routeButton is treated
        // as detailsButton.
        if (v == this.routeButton) {
            intent = new Intent(this, ActivityRecordDetailActivity.class);
            // The route screen needs only the sport identifier, while the figures screen below
            // takes the whole DTO.
            intent.putExtra("sport_identify", this.activity.getSportIdentify());
        } else {
            intent = new Intent(this, ActivityRecordDataActivity.class);
            intent.putExtra("activity", this.activity);
        }
        intent.putExtra("user_id", this.getUserId());
        this.startActivity(intent);
    }

    @Override
    public void finish() {
        // The result is set here and not in a click handler, so that back presses and finish calls
        // alike report a refresh. It must come before super.finish, which delivers it.
        this.setResult(RESULT_OK, new Intent().putExtra("refresh", true));
        super.finish();
    }
}
