package com.calvofen.android.activity.biz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.baidu.mapapi.model.LatLng;
import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.android.activity.persistence.remote.RemoteActivity;
import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;
import com.calvofen.android.activity.persistence.remote.RemoteSamples;
import com.calvofen.android.user.dto.ActivityDTO;
import com.calvofen.biz.BusinessException;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The rides: this device's rides in SQLite, their copies in the cloud ("Activity", under the same
 * id), the users' rides in the cloud ("sportRoute") and the GPS track of a ride ("Samples").
 * The cloud calls block, so run them off the main thread.
 */
public class ActivityBiz {

    /**
     * Rides per page of a ride list.
     */
    private static final int PAGE_SIZE = 10;

    private final SQLiteOpenHelper helper;

    public ActivityBiz(final Context context) {
        this.helper = new SQLiteOpenHelper(context, "activity.db", null, 1) {

            @Override
            public void onCreate(final SQLiteDatabase db) {
                db.execSQL("CREATE TABLE activity (id TEXT PRIMARY KEY, data BLOB)");
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                    final int newVersion) {
            }
        };
    }

    /**
     * One page of the user's rides, newest first, after the first skip of them.
     */
    public List<ActivityDTO> getActivities(final String userId, final int skip)
            throws BusinessException {
        final List<ActivityDTO> activities = new ArrayList<ActivityDTO>();
        try {
            for (final RemoteActivityInfo info : AVQuery.getQuery(RemoteActivityInfo.class)
                    .whereEqualTo(RemoteActivityInfo.USER_ID, userId)
                    .orderByDescending(RemoteActivityInfo.START_TIME)
                    .skip(skip).limit(PAGE_SIZE).find()) {
                activities.add(new ActivityDTO(info));
            }
        } catch (AVException e) {
            throw new BusinessException(e);
        }

        return activities;
    }

    /**
     * Removes the user's ride with this id from the cloud.
     */
    public void deleteActivity(final String activityId) throws BusinessException {
        try {
            AVObject.createWithoutData("sportRoute", activityId).delete();
        } catch (AVException e) {
            throw new BusinessException(e);
        }
    }

    /**
     * The cloud copy of the ride with this id.
     */
    public LocalActivity getActivity(final String id) throws BusinessException {
        try {
            final RemoteActivity r = AVQuery.getQuery(RemoteActivity.class).get(id);
            return new LocalActivity(r.getId(), r.getUserId(), r.getTitle(), r.getStartTime(),
                    r.getStopTime(), r.getTotalDistance(), r.getTotalTime(),
                    r.getTotalCalorie(), 0, 0, 0, 0);
        } catch (AVException e) {
            throw new BusinessException(e);
        }
    }

    /**
     * The user's ride with this sport identifier, or null.
     */
    public LocalActivity getSportActivity(final String sportIdentify) throws BusinessException {
        try {
            final RemoteActivityInfo r = AVQuery.getQuery(RemoteActivityInfo.class)
                    .whereEqualTo(RemoteActivityInfo.ACTIVITY_IDENTIFIER, sportIdentify)
                    .getFirst();
            return null == r ? null : new LocalActivity(sportIdentify, r.getUserId(),
                    r.getTitle(), r.getStartTime(), r.getStopTime(), r.getDistance(),
                    r.getElapsedTime(), r.getCalories(), r.getMaxVelocity(), 0,
                    r.getUphillDistance(), r.getRiseTotal());
        } catch (AVException e) {
            throw new BusinessException(e);
        }
    }

    /**
     * The track of a ride: the points of its samples, each a [latitude, longitude] array, joined
     * in sequence order.
     */
    public List<LatLng> getRoute(final String activityId) throws BusinessException {
        final List<LatLng> route = new ArrayList<LatLng>();
        try {
            for (final RemoteSamples samples : AVQuery.getQuery(RemoteSamples.class)
                    .whereEqualTo(RemoteSamples.ACTIVITY_ID, activityId)
                    .orderByAscending(RemoteSamples.SEQUENCE).find()) {
                final JSONArray data = samples.getData();
                for (int i = 0; i < data.length(); i++) {
                    final JSONArray point = data.getJSONArray(i);
                    route.add(new LatLng(point.getDouble(0), point.getDouble(1)));
                }
            }
        } catch (AVException | JSONException e) {
            throw new BusinessException(e);
        }

        return route;
    }

    /**
     * The ride with this id stored on this device, or null.
     */
    public LocalActivity getLocalActivity(final String id) throws BusinessException {
        try (Cursor c = this.helper.getReadableDatabase().rawQuery(
                "SELECT data FROM activity WHERE id = ?", new String[]{id})) {
            return c.moveToFirst() ? (LocalActivity) new ObjectInputStream(
                    new ByteArrayInputStream(c.getBlob(0))).readObject() : null;
        } catch (IOException | ClassNotFoundException e) {
            throw new BusinessException(e);
        }
    }

    /**
     * Stores the ride (serialized) on this device, in place of any stored one with its id.
     */
    public void updateActivity(final LocalActivity activity) throws BusinessException {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            final ObjectOutputStream out = new ObjectOutputStream(data);
            out.writeObject(activity);
            out.close();
            this.helper.getWritableDatabase().execSQL(
                    "INSERT OR REPLACE INTO activity (id, data) VALUES (?, ?)",
                    new Object[]{activity.getId(), data.toByteArray()});
        } catch (IOException | SQLException e) {
            throw new BusinessException(e);
        }
    }

    /**
     * Saves the ride's cloud copy under its id, in the background.
     */
    public void saveActivity(final LocalActivity activity) {
        final RemoteActivity remote = new RemoteActivity();
        remote.setId(activity.getId());
        remote.setUserId(activity.getUserId());
        remote.setTitle(activity.getTitle());
        remote.setStartTime(activity.getStartTime());
        remote.setStopTime(activity.getFinishTime());
        remote.setTotalDistance(activity.getTotalDistance());
        remote.setTotalTime((long) activity.getTotalElapsedTime());
        remote.setTotalCalorie(activity.getTotalCalorie());
        remote.saveInBackground();
    }
}
