package com.calvofen.android.activity.ui;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.TitleText;
import com.calvofen.framework.ui.android.Refreshable;

/**
 * The map page of the ride home.
 */
@LayoutId(R.layout.fragment_map)
@TitleText(R.string.fragment_map)
public class MapFragment extends SessionFragment implements Refreshable {

    @Override
    public void refresh() {
    }
}
