/*
 * Ranks all rides: a since of 0 turns off the time filter in getRankings.
 */
package com.calvofen.android.ranking.view;

import com.calvofen.android.R;
import com.calvofen.framework.annotation.Title;

/**
 * The ranking of all rides.
 */
@Title(id = R.string.ranking_total)
public class ThirdTabFragment extends FirstTabFragment {

    @Override
    long getSince() {
        return 0;
    }
}
