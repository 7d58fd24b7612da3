package com.calvofen.android.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.activity.ui.ActivityFragment;
import com.calvofen.android.ranking.view.RankingFragment;
import com.calvofen.framework.android.ui.annotation.IconId;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.TitleText;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.annotation.Icon;
import com.calvofen.framework.annotation.Title;
import com.calvofen.framework.ui.android.BaseFragmentActivity;
import com.calvofen.ui.widget.TabbedViewPager;

/**
 * The start of the app: the home modules as pages, each chosen by a tab that carries the title
 * and icon of its fragment's annotations (TitleText and IconId, or Title and Icon).
 */
@LayoutId(R.layout.activity_home)
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final Class<?>[] moduleClasses = { ActivityFragment.class, RankingFragment.class };

    @ViewId(R.id.home_tab_container)
    private ViewGroup tabContainer;

    @ViewId(R.id.home_viewpager)
    private TabbedViewPager viewPager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The modules start afresh: the pages inside them cannot be restored into their pagers.
        super.onCreate(null);

        // The modules are added while the activity is created and shown by the pager as views:
        // pages added later would start inside a fragment transaction, where their own pagers
        // cannot add theirs (support-v4 r7 has no child fragment manager).
        final FragmentManager fm = this.getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        for (final Class<?> moduleClass : moduleClasses) {
            transaction.add(Fragment.instantiate(this, moduleClass.getName()), moduleClass.getName());
        }
        transaction.commit();
        fm.executePendingTransactions();
        this.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                final View view = getModule(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(final ViewGroup container, final int position, final Object view) {
                container.removeView((View) view);
            }

            @Override
            public boolean isViewFromObject(final View view, final Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return moduleClasses.length;
            }
        });

        for (int i = 0; i < moduleClasses.length; i++) {
            final TitleText titleText = moduleClasses[i].getAnnotation(TitleText.class);
            final IconId iconId = moduleClasses[i].getAnnotation(IconId.class);
            final TextView tab = (TextView) this.getLayoutInflater().inflate(
                    R.layout.tab_item_vs, null);
            // The tab's id is its page index.
            tab.setId(i);
            tab.setText(null != titleText ? titleText.value()
                    : moduleClasses[i].getAnnotation(Title.class).id());
            tab.setCompoundDrawablesWithIntrinsicBounds(0, null != iconId ? iconId.value()
                    : moduleClasses[i].getAnnotation(Icon.class).id(), 0, 0);
            tab.setOnClickListener(this);
            this.tabContainer.addView(tab, new LinearLayout.LayoutParams(0, -1, 1));
        }
        this.tabContainer.getChildAt(0).performClick();
    }

    Fragment getModule(final int position) {
        return this.getSupportFragmentManager().findFragmentByTag(moduleClasses[position].getName());
    }

    /**
     * Shows the tab's module, marks the tab and lets only that module's menu show.
     */
    @Override
    public void onClick(final View view) {
        this.viewPager.setCurrentItem(view.getId(), false);
        for (int i = 0; i < this.tabContainer.getChildCount(); i++) {
            this.tabContainer.getChildAt(i).setSelected(i == view.getId());
            this.getModule(i).setMenuVisibility(i == view.getId());
        }
    }
}
