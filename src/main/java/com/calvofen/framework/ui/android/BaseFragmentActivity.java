/*
 * Reads annotations from the concrete subclass with getClass at each callback, so a subclass only
 * declares them. @LayoutId and @MenuId are @Inherited, so a subclass of an annotated activity
 * reuses its layout and menu; @ActivityTitle is not inherited. Content and injection happen right
 * after super.onCreate, so subclass code after its own super.onCreate can use the injected fields.
 * Analytics start and end are paired in onResume and onPause with the same page name.
 */
package com.calvofen.framework.ui.android;

import android.os.Bundle;
import android.view.Menu;

import com.android.volley.RequestQueue;
import com.avos.avoscloud.AVAnalytics;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.net.RequestQueueManager;
import com.calvofen.framework.android.net.RequestQueueProvider;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.ui.SimpleFragmentActivity;
import com.calvofen.ui.support.ViewInjector;

/**
 * Sets the content from @LayoutId, injects the views, inflates the menu from @MenuId and reports
 * the @ActivityTitle page to analytics while the screen is shown.
 */
public abstract class BaseFragmentActivity extends SimpleFragmentActivity implements
        RequestQueueProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutId layoutId = this.getClass().getAnnotation(LayoutId.class);
        if (null != layoutId) {
            this.setContentView(layoutId.value());
            // Injection runs only when a layout is set here; without @LayoutId the subclass sets
            // its own content and @ViewId fields are not injected here.
            ViewInjector.inject(this, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuId menuId = this.getClass().getAnnotation(MenuId.class);
        if (null != menuId) {
            this.getMenuInflater().inflate(menuId.value(), menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final ActivityTitle title = this.getClass().getAnnotation(ActivityTitle.class);
        if (null != title) {
            AVAnalytics.onFragmentStart(title.value());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        final ActivityTitle title = this.getClass().getAnnotation(ActivityTitle.class);
        if (null != title) {
            AVAnalytics.onFragmentEnd(title.value());
        }
    }

    @Override
    public RequestQueue getRequestQueue() {
        // Each activity gets the same application-wide queue, since RequestQueueManager keeps only
        // one.
        return RequestQueueManager.getRequestQueue(this);
    }
}
