/*
 * Broadcast receiver that reloads the current user's ranking in the RankingFragment it was built
 * with whenever the refresh action arrives.
 */
package com.calvofen.android.ranking.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收更新当前用户排名的广播
 */
public class RefreshBroadcastReceiver extends BroadcastReceiver {
    final RankingFragment fragment;

    public RefreshBroadcastReceiver(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action matches the one RankingFragment registers; any other action is ignored.
        if (intent.getAction().equals("extra_refresh_my_rank")) {
            //更新当前用户的排名
            this.fragment.loadRanking();
        }
    }
}
