/*
 * Runs RankingManager.getRankings for params[0], the since time, off the UI thread and hands the
 * list to the tab's showRankings.
 */
package com.calvofen.android.ranking.view;

import android.os.AsyncTask;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.calvofen.android.ranking.biz.RankingManager;
import com.calvofen.android.ranking.dto.RankingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ranking of the rides since the given time into a ranking tab.
 */
public class LoadRankingTask extends AsyncTask<Long, Void, List<RankingItem>> {

    private final FirstTabFragment fragment;

    public LoadRankingTask(final FirstTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<RankingItem> doInBackground(final Long... params) {
        try {
            // Only the first parameter is read, and a new manager is made for each load.
            return new RankingManager(this.fragment.getActivity()).getRankings(params[0]);
        } catch (AVException e) {
            Log.w("LoadRankingTask", "Cannot load the ranking", e);
            // Returning an empty list on failure lets the tab show its empty text.
            return new ArrayList<RankingItem>();
        }
    }

    @Override
    protected void onPostExecute(final List<RankingItem> items) {
        // Runs on the UI thread, where the list adapter may be set.
        this.fragment.showRankings(items);
    }
}
