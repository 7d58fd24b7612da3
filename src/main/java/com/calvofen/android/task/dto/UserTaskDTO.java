package com.calvofen.android.task.dto;

import com.avos.avoscloud.AVObject;

import java.io.Serializable;
import java.util.Date;

/**
 * A user's run of a task: the record reached so far and when the run stops.
 */
public class UserTaskDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TaskDTO task;

    private final double myRecord;

    private final Date stopDate;

    /**
     * The time the run was loaded at, which the remaining time counts from.
     */
    private final Date currentDate;

    /**
     * Loads the run now from its stored "UserTask", the task with it joined and over once the
     * stop date has passed.
     */
    public UserTaskDTO(final AVObject userTask) {
        this.myRecord = userTask.getDouble("myRecord");
        this.stopDate = userTask.getDate("stopDate");
        this.currentDate = new Date();
        this.task = new TaskDTO(userTask.getAVObject("task"), true,
                this.stopDate.before(this.currentDate));
    }

    public TaskDTO getTask() {
        return this.task;
    }

    public double getMyRecord() {
        return this.myRecord;
    }

    public Date getStopDate() {
        return this.stopDate;
    }

    public Date getCurrentDate() {
        return this.currentDate;
    }
}
