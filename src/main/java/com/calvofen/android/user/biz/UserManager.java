/*
 * Reads and writes user profiles in two places: "UserInfo" objects found on the server by user id,
 * and rows of a local SQLite table called local_user. A save writes the server object first and
 * copies it into the local row only after the server save succeeds, so the local copy follows what
 * the server holds. Reads come either from the local table alone or from the server alone. Storage
 * and server errors are wrapped in BusinessException with the user id in the message.
 */
package com.calvofen.android.user.biz;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVQuery;
import com.calvofen.android.user.dao.entity.LocalUser;
import com.calvofen.android.user.dto.UserInfoDTO;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;
import com.calvofen.biz.BusinessException;

import java.io.File;
import java.io.IOException;

/**
 * Users' profiles: the "UserInfo" objects on the server and their copies in the local database.
 * The calls block; make them off the main thread, except the quick local read.
 */
public class UserManager {

    private final SQLiteOpenHelper helper;

    public UserManager(final Context context) {
        // The application context keeps the helper from holding on to an activity. The database
        // file is "user.db", at schema version 1.
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), "user.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is the primary key, so saveUserInfo's INSERT OR REPLACE leaves at most one
                // row for each user.
                db.execSQL("CREATE TABLE local_user (id TEXT PRIMARY KEY, username TEXT, nickname TEXT,"
                        + " email TEXT, gender INTEGER, height REAL, weight REAL, province TEXT,"
                        + " city TEXT, district TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The local copy of the user's profile, or null when none is kept.
     */
    public LocalUser getLocalUser(final String userId) throws BusinessException {
        // try-with-resources closes the cursor on every path, including the early return of null.
        try (Cursor cursor = this.helper.getReadableDatabase().rawQuery(
                "SELECT username, nickname, email, gender, height, weight, province, city, district"
                        + " FROM local_user WHERE id = ?", new String[] { userId })) {
            // No row for the id gives null, not an exception.
            if (!cursor.moveToFirst()) {
                return null;
            }

            final LocalUser user = new LocalUser();
            user.setId(userId);
            // Column indexes 0 to 8 follow the SELECT list order; adding a column to the query
            // means shifting these.
            user.setUsername(cursor.getString(0));
            user.setNickname(cursor.getString(1));
            user.setEmail(cursor.getString(2));
            user.setGender(cursor.getInt(3));
            user.setHeight(cursor.getDouble(4));
            user.setWeight(cursor.getDouble(5));
            user.setProvince(cursor.getString(6));
            user.setCity(cursor.getString(7));
            user.setDistrict(cursor.getString(8));
            return user;
        } catch (SQLException e) {
            throw new BusinessException("Read local user " + userId + " failed", e);
        }
    }

    /**
     * The user's profile on the server, or null when there is none.
     */
    public UserInfoDTO getUserInfo(final String userId) throws BusinessException {
        try {
            final RemoteUserInfo info = this.findUserInfo(userId);
            // No server object for the id gives null, the same as getLocalUser does for a missing
            // row.
            if (null == info) {
                return null;
            }

            final UserInfoDTO user = new UserInfoDTO();
            user.setUserId(userId);
            user.setUserName(info.getUsername());
            user.setNickName(info.getNickname());
            user.setEmail(info.getEmail());
            user.setGender(info.getGender());
            user.setHeight(info.getHeight());
            user.setWeight(info.getWeight());
            user.setProvince(info.getProvince());
            user.setCity(info.getCity());
            user.setArea(info.getDistrict());
            return user;
        } catch (AVException e) {
            throw new BusinessException("Fetch user info " + userId + " failed", e);
        }
    }

    /**
     * Saves the profile on the server, with the avatar file at the path when one is given, then
     * keeps the saved profile in the local database. An empty province keeps the stored location.
     */
    public void saveUserInfo(final UserInfoDTO user, final String avatarPath)
            throws BusinessException {
        try {
            // An existing server object is looked up first, so a save updates it instead of adding
            // a second object for the same user.
            RemoteUserInfo info = this.findUserInfo(user.getUserId());
            if (null == info) {
                info = new RemoteUserInfo();
                info.setUserId(user.getUserId());
            }

            info.setUsername(user.getUserName());
            info.setNickname(user.getNickName());
            info.setEmail(user.getEmail());
            info.setGender(user.getGender());
            info.setHeight(user.getHeight());
            info.setWeight(user.getWeight());
            // City and district go with the province: when the province is set, they overwrite the
            // stored values even if they are empty themselves.
            if (!TextUtils.isEmpty(user.getProvince())) {
                info.setProvince(user.getProvince());
                info.setCity(user.getCity());
                info.setDistrict(user.getArea());
            }
            if (!TextUtils.isEmpty(avatarPath)) {
                // The avatar takes the file's own name, for example "a.jpg" for the path
                // "/x/a.jpg".
                info.setAvatarImage(AVFile.withAbsoluteLocalPath(new File(avatarPath).getName(),
                        avatarPath));
            }
            // If this save throws, the local row is not written, so the local copy never runs
            // ahead of the server.
            info.save();

            // The ten values must follow the CREATE TABLE column order. They are read back from
            // info, so a location kept by an empty province is also kept locally.
            this.helper.getWritableDatabase().execSQL(
                    "INSERT OR REPLACE INTO local_user VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { info.getUserId(), info.getUsername(), info.getNickname(),
                            info.getEmail(), info.getGender(), info.getHeight(), info.getWeight(),
                            info.getProvince(), info.getCity(), info.getDistrict() });
        } catch (AVException | IOException | SQLException e) {
            // One message covers server, file and database failures; the cause tells them apart.
            throw new BusinessException("Save user info " + user.getUserId() + " failed", e);
        }
    }

    /**
     * Asks the server for the first UserInfo whose user id field equals userId; callers treat a
     * null answer as no profile.
     */
    private RemoteUserInfo findUserInfo(final String userId) throws AVException {
        return AVQuery.getQuery(RemoteUserInfo.class)
                .whereEqualTo(RemoteUserInfo.USER_ID, userId).getFirst();
    }
}
