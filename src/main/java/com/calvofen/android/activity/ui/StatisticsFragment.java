package com.calvofen.android.activity.ui;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.TitleText;

/**
 * The statistics page of the ride home.
 */
@LayoutId(R.layout.fragment_statistics)
@TitleText(R.string.fragment_statistics)
public class StatisticsFragment extends SessionFragment {
}
