/*
 * Builds a distance leaderboard from ride records stored in the cloud. getRankings fetches at most
 * 1000 rides, optionally only those starting at or after a time, sums each user's distance, sorts
 * the users by total with the longest first, and adds nicknames from a second query on user
 * records. getRankingItem reuses the all-time ranking to find one user and falls back to an
 * unranked item.
 */
package com.calvofen.android.ranking.biz;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;
import com.calvofen.android.ranking.dto.RankingItem;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranks the users by the distance of their rides in the cloud ("sportRoute").
 */
public class RankingManager {

    public RankingManager(final Context context) {
    }

    /**
     * The users who rode since the time (0 for all rides), longest distance first.
     */
    public List<RankingItem> getRankings(final long since) throws AVException {
        // At most 1000 rides come back, so the totals cover only the rides returned.
        final AVQuery<RemoteActivityInfo> query = AVObject.getQuery(RemoteActivityInfo.class)
                .limit(1000);
        // A since of 0 or less adds no time filter, so all rides count.
        if (since > 0) {
            query.whereGreaterThanOrEqualTo(RemoteActivityInfo.START_TIME, new Date(since));
        }

        // Maps each user id to its summed distance, so a user appears once however many rides they
        // have.
        final Map<String, Double> distances = new HashMap<String, Double>();
        for (final RemoteActivityInfo ride : query.find()) {
            final Double distance = distances.get(ride.getUserId());
            // A user's first ride finds no entry and is added to 0; rides of 3000 and 4500 for one
            // user leave 7500.
            distances.put(ride.getUserId(), ride.getDistance() + (null == distance ? 0 : distance));
        }

        final List<Map.Entry<String, Double>> entries = new ArrayList<Map.Entry<String, Double>>(
                distances.entrySet());
        // Comparing b before a gives descending order, so 7500 comes before 3000.
        Collections.sort(entries, (a, b) -> Double.compare(b.getValue(), a.getValue()));
        // One query fetches the nicknames of all ranked users; a user with no matching record gets
        // a null nickname.
        final Map<String, String> nicknames = this.getNicknames(distances.keySet());
        final List<RankingItem> items = new ArrayList<RankingItem>();
        for (final Map.Entry<String, Double> entry : entries) {
            // items.size() + 1 is read before the add, so places run 1, 2, 3 in sorted order, and
            // equal distances still get different places.
            items.add(new RankingItem(entry.getKey(), nicknames.get(entry.getKey()),
                    entry.getValue(), items.size() + 1));
        }
        return items;
    }

    /**
     * The user's place in the ranking of all rides.
     */
    public RankingItem getRankingItem(final String userId) throws AVException {
        // Runs the full all-time query and walks the sorted list, so the returned item carries the
        // user's place among everyone.
        for (final RankingItem item : this.getRankings(0)) {
            if (item.getUserId().equals(userId)) {
                return item;
            }
        }
        // A user with no rides gets distance 0 and place 0, the unranked marker, and the nickname
        // is looked up on its own.
        return new RankingItem(userId, this.getNicknames(Collections.singleton(userId)).get(userId),
                0, 0);
    }

    /**
     * Looks up nicknames for a set of user ids, at most 1000 records; ids with no user record are
     * absent from the map.
     */
    private Map<String, String> getNicknames(final Collection<String> userIds)
            throws AVException {
        final Map<String, String> nicknames = new HashMap<String, String>();
        for (final RemoteUserInfo info : AVObject.getQuery(RemoteUserInfo.class).limit(1000)
                .whereContainedIn(RemoteUserInfo.USER_ID, userIds).find()) {
            nicknames.put(info.getUserId(), info.getNickname());
        }
        return nicknames;
    }
}
