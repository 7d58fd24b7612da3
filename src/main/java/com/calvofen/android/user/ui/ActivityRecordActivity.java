/*
 * Shows one user's ride records in a pull-to-refresh list and lets that user delete their own
 * synced records from a long-press context menu. Loading and deleting both run as tasks on the
 * async task queue inherited from SessionFragmentActivity, and each task is given this activity.
 * The activities list is handed to ActivityListAdapter once in onCreate. onResume and onRefresh
 * both fetch from page 1, but only onResume resets the adapter, and only onRefresh sets
 * needRefresh. finish hands needRefresh back to the caller under the "refresh" extra.
 */
package com.calvofen.android.user.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.activity.biz.ActivityBiz;
import com.calvofen.android.activity.ui.ActivityCompleteActivity;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.sync.ui.widget.PullRefreshListView;
import com.calvofen.android.sync.ui.widget.PullRefreshListener;
import com.calvofen.android.user.dto.ActivityDTO;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

@ActivityTitle(value = "骑行记录列表页")
@LayoutId(R.layout.activity_ride_list)
public class ActivityRecordActivity extends SessionFragmentActivity implements
        OnItemClickListener, OnItemLongClickListener, PullRefreshListener {

    @ViewId(R.id.cloud_activity_list)
    PullRefreshListView listView;

    @ViewId(R.id.activity_list_empty_view)
    TextView emptyView;

    /**
     * A new LoadingDialog replaces this on every fetchActivities call; the fetch task is given the
     * activity, not the dialog.
     */
    LoadingDialog progressDialog;

    ActivityListAdapter adapter;

    ActivityBiz activityBiz;

    /**
     * The adapter is built over this same list instance in onCreate.
     */
    List<ActivityDTO> activities = new ArrayList<ActivityDTO>();

    /**
     * This class only ever sets the page to 1; onLoadMore fetches with whatever value it currently
     * holds.
     */
    int page = 1;
    /**
     * Starts from the launching intent's "refresh" extra, which defaults to true, and becomes true
     * on a pull refresh; finish reports it to the caller.
     */
    boolean needRefresh;

    /**
     * The position is already an adapter index, adjusted in onContextItemSelected, and the record
     * id is the task's only parameter.
     */
    private void deleteActivity(String activityId, int position) {
        final DeleteActivityTask task = new DeleteActivityTask(this, position,
                activityId);

        this.getAsyncTaskQueue().add(task, new String[]{activityId});
    }

    private void fetchActivities() {
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.setMessage(R.string.ride_list_loading);

        final FetchActivitiesTask task = new FetchActivitiesTask(this);

        // The parameter is the id of the user whose list is shown, which need not be the logged-in
        // user.
        this.getAsyncTaskQueue().add(task, new String[]{this.getUserId()});
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        this.needRefresh = true;
        this.fetchActivities();
    }

    @Override
    public void onLoadMore() {
        this.fetchActivities();
    }

    @Override
    public void finish() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            intent.putExtra("refresh", this.needRefresh);

            // The incoming intent is reused as the result data, so no result is set when the
            // activity has no intent.
            this.setResult(RESULT_OK, intent);
        }

        super.finish();
        // Runs after super.finish so the exit animation replaces the default transition.
        super.overridePendingTransition(0, R.anim.activity_out_from_left);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
                .getMenuInfo();
        // The menu's list position is one ahead of the adapter index, so position 3 maps to item
        // 2, while position 0 is left as 0.
        int position = menuInfo.position;
        if (position > 0) {
            position -= 1;
        }

        final ActivityDTO activity = (ActivityDTO) adapter.getItem(position);
        // A missing item consumes the selection without doing anything.
        if (activity == null) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.ui_menu_cloud_activity_context_item_delete:
                final String activityId = activity.getActivityId();
                // A record without an id cannot be deleted, so the selection is consumed silently.
                if (TextUtils.isEmpty(activityId)) {
                    return true;
                }

                this.deleteActivity(activityId, position);
                break;
            default:
                return super.onContextItemSelected(item);
        }

        // Even after a delete is queued, the return value comes from the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_from_right);

        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.activityBiz = new ActivityBiz(this);
        this.listView.setPullRefreshEnable(true);
        this.listView.setListViewListener(this);
        this.listView.setTextColorResource(R.color.pull_refresh_text);
        this.listView.setRefreshAnimation(R.anim.pull_refresh_blink);

        this.adapter = new ActivityListAdapter(this, activities);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);

        // With no logged-in user, or while viewing another user's list, no context menu or
        // long-click listener is registered.
        final AVUser currentUser = AVUser.getCurrentUser();
        final boolean currentUserMode = currentUser != null
                && this.getUserId().equals(currentUser.getObjectId());
        if (currentUserMode) {
            // the context menu is only offered on the current user's own list
            this.registerForContextMenu(this.listView);
            this.listView.setOnItemLongClickListener(this);
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra counts as true, so the caller is told to refresh unless it passed
            // false.
            this.needRefresh = intent.getBooleanExtra("refresh", true);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        final MenuInflater menuInflater = new MenuInflater(v.getContext());
        menuInflater.inflate(R.menu.ride_list_context, menu);

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is looked up through the parent view, so no manual offset is needed, unlike in
        // onContextItemSelected.
        final ActivityDTO activity = (ActivityDTO) parent
                .getItemAtPosition(position);
        if (activity != null) {
            final Intent intent = new Intent(this, ActivityCompleteActivity.class);
            intent.putExtra("user_id", this.getUserId());
            intent.putExtra("cloud_activity", activity);
            this.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final ActivityDTO activity = (ActivityDTO) parent
                .getItemAtPosition(position);
        // Returning true consumes the long press, which stops the context menu from opening, so
        // only non-null, synced records reach the delete item.
        return activity == null || !activity.isSynced();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the list is reloaded
        // from page 1 each time the screen returns.
        this.adapter.reset();

        this.page = 1;
        this.fetchActivities();
    }

}
