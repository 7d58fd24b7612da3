/*
 * Serves as a base for fragments set up through class annotations. onCreate turns the options menu
 * on only when @MenuId is present, onCreateView inflates the layout and injects views, and
 * onResume and onPause bracket analytics page time under @ActivityTitle. Each lookup uses
 * getClass(), so the annotations of the concrete subclass are the ones that count.
 */
package com.calvofen.android.session.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVAnalytics;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.annotation.Layout;
import com.calvofen.ui.support.ViewInjector;

/**
 * A page of the signed-in session: inflates its view from @LayoutId or @Layout, injects the views
 * marked ViewId or ViewInject, adds the @MenuId menu and reports the @ActivityTitle page to
 * analytics while it is shown.
 */
public class SessionFragment extends Fragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android calls onCreateOptionsMenu only for fragments that set this, which is why that
        // method can read MenuId without a null check.
        this.setHasOptionsMenu(null != this.getClass().getAnnotation(MenuId.class));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final LayoutId layoutId = this.getClass().getAnnotation(LayoutId.class);
        final Layout layout = this.getClass().getAnnotation(Layout.class);
        // With neither annotation no view is made, and returning null gives a fragment without a
        // view.
        if (null == layoutId && null == layout) {
            return null;
        }

        // LayoutId wins when both annotations are present; attachToRoot is false because the
        // fragment manager adds the view to the container itself.
        final View view = inflater.inflate(null != layoutId ? layoutId.value() : layout.id(),
                container, false);
        // Injection needs the inflated view, so it runs after inflate and before the view is
        // returned.
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(this.getClass().getAnnotation(MenuId.class).value(), menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        final ActivityTitle title = this.getClass().getAnnotation(ActivityTitle.class);
        if (null != title) {
            // Paired with onFragmentEnd in onPause under the same title, so each period the page
            // is shown gets timed.
            AVAnalytics.onFragmentStart(title.value());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final ActivityTitle title = this.getClass().getAnnotation(ActivityTitle.class);
        if (null != title) {
            AVAnalytics.onFragmentEnd(title.value());
        }
    }
}
