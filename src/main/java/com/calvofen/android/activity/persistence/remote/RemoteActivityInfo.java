/*
 * Wraps a record of the AVObject class "sportRoute" that holds one activity's summary: times,
 * distances, speeds, calories, owner details and activity-type flags. Each getter and setter reads
 * or writes the single key named by its constant. Start and stop times are stored as Date but
 * exchanged as epoch milliseconds, and the id comes from the object id for PersistantObject.
 * Several Java names differ from the stored keys, so anything that queries these records must use
 * the constants rather than the method names.
 */
package com.calvofen.android.activity.persistence.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.calvofen.persistence.PersistantObject;

import java.util.Date;

/**
 * RemoteActivityInfo.java 应用中活动的所有详细信息，除了每一个参与点不是在这个类中的字段
 * */
@AVClassName("sportRoute")
public class RemoteActivityInfo extends AVObject implements PersistantObject {

	private static final long serialVersionUID = -4100560363959864206L;

	/**
	 * Stored keys do not always match the Java names: start and stop map to "startDate" and
	 * "stopDate", elapsed time to "time", description to "note", velocity to "speed", and the
	 * identifier to "sportIdentify".
	 */
	public static final String START_TIME = "startDate";
	public static final String STOP_TIME = "stopDate";
	public static final String ELAPSED_TIME = "time";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "note";
	public static final String CALORIES = "calories";
	public static final String CREATED_AT = "createdAt";
	public static final String UPDATED_AT = "updatedAt";
	public static final String USER_ID = "userId";
	public static final String USERNAME = "username";
	public static final String EMAIL = "email";
	public static final String ACTIVITY_IDENTIFIER = "sportIdentify";
	/**
	 * The activity types are separate boolean keys, and nothing in this class keeps them mutually
	 * exclusive, so a record can have several of them set or none.
	 */
	public static final String IS_RUNNING = "running";
	public static final String IS_CYCLING = "cycling";
	public static final String IS_BAIDU_MAP = "baiduMap";
	public static final String IS_WALKING = "walking";
	public static final String DISTANCE = "distance";
	public static final String UPHILL_DISTANCE = "uphillDistance";
	public static final String VELOCITY = "speed";
	public static final String MAX_VELOCITY = "speedMax";
	public static final String RISE_TOTAL = "riseTotal";

	public String getActivityIdentifier() {
		return getString(ACTIVITY_IDENTIFIER);
	}

	public double getCalories() {
		return getDouble(CALORIES);
	}

	public String getDescription() {
		return getString(DESCRIPTION);
	}

	public double getDistance() {
		return getDouble(DISTANCE);
	}

	/**
	 * Elapsed time is stored and returned as a double under "time", unlike the long total time in
	 * RemoteActivity, and this class does not fix its unit.
	 */
	public double getElapsedTime() {
		return getDouble(ELAPSED_TIME);
	}

	public String getEmail() {
		return getString(EMAIL);
	}

	@Override
	public String getId() {
		return getObjectId();
	}

	public double getMaxVelocity() {
		return getDouble(MAX_VELOCITY);
	}

	public double getRiseTotal() {
		return getDouble(RISE_TOTAL);
	}

	/**
	 * An absent Date maps to 0 ms, while a set value round-trips exactly; for example
	 * setStartTime(60000) followed by getStartTime() gives 60000.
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

	public double getUphillDistance() {
		return getDouble(UPHILL_DISTANCE);
	}

	public String getUserId() {
		return getString(USER_ID);
	}

	public String getUsername() {
		return getString(USERNAME);
	}

	public double getVelocity() {
		return getDouble(VELOCITY);
	}

	public boolean isBaiduMap() {
		return getBoolean(IS_BAIDU_MAP);
	}

	public boolean isCycling() {
		return getBoolean(IS_CYCLING);
	}

	public boolean isRunning() {
		return getBoolean(IS_RUNNING);
	}

	public boolean isWalking() {
		return getBoolean(IS_WALKING);
	}

	public void setActivityIdentifier(String activityIdentifier) {
		put(ACTIVITY_IDENTIFIER, activityIdentifier);
	}

	public void setBaiduMap(boolean isBaiduMap) {
		put(IS_BAIDU_MAP, isBaiduMap);
	}

	public void setCalories(double calories) {
		put(CALORIES, calories);
	}

	public void setCycling(boolean isCycling) {
		put(IS_CYCLING, isCycling);
	}

	public void setDescription(String description) {
		put(DESCRIPTION, description);
	}

	public void setDistance(double distance) {
		put(DISTANCE, distance);
	}

	public void setElapsedTime(double elapsedTime) {
		put(ELAPSED_TIME, elapsedTime);
	}

	public void setEmail(String email) {
		put(EMAIL, email);
	}

	public void setMaxVelocity(double maxVelocity) {
		put(MAX_VELOCITY, maxVelocity);
	}

	public void setRiseTotal(double riseTotal) {
		put(RISE_TOTAL, riseTotal);
	}

	public void setRunning(boolean isRunning) {
		put(IS_RUNNING, isRunning);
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

	public void setUphillDistance(double uphillDistance) {
		put(UPHILL_DISTANCE, uphillDistance);
	}

	public void setUserId(String userId) {
		put(USER_ID, userId);
	}

	public void setUsername(String username) {
		put(USERNAME, username);
	}

	public void setVelocity(double velocity) {
		put(VELOCITY, velocity);
	}

	public void setWalking(boolean isWalking) {
		put(IS_WALKING, isWalking);
	}
}
