/*
 * Stores a batch of sample coordinates as one JSONArray in an AVObject of class "Samples", tagged
 * with an activity id, a user id and an integer sequence. Each getter and setter maps to one key,
 * and getId returns the object id for PersistantObject.
 */
package com.calvofen.android.activity.persistence.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.calvofen.persistence.PersistantObject;

import org.json.JSONArray;

/**
 * RemoteSamples.java 将样本的多个GPS坐标存储在一条记录中，由各自的活动分开
 * */
@AVClassName("Samples")
public class RemoteSamples extends AVObject implements PersistantObject {

	private static final long serialVersionUID = -1367914128992626621L;

	public static final String ACTIVITY_ID = "activityId";
	public static final String SEQUENCE = "sequence";
	public static final String DATA = "data";
	public static final String CREATED_AT = "createdAt";
	public static final String UPDATED_AT = "updatedAt";
	public static final String USER_ID = "userId";

	public String getActivityId() {
		return getString(ACTIVITY_ID);
	}

	public JSONArray getData() {
		return getJSONArray(DATA);
	}

	@Override
	public String getId() {
		return getObjectId();
	}

	public int getSequence() {
		return getInt(SEQUENCE);
	}

	public String getUserId() {
		return getString(USER_ID);
	}

	public void setActivityId(String activityId) {
		put(ACTIVITY_ID, activityId);
	}

	/**
	 * The array is stored under "data" in whatever element layout the caller builds, and getData
	 * reads the same key back.
	 */
	public void setData(JSONArray coordinates) {
		put(DATA, coordinates);
	}

	public void setSequence(int sequence) {
		put(SEQUENCE, sequence);
	}

	public void setUserId(String userId) {
		put(USER_ID, userId);
	}

}
