/*
 * A horizontally paging banner of cover images with a row of dot indicators, advancing on its own
 * every three seconds. The constructor inflates the layout, wires a pager adapter and page
 * listener, and sizes the pager. updateBanners later rebuilds the image and dot lists from a list
 * of tasks and swaps in a new adapter over them. Auto-scroll is a delayed runnable on the view's
 * handler: it is restarted when banners change or the window becomes visible, and cancelled on
 * detach. The view also hands out its request queue as a RequestQueueProvider.
 */
package com.calvofen.android.task.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.calvofen.android.R;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.framework.android.net.RequestQueueManager;
import com.calvofen.framework.android.net.RequestQueueProvider;
import com.calvofen.framework.android.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskBannerView extends FrameLayout implements RequestQueueProvider {

	Context context;

	/**
	 * One dot per real banner, in the same order as imageViews; dot 0 is set yellow after each
	 * update.
	 */
	List<View> indicators;
	ViewPager viewPager;
	List<NetworkImageView> imageViews;
	private List<TaskDTO> banners;
	private final BannerAutoScroll autoScrollTask;

	private LinearLayout indicatorLayout;
	private BannerPagerAdapter pagerAdapter;
	private RequestQueue requestQueue;
	/**
	 * The handler is bound to the looper of the thread that builds the view, so auto-scroll runs
	 * on that thread.
	 */
	private Handler handler = new Handler();

	public TaskBannerView(Context context) {
		this(context, null);
	}

	public TaskBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TaskBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.requestQueue = RequestQueueManager.getRequestQueue(context);
		this.autoScrollTask = new BannerAutoScroll(this);
		this.banners = new ArrayList<>();
		this.imageViews = new ArrayList<>();
		this.indicators = new ArrayList<>();

		LayoutInflater.from(context).inflate(R.layout.activity_task_info, this, true);
		indicatorLayout = (LinearLayout) this.findViewById(R.id.adv_indicator);

		viewPager = (ViewPager) this.findViewById(R.id.adv_view_pager);
		viewPager.setFocusable(true);

		// This first adapter shares the imageViews and banners lists held by the view, and both
		// are still empty here.
		pagerAdapter = new BannerPagerAdapter(this, this,
				this.imageViews, this.banners);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new BannerPageListener(this));

		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;

		// A build fingerprint match selects a taller pager, 320dp instead of the usual 285dp.
		if (Build.FINGERPRINT.contains("Meizu")) {
			// 魅族手机需要微调
			layoutParams.height = DimensionUtils.dp2px(context, 320f);
		} else {
			layoutParams.height = DimensionUtils.dp2px(context, 285f);
		}

		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * Clearing any pending callback first keeps at most one scroll runnable queued, so repeated
	 * calls from updates and visibility changes don't stack and speed up the rotation.
	 */
	final void startAutoScroll() {
		this.stopAutoScroll();
		this.handler.postDelayed(this.autoScrollTask, 3000);
	}

	/**
	 * Calling this with nothing pending has no effect.
	 */
	public void stopAutoScroll() {
		this.handler.removeCallbacks(this.autoScrollTask);
	}

	// 更新banner
	public void updateBanners(List<TaskDTO> banners) {
		// The old pages and dots are removed first, so a new list replaces the previous one
		// instead of being appended to it.
		indicatorLayout.removeAllViews();
		viewPager.removeAllViews();
		indicators.clear();
		imageViews.clear();
		// An empty list still gets one placeholder page with the default picture. It has no dot
		// and no URL tag.
		if (banners.size() <= 0) {
			NetworkImageView imageView = new NetworkImageView(context);
			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(imageParam);
			imageView.setBackgroundResource(R.drawable.default_activity_picture);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		for (int i = 0; i < banners.size(); i++) {
			NetworkImageView imageView = new NetworkImageView(context);
			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(imageParam);
			// The cover URL is only stored as the view's tag; no image request is made in this
			// method.
			imageView.setTag(banners.get(i).getCoverUrl());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			ImageView imageIndicator = new ImageView(context);
			LinearLayout.LayoutParams indicatorParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, 4px on each side, and are not converted from dp.
			indicatorParam.leftMargin = 4;
			indicatorParam.rightMargin = 4;
			indicators.add(imageIndicator);
			indicatorLayout.addView(imageIndicator, indicatorParam);
		}
		// A fresh adapter over the rebuilt lists replaces the old one; it receives the argument
		// list, not the banners field.
		pagerAdapter = new BannerPagerAdapter(this, this,
				this.imageViews, banners);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// Dot 0 is yellow and the rest are white, matching setCurrentItem(0) just above.
		for (int i = 0; i < indicators.size(); i++) {
			if (i == 0) {
				indicators.get(0).setBackgroundResource(R.drawable.dot_yellow);
			} else {
				indicators.get(i).setBackgroundResource(R.drawable.dot_white);
			}
		}
		// At this point imageViews holds at least the placeholder, so rotation restarts after
		// every update, even for an empty list.
		if (imageViews.size() > 0) {
			startAutoScroll();
		}
	}

	@Override
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping before detaching keeps the queued runnable from firing for a view that is no
		// longer on screen.
		this.stopAutoScroll();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Only VISIBLE restarts rotation; other visibility values do not cancel a runnable that is
		// already queued.
		if (visibility == View.VISIBLE) {
			startAutoScroll();
		}
		super.onWindowVisibilityChanged(visibility);
	}

}
