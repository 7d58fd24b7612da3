/*
 * Home tab with a two-page ViewPager, statistics first and map second, and a row of tab titles
 * with a sliding indicator beneath. onActivityCreated builds the adapter and sizes the indicator
 * to one tab's width. It adds one title view per entry in pageClasses, taking the text from that
 * class's TitleText annotation, then clicks the first title. onPageSelected moves the indicator
 * into the chosen slot, marks only the matching title selected, and refreshes the adapter's page
 * at index 1 when it is Refreshable. The options menu opens the watermark camera and logs an
 * analytics event.
 */
package com.calvofen.android.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.calvofen.android.R;
import com.calvofen.android.home.annotation.HomeModule;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.android.sync.ui.widget.ViewPagerForCursorAnim;
import com.calvofen.android.user.ui.WatermarkCameraActivity;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.IconId;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.android.ui.annotation.TitleText;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.Refreshable;

/**
 * 首页-骑行 控制器
 */
@LayoutId(R.layout.activity_fragment_new)
@MenuId(R.menu.fragment_activity)
@TitleText(R.string.fragment_activity)
@IconId(R.drawable.tab_home_activity_icon_selector)
@HomeModule(value = "com.calvofen.android.activity.ui.ActivityFragment")

@ActivityTitle("骑行首页")
public class ActivityFragment extends SessionFragment implements OnPageChangeListener, Refreshable {

    /**
     * Order here fixes page index and tab order, and each class needs a TitleText annotation
     * because onActivityCreated reads its value without a null check.
     */
    static final Class<?>[] pageClasses = { StatisticsFragment.class,
            MapFragment.class };

    // tab头标题部分，包括下面的指示器（游标）
    /**
     * tab title
     */
    @ViewId(R.id.fragment_activity_tab_container)
    private ViewGroup tabContainer;
    /**
     * tab indicator container
     */
    @ViewId(R.id.fragment_activity_indicator_container)
    private ViewGroup indicatorContainer;
    /**
     * content
     */
    @ViewId(R.id.fragment_activity_viewpager)
    ViewPagerForCursorAnim viewPager;

    /**
     * Created in onActivityCreated; onPageSelected fetches a page from it.
     */
    private FragmentTabAdapter pagerAdapter;
    /**
     * Set from pageClasses.length, which is 2 here.
     */
    private int pageCount;

    /**
     * The indicator gets one tab slot's width, e.g. a 1080 px screen with count 2 gives 540 px;
     * count must be above zero or the division throws.
     */
    private void layoutIndicator(int count) {
        // 子tab栏宽度
        final int itemWidth = this.getScreenWidth() / count;
        final int indicatorHeight = (int) getResources().getDimension(
                R.dimen.indicator_height);
        ViewGroup.LayoutParams params = indicatorContainer.getLayoutParams();
        params.height = indicatorHeight;
        params.width = itemWidth;
        indicatorContainer.setLayoutParams(params);
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        // Reads the default display through the host activity, so the fragment must be attached
        // when this is called.
        DisplayMetrics metric = new DisplayMetrics();

        ((WindowManager) this.getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);

        return metric.widthPixels; // 屏幕宽度（像素）
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentManager fm = getFragmentManager();
        final LayoutInflater inflater = this.getLayoutInflater(savedInstanceState);

        pagerAdapter = new FragmentTabAdapter(this.getActivity(), fm);
        viewPager.setAdapter(pagerAdapter);

        pageCount = pageClasses.length;
        layoutIndicator(pageCount);
        for (int index = 0; index < pageCount; index++) {

            final TitleText title = pageClasses[index]
                    .getAnnotation(TitleText.class);
            final TextView titleTextView = (TextView) inflater.inflate(R.layout.activity_fragment_txt_title, null);
            // Each title's view id equals its page index, 0 for the first and 1 for the second.
            titleTextView.setId(index);
            titleTextView.setText(title.value());
            titleTextView.setOnClickListener(new TabClickListener(this));
            // Weight 1.0 on every title splits the row equally, so each title lines up with the
            // screen-width-divided-by-count slot the indicator uses.
            tabContainer.addView(titleTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Clicking the first title sets the starting state; the page-change listener is attached
        // only afterwards, so onPageSelected does not run during this click.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.getChildAt(0).performClick();
        }
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the watermark menu item is handled here; every item, handled or not, still goes to
        // super.
        switch (item.getItemId()) {
            case R.id.fragment_activity_feeling_menu:
                final Intent intent = new Intent(this.getActivity(),
                        WatermarkCameraActivity.class);
                this.startActivity(intent);
                // The event name is read from a string resource rather than written inline.
                AVAnalytics.onEvent(this.getActivity(),
                        getString(R.string.activity_fragment_watermark_editor_entry_msg));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int pageIndex, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Same slot width as layoutIndicator, e.g. position 1 on a 1080 px screen moves the
        // indicator by slot width 540.
        final int itemWidth = this.getScreenWidth() / pageClasses.length;

        viewPager.moveCursor(indicatorContainer, position, itemWidth);

        final int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            tabContainer.getChildAt(i).setSelected(i == position);
        }

        // The page at index 1 is fetched on every selection, whichever position was chosen, and
        // refreshed only when it implements Refreshable.
        final Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }
}
