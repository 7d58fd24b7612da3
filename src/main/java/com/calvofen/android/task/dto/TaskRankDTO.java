/*
 * Reads one ranking row from a stored "UserTask" object: the user's id and name and the "myRecord"
 * number.
 */
package com.calvofen.android.task.dto;

import com.avos.avoscloud.AVObject;

/**
 * One row of a task's ranking: a user and the record reached.
 */
public class TaskRankDTO {

    private final String userId;

    private final String username;

    private final double record;

    public TaskRankDTO(final AVObject userTask) {
        this.userId = userTask.getString("userId");
        this.username = userTask.getString("username");
        // The ranking list is sorted by this same stored field, highest first, so the row order
        // matches the records shown.
        this.record = userTask.getDouble("myRecord");
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public double getRecord() {
        return this.record;
    }
}
