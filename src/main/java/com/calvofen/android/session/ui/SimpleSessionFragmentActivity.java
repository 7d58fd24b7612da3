/*
 * Activity base that resolves which user to show: a non-empty user_id intent extra wins, otherwise
 * the signed-in AVUser's object id, otherwise null.
 */
package com.calvofen.android.session.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.avos.avoscloud.AVUser;
import com.calvofen.ui.SimpleFragmentActivity;

public class SimpleSessionFragmentActivity  extends SimpleFragmentActivity{

	public String getUserId(){
	
		Intent intent = getIntent();
		// With no intent, null is returned at once without falling back to the signed-in user.
		if (intent == null)
			return null;
	
		String userId = intent.getStringExtra("user_id");
		
		if (!TextUtils.isEmpty(userId))
			return userId;
			
		final AVUser user = AVUser.getCurrentUser();
		if (null != user)
			return user.getObjectId();
	
		return null;
	}
	
}
