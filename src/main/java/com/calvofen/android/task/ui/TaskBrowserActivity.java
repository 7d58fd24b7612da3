/*
 * An embedded browser screen that slides up on open and down on close, whose menu opens the
 * current user's activity-history page in TaskInfoBrowserActivity.
 */
package com.calvofen.android.task.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.embapi.BrowserActivity;
import com.calvofen.framework.android.ui.annotation.MenuId;

@MenuId(value = R.menu.task_browser)
public class TaskBrowserActivity extends BrowserActivity {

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

		final Intent data = getIntent();
		if (data == null) {
			return;
		}

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the my_activity item is handled here; every item, handled or not, still reaches the
		// base class at the end.
		switch (item.getItemId()) {
		case R.id.my_activity:
			final Intent intent = new Intent(this.getApplicationContext(),
					TaskInfoBrowserActivity.class);
			// The page address is fixed rather than taken from this screen's intent; the three
			// extras carry the slide-up, slide-down and idle animation resource ids along with it.
			intent.setData(Uri.parse("http://www.cyclingapp.example/activity/myActivity"));
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("enter_animation", R.anim.enter_slide_in_up);
			intent.putExtra("exit_animation", R.anim.exit_slide_out_down);
			intent.putExtra("none_animation", R.anim.next_slide_out);

			// When a user is signed in, their object id goes into a "user-id" entry of the
			// extra-headers bundle; signed-out users open the page without it.
			final AVUser currentUser = AVUser.getCurrentUser();
			if (null != currentUser) {
				Bundle bundle = new Bundle();
				bundle.putString("user-id", currentUser.getObjectId());
				intent.putExtra("additional_http_headers", bundle);
			}

			startActivity(intent);
			// The analytics event is logged after the launch request.
			AVAnalytics.onEvent(TaskBrowserActivity.this, "进入我的活动历史");
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
