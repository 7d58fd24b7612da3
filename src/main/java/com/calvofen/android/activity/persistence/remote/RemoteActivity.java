/*
 * Maps an activity record stored in the AVObject class "Activity" onto typed getters and setters,
 * each reading or writing one key named by the public constants. Start and stop times are kept as
 * Date values on the object but exchanged with callers as epoch milliseconds. The id is the
 * AVObject's object id, which is how the class satisfies PersistantObject. Setters put values on
 * the local object, and no method here saves or fetches it.
 */
package com.calvofen.android.activity.persistence.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.calvofen.persistence.PersistantObject;

import java.util.Date;

/**
 * RemoteActivity.java应用中活动的所有详细信息，除了每一个参与点不是在这个类中的字段
 * */
@AVClassName("Activity")
public class RemoteActivity extends AVObject implements PersistantObject {

	private static final long serialVersionUID = 8049564205817935788L;

	/**
	 * These strings are the keys of the stored record, so changing one changes which field every
	 * matching getter and setter reads and writes.
	 */
	public static final String TOTAL_DISTANCE = "totalDistance";
	public static final String START_TIME = "startTime";
	public static final String STOP_TIME = "stopTime";
	public static final String TOTAL_TIME = "totalTime";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String COORDINATE = "coordinate";
	public static final String TOTAL_CALORIE = "totalCalorie";
	public static final String CREATED_AT = "createdAt";
	public static final String UPDATED_AT = "updatedAt";
	public static final String USER_ID = "userId";
	public static final String ACTIVITY_ROUTE = "activityRoute";

	public String getCoordinate() {
		return getString(COORDINATE);
	}

	public String getDescription() {
		return getString(DESCRIPTION);
	}

	@Override
	public String getId() {
		return getObjectId();
	}

	/**
	 * Converts the stored Date back to epoch milliseconds, and an absent start time yields 0,
	 * which callers cannot tell apart from the epoch itself; for example setStartTime(1500) stores
	 * a Date at 1500 ms and this then returns 1500.
	 */
	public long getStartTime() {
		Date date = getDate(START_TIME);
		return date == null ? 0 : date.getTime();
	}

	public long getStopTime() {
		Date date = getDate(STOP_TIME);
		return date == null ? 0 : date.getTime();
	}

	public String getTitle() {
		return getString(TITLE);
	}

	public double getTotalCalorie() {
		return getDouble(TOTAL_CALORIE);
	}

	public double getTotalDistance() {
		return getDouble(TOTAL_DISTANCE);
	}

	public long getTotalTime() {
		return getLong(TOTAL_TIME);
	}

	public String getUserId() {
		return getString(USER_ID);
	}

	public void setCoordinate(String coordinate) {
		put(COORDINATE, coordinate);
	}

	public void setDescription(String description) {
		put(DESCRIPTION, description);
	}

	/**
	 * Sets the object id directly, and getId then returns that same value.
	 */
	public void setId(String id) {
		setObjectId(id);
	}

	public void setStartTime(long startTime) {
		put(START_TIME, new Date(startTime));
	}

	public void setStopTime(long stopTime) {
		put(STOP_TIME, new Date(stopTime));
	}

	public void setTitle(String title) {
		put(TITLE, title);
	}

	public void setTotalCalorie(double totalCalorie) {
		put(TOTAL_CALORIE, totalCalorie);
	}

	public void setTotalDistance(double totalDistance) {
		put(TOTAL_DISTANCE, totalDistance);
	}

	public void setTotalTime(long totalTime) {
		put(TOTAL_TIME, totalTime);
	}

	public void setUserId(String userId) {
		put(USER_ID, userId);
	}
}
