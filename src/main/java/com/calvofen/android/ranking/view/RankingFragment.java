/*
 * Ranking screen with a pager, a row of tab labels, a sliding indicator under them, and a panel
 * showing the current user's avatar, name, distance and score. onActivityCreated builds the
 * adapter, sizes the indicator, and inflates one label per tab class. It then taps the first tab
 * and registers a receiver whose broadcasts rerun loadRanking. Scroll callbacks move the
 * indicator, and page selection marks the matching label selected. onDestroy unregisters the
 * receiver.
 */
package com.calvofen.android.ranking.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.ranking.biz.RankingManager;
import com.calvofen.android.ranking.dto.RankingItem;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.android.sync.ui.widget.AvatarImageView;
import com.calvofen.android.user.biz.UserManager;
import com.calvofen.framework.annotation.Icon;
import com.calvofen.framework.annotation.Layout;
import com.calvofen.framework.annotation.Title;
import com.calvofen.framework.annotation.ViewInject;

@Icon(id = R.drawable.icon_rank)
@Layout(id = R.layout.fragment_ranking)
@Title(id = R.string.ranking)
public class RankingFragment extends SessionFragment implements OnPageChangeListener {

	static final Class<?>[] tabClasses = new Class<?>[] { FirstTabFragment.class,
		SecondTabFragment.class, ThirdTabFragment.class };

	RankingManager rankingManager;

	UserManager userManager;

	@ViewInject(id = R.id.activity_ranking_tab_items)
	private ViewGroup tabContainer;

	@ViewInject(id = R.id.activity_ranking_indicator)
	private ViewGroup indicator;

	@ViewInject(id = R.id.activity_ranking_vs_pager)
	ViewPager viewPager;

	@ViewInject(id = R.id.my_ranking_avatar)
	private AvatarImageView avatarView;

	@ViewInject(id = R.id.my_ranking_name)
	private TextView nameView;

	@ViewInject(id = R.id.my_ranking_distance)
	private TextView distanceView;

	@ViewInject(id = R.id.my_ranking_score)
	private TextView scoreView;

	private RankingPagerAdapter pagerAdapter;

	/**
	 * Float width of one tab. It is set in layoutIndicator before this fragment becomes the page
	 * listener, and onPageScrolled multiplies it to place the indicator.
	 */
	private float pageWidth;

	private RefreshBroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver(
			this);

	private void layoutIndicator(int tabCount) {
		final int screenWidth = this.getScreenWidth();
		// The view width is truncated to whole pixels, but pageWidth keeps the fraction. At 1000
		// px with 3 tabs, the indicator is 333 px wide while offsets step by 333.33, so the third
		// tab starts at 666.67 rather than 666.
		final int width = screenWidth / tabCount;

		this.pageWidth = screenWidth / (float) tabCount;

		Resources res = getResources();
		int height = (int) res.getDimension(R.dimen.tab_height);

		ViewGroup.LayoutParams lp = this.indicator.getLayoutParams();
		lp.height = height;
		lp.width = width;
		this.indicator.setLayoutParams(lp);
	}

	public int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getActivity()
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metric);

		return metric.widthPixels;
	}

	/**
	 * 更新界面显示当前用户的RankingItem
	 */
	public void showRankingItem(RankingItem item) {
		this.avatarView.setUserId(item.getUserId());
		this.nameView.setText(item.getNickname());

		double distance = item.getDistance();
		// Non-positive distances print as 0. Otherwise metres become whole kilometres rounded by
		// %.0f, so 12,600 m shows 13 and 400 m shows 0.
		if (distance <= 0) {
			this.distanceView.setText("0");
		} else {
			final String km = String.format("%.0f", distance / 1000);
			this.distanceView.setText(km);
		}

		this.scoreView.setText(String.valueOf(item.getScore()));
	}

	public void loadRanking() {
		// Each call starts a new task tied to this fragment; refresh broadcasts also land here, so
		// several tasks can run at once.
		new LoadMyRankingTask(this, this.getActivity()).execute();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final FragmentManager fragmentManager = this.getFragmentManager();
		final LayoutInflater inflater = this.getLayoutInflater(savedInstanceState);
		this.pagerAdapter = new RankingPagerAdapter(this.getActivity(), fragmentManager);
		this.viewPager.setAdapter(this.pagerAdapter);

		this.rankingManager = new RankingManager(this.getActivity());

		this.userManager = new UserManager(this.getActivity());

		final int tabCount = tabClasses.length;
		// This runs before setOnPageChangeListener below, so pageWidth is already set when the
		// first scroll callback reads it.
		this.layoutIndicator(tabCount);

		for (int i = 0; i < tabCount; i++) {
			// Each tab class must carry a @Title annotation, otherwise title.id() throws a
			// NullPointerException.
			final Title title = tabClasses[i]
					.getAnnotation(Title.class);
			final TextView tab = (TextView) inflater.inflate(
					R.layout.tab_item_vs, null);
			// Ids 0 to tabCount-1 match pager positions, and the TabClickListener gets the same
			// index.
			tab.setId(i);
			tab.setText(title.id());
			tab.setOnClickListener(new TabClickListener(this, i));

			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			this.tabContainer.addView(tab, lp);
		}

		if (this.tabContainer.getChildCount() > 0) {
			// This runs the first tab's TabClickListener as a tap would, before this fragment is
			// the page change listener.
			this.tabContainer.getChildAt(0).performClick();
		}

		this.viewPager.setOnPageChangeListener(this);

		final IntentFilter intentFilter = new IntentFilter();
		// This must equal the action RefreshBroadcastReceiver checks for.
		intentFilter.addAction("extra_refresh_my_rank");
		this.getActivity().registerReceiver(this.refreshReceiver, intentFilter);

		this.loadRanking();
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onActivityCreated on the same activity, so broadcasts
		// stop reaching this fragment once it is destroyed.
		this.getActivity().unregisterReceiver(this.refreshReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position is the page at the left edge and positionOffset the share of the next one
		// shown, so the indicator stands under the selected tab once a tap or swipe settles.
		this.indicator.setTranslationX((position + positionOffset) * this.pageWidth);
	}
	
	@Override
	public void onPageSelected(int position) {
		final int count = this.tabContainer.getChildCount();
		// Only the child at the new position is selected and the rest are cleared, so the label
		// styling follows swipes as well as taps.
		for (int i = 0; i < count; i++) {
			View child = this.tabContainer.getChildAt(i);
			child.setSelected(i == position);
		}
	}
}
