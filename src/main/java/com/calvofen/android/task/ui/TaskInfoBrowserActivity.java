/*
 * A browser screen for one activity, named by the "activity_id" intent extra, with a share menu.
 * Pressing share opens the share popup once both a share title and URL are set, and otherwise
 * queues a load of the activity by id. The popup is built with ShareMenuClickListener. share()
 * queues a share callback carrying the title, URL, image and share type, with a loading dialog.
 * Screen open and close slide vertically.
 */
package com.calvofen.android.task.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.calvofen.android.R;
import com.calvofen.android.embapi.BrowserActivity;
import com.calvofen.android.task.biz.TaskManager;
import com.calvofen.android.user.ui.LoadingDialog;
import com.calvofen.android.user.ui.SharePopup;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;

@LayoutId(value = R.layout.activity_task_browser)
@MenuId(value = R.menu.task_info_browser)
public class TaskInfoBrowserActivity extends BrowserActivity {

	Context context;
	private String activityId;
	TaskManager taskManager;
	SharePopup shareMenu;
	private View anchorView;
	String shareTitle;
	String shareUrl;
	String shareText;
	String shareImage;
	/**
	 * Set in onCreate when the intent's activity id is empty or missing.
	 */
	boolean invalidId;

	private final View.OnClickListener menuClickListener = new ShareMenuClickListener(
			this);

	final void share(final String activityId, final String title,
			final String url, final String imageUrl, final int shareType) {
		// The dialog uses the context field, which onCreate sets only when an intent is present.
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage(R.string.acp_perms_get_url_forshare);

		// The activity id is the callback's only queued argument; URL, title, image and share type
		// travel inside the callback itself.
		this.getAsyncTaskQueue().add(
				new ShareCallback(this, loadingDialog, url, title, imageUrl,
						shareType), new String[] { activityId });
	}

	private void loadActivity(final String activityId) {
		this.getAsyncTaskQueue().add(new ActivityLoadCallback(this), new String[] { activityId });
	}

	/**
	 * Builds the popup if onCreate did not, then shows it at the bottom centre of the window's
	 * decor view.
	 */
	final void showShareMenu() {
		if (null == this.shareMenu) {
			this.shareMenu = new SharePopup(this, this.menuClickListener, true);
		}

		this.shareMenu.showAtLocation(this.anchorView,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		super.overridePendingTransition(0, R.anim.exit_slide_out_down);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.overridePendingTransition(R.anim.enter_slide_in_up,
				R.anim.next_slide_out);

		final ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		final Intent intent = this.getIntent();
		if (intent != null) {
			// The context, manager, anchor view and popup are all set only inside this branch.
			this.context = this;
			this.activityId = intent.getStringExtra("activity_id");
			this.taskManager = new TaskManager(this);
			this.anchorView = this.getWindow().getDecorView();
			this.shareMenu = new SharePopup(this, this.menuClickListener, true);
			if (TextUtils.isEmpty(this.activityId)) {
				this.invalidId = true;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			// Sharing needs both a non-empty title and URL; if either is missing the press queues
			// a load instead, so the first press may load data without opening the menu.
			if (!TextUtils.isEmpty(this.shareTitle)
					&& !TextUtils.isEmpty(this.shareUrl)) {
				showShareMenu();
			} else {
				loadActivity(activityId);
			}
			break;
		default:
			break;
		}
		// Every item, handled or not, is still passed to the base class.
		return super.onOptionsItemSelected(item);
	}
}
