package com.calvofen.android.ranking.dto;

/**
 * One user's place in a distance ranking.
 */
public class RankingItem {

    private final String userId;

    private final String nickname;

    private final double distance;

    private final int score;

    /**
     * @param distance metres ridden in the ranked period
     * @param score the place in the ranking, 1 for the longest distance, 0 for no ride
     */
    public RankingItem(final String userId, final String nickname, final double distance,
            final int score) {
        this.userId = userId;
        this.nickname = nickname;
        this.distance = distance;
        this.score = score;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public double getDistance() {
        return this.distance;
    }

    public int getScore() {
        return this.score;
    }
}
