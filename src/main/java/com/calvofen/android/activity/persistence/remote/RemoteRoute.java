/*
 * Represents an image record of the AVObject class "CyclingImage": an AVFile with its name, the
 * owner's user id and email, and an ACL. Most getters and setters read or write a single key. The
 * ACL pair instead goes through the object's own ACL. The two time setters take no argument and
 * stamp the current clock.
 */
package com.calvofen.android.activity.persistence.remote;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.calvofen.persistence.PersistantObject;

import java.util.Date;

/**
 * RemoteRoute.java activity的路线类
 * */
@AVClassName("CyclingImage")
public class RemoteRoute extends AVObject implements PersistantObject {

	private static final long serialVersionUID = -13735678156110243L;

	public static final String IMAGE_FILE = "imageFile";
	public static final String CREATED_TIME = "createdAt";
	public static final String UPDATED_TIME = "updatedAt";
	public static final String USER_ID = "userId";
	public static final String EMAIL = "email";
	public static final String IMAGE_NAME = "imageName";
	public static final String ACL = "AVL";

	/**
	 * This reads the object's own ACL, which setAVACL sets.
	 */
	public AVACL getAvacl() {
		return getACL();
	}

	public Date getCreatedTime() {
		return getDate(CREATED_TIME);
	}

	public String getEmail() {
		return getString(EMAIL);
	}

	@Override
	public String getId() {
		return getObjectId();
	}

	public AVFile getImageFile() {
		return getAVFile(IMAGE_FILE);
	}

	public String getImageName() {
		return getString(IMAGE_NAME);
	}

	public Date getUpdatedTime() {
		return getDate(UPDATED_TIME);
	}

	public String getUserId() {
		return getString(USER_ID);
	}

	public void setAVACL(AVACL acl) {
		setACL(acl);
	}

	/**
	 * Writes the current System.currentTimeMillis() as a Date under "createdAt" each time it is
	 * called, so calling it again moves the stored time forward; setUpdatedTime behaves the same
	 * way for "updatedAt".
	 */
	public void setCreatedTime() {
		put(CREATED_TIME, new Date(System.currentTimeMillis()));
	}

	public void setEmail(String email) {
		put(EMAIL, email);
	}

	public void setImageFile(AVFile imageFile) {
		put(IMAGE_FILE, imageFile);
	}

	public void setImageName(String imageName) {
		put(IMAGE_NAME, imageName);
	}

	public void setUpdatedTime() {
		put(UPDATED_TIME, new Date(System.currentTimeMillis()));
	}

	public void setUserId(String userId) {
		put(USER_ID, userId);
	}

}
