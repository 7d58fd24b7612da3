/*
 * Shows a ride record's cover image full width from a URL passed in the launching intent, and lets
 * the signed-in owner pick, through a long-press context menu, whether to edit the cover or the
 * map. onCreate reads the "activity_cover_url" and "user_id" extras and registers the context menu
 * only when user_id matches the current user's object id. It then either shows the bundled default
 * drawable or hands the URL to loadCover. Picking a menu item writes "edit_activity" into the
 * launching intent, returns it as the RESULT_OK result and finishes, while any touch reaching the
 * activity itself just closes it.
 */
package com.calvofen.android.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.user.ui.LoadingDialog;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.cache.ImageCache;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.BaseFragmentActivity;

@LayoutId(R.layout.fragment_activity_cover)
@ActivityTitle("查看骑行纪录风景大图")
public class ActivityCoverActivity extends BaseFragmentActivity implements View.OnLongClickListener {
	@ViewId(R.id.activity_cover_img)
	private NetworkImageView coverImage;

	@Override
	public boolean onLongClick(View view) {
		view.getId();
		// Returning false leaves the long press unconsumed, so the framework goes on to open the
		// context menu registered for the image.
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The launching intent is reused as the result, so the caller gets back its own extras
		// plus "edit_activity" (0 for cover, 1 for map).
		Intent intent = getIntent();
		switch (item.getItemId()) {
		case R.id.activity_cover_menu_cover:
			intent.putExtra("edit_activity", 0);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		case R.id.activity_cover_menu_map:
			intent.putExtra("edit_activity", 1);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
		// Any other item id falls through here without setting a result or finishing.
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches no child view consumed arrive here, and each one closes the viewer.
		finish();
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = new MenuInflater(v.getContext());
		inflater.inflate(R.menu.activity_cover_context_menu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		if (intent != null) {

			AVAnalytics.onEvent(this, "查看骑行纪录风景大图");
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dm);
			// Width fills the parent and height follows the loaded image; CENTER_CROP then scales
			// it to cover those bounds while keeping its aspect ratio.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			coverImage.setLayoutParams(layoutParams);
			coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final String url = intent.getStringExtra("activity_cover_url");
			final String userId = intent.getStringExtra("user_id");
			AVUser currentUser = AVUser.getCurrentUser();
			if (null != currentUser) {
				// Reached only with a signed-in user, and the menu is wired up only when that
				// user's object id equals the "user_id" extra.
				if (userId.equals(currentUser.getObjectId())) {
					// 注册上下文菜单
					registerForContextMenu(coverImage);
					// 注册长按事件
					coverImage.setOnLongClickListener(this);
				}
			}
			// A null or empty URL skips the network and shows the default drawable directly, also
			// set as the default and error images.
			if (TextUtils.isEmpty(url)) {
				coverImage
						.setDefaultImageResId(R.drawable.activity_feed_cover);
				coverImage
						.setErrorImageResId(R.drawable.activity_feed_cover);
				coverImage
						.setImageResource(R.drawable.activity_feed_cover);

			}else {
				loadCover(url);
			}
		}
	}

	/**
	 * load活动封面
	 */
	private void loadCover(String url) {
		// The dialog is passed to CoverImageLoader along with the request queue and shared image
		// cache, so that loader owns it after show().
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(R.string.loading);
		loadingDialog.show();
		final ImageLoader imageLoader = new CoverImageLoader(this,
				getRequestQueue(), ImageCache.getInstance(), loadingDialog);
		// A zero batching delay hands each finished response to the view without waiting to group
		// it with others.
		imageLoader.setBatchedResponseDelay(0);
		// The default drawable shows while the request runs, and the error drawable if it fails.
		coverImage.setDefaultImageResId(R.drawable.activity_feed_cover);
		coverImage.setErrorImageResId(R.drawable.activity_feed_cover);
		if (!TextUtils.isEmpty(url)) {
			coverImage.setImageUrl(url, imageLoader);
		} else {
			coverImage.setImageResource(R.drawable.activity_feed_cover);
		}
	}
}
