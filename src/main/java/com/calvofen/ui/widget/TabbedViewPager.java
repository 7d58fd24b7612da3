package com.calvofen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvofen.R;

public class TabbedViewPager extends ViewPager {

    private final boolean swipeLocked;

    public TabbedViewPager(Context context) {
        this(context, null);
    }

    public TabbedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.TabbedViewPager);

        // Defaults to false, so swiping stays enabled unless swipeLocked is set.
        this.swipeLocked = ta.getBoolean(R.styleable.TabbedViewPager_swipeLocked,
                false);

        ta.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When locked, the pager never takes touches away from its child views.
        return this.swipeLocked ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nor does it turn pages on a drag that no child consumed.
        return this.swipeLocked ? false : super.onTouchEvent(event);
    }

}
