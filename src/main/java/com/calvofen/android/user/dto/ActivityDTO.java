/*
 * Copies one cloud ride record into fixed, serializable fields, so the ride can travel between
 * screens and be shown without the record. A ride with a server id counts as synced. The altitude
 * getter is fixed at 0 because the record offers no such value. The list adapter shows the
 * distance divided by 1000 and splits the time into hours, minutes and seconds.
 */
package com.calvofen.android.user.dto;

import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;

import java.io.Serializable;

/**
 * One of a user's rides in the cloud, as the ride screens show it.
 */
public class ActivityDTO implements Serializable {

    /**
     * A fixed value keeps instances serialized earlier readable after the class changes.
     */
    private static final long serialVersionUID = -6270470346958046613L;

    private final String activityId;
    private final String userId;
    private final String sportIdentify;
    private final String title;
    private final long startTime;
    private final double totalDistance;
    private final double elapsedTime;
    private final double maxVelocity;
    private final double calories;
    private final double uphillDistance;
    private final double riseTotal;

    /**
     * Every field is read once here; later changes to info do not reach this object.
     */
    public ActivityDTO(final RemoteActivityInfo info) {
        this.activityId = info.getId();
        this.userId = info.getUserId();
        this.sportIdentify = info.getActivityIdentifier();
        this.title = info.getTitle();
        // Milliseconds since the epoch, as the list adapter passes it to DateUtils.formatDateTime.
        this.startTime = info.getStartTime();
        this.totalDistance = info.getDistance();
        // Seconds: the list adapter splits it with 3600 and 60 into hours, minutes and seconds.
        this.elapsedTime = info.getElapsedTime();
        this.maxVelocity = info.getMaxVelocity();
        this.calories = info.getCalories();
        this.uphillDistance = info.getUphillDistance();
        this.riseTotal = info.getRiseTotal();
    }

    public String getActivityId() {
        return this.activityId;
    }

    /**
     * A ride with an id is stored in the cloud.
     */
    public boolean isSynced() {
        // Depends on info.getId() being null for a record not yet saved.
        return null != this.activityId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getSportIdentify() {
        return this.sportIdentify;
    }

    public String getTitle() {
        return this.title;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public double getTotalDistance() {
        return this.totalDistance;
    }

    public double getElapsedTime() {
        return this.elapsedTime;
    }

    public double getMaxVelocity() {
        return this.maxVelocity;
    }

    public double getCalories() {
        return this.calories;
    }

    public double getUphillDistance() {
        return this.uphillDistance;
    }

    /**
     * The cloud ride record keeps no altitude.
     */
    public double getMaxAltitude() {
        return 0;
    }

    public double getRiseTotal() {
        return this.riseTotal;
    }
}
