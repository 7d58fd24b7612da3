/*
 * Looks up the signed-in user's place off the UI thread and passes it to the ranking fragment;
 * with nobody signed in or a failed query, nothing is shown.
 */
package com.calvofen.android.ranking.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.ranking.dto.RankingItem;

/**
 * Loads the signed-in user's place in the ranking and shows it in the ranking screen.
 */
public class LoadMyRankingTask extends AsyncTask<Void, Void, RankingItem> {

    private final RankingFragment fragment;

    public LoadMyRankingTask(final RankingFragment fragment, final Context context) {
        this.fragment = fragment;
    }

    @Override
    protected RankingItem doInBackground(final Void... params) {
        // With no signed-in user there is no id to rank, so returning null ends the task quietly.
        final AVUser user = AVUser.getCurrentUser();
        if (null == user) {
            return null;
        }

        try {
            // Uses the fragment's own manager, which runs the full all-time query.
            return this.fragment.rankingManager.getRankingItem(user.getObjectId());
        } catch (AVException e) {
            Log.w("LoadMyRankingTask", "Cannot load the ranking", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(final RankingItem item) {
        // Null stands for both no user and a failure, so in either case the fragment keeps what it
        // already shows.
        if (null != item) {
            this.fragment.showRankingItem(item);
        }
    }
}
