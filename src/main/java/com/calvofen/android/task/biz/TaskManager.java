package com.calvofen.android.task.biz;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.task.dto.GiftDTO;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.TaskRankDTO;
import com.calvofen.android.task.dto.UserTaskDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads and writes the tasks in the cloud storage: "Task" (with its "Gift"), the users' runs of
 * them in "UserTask", and the activities the task pages share in "Campaign". The calls block, so
 * run them in the background.
 */
public class TaskManager {

    private static final String TASK = "Task";

    private static final String USER_TASK = "UserTask";

    private static final String CAMPAIGN = "Campaign";

    public TaskManager(final Context context) {
    }

    /**
     * All tasks, newest first.
     */
    public List<TaskDTO> getTasks() throws AVException {
        return toTasks(new AVQuery<AVObject>(TASK).orderByDescending("createdAt").find());
    }

    /**
     * The tasks that have a cover to show in the banner, newest first.
     */
    public List<TaskDTO> getBanners() throws AVException {
        return toTasks(new AVQuery<AVObject>(TASK).whereExists("coverUrl")
                .orderByDescending("createdAt").find());
    }

    /**
     * The task with the signed-in user's join state.
     */
    public TaskDTO getTask(final String taskId) throws AVException {
        final AVObject userTask = this.findUserTask(taskId);
        return new TaskDTO(new AVQuery<AVObject>(TASK).get(taskId), null != userTask,
                null != userTask && isOver(userTask));
    }

    /**
     * The users of the task, best record first.
     */
    public List<TaskRankDTO> getRanks(final String taskId) throws AVException {
        final List<TaskRankDTO> ranks = new ArrayList<TaskRankDTO>();
        for (final AVObject userTask : new AVQuery<AVObject>(USER_TASK)
                .whereEqualTo("task", AVObject.createWithoutData(TASK, taskId))
                .orderByDescending("myRecord").find()) {
            ranks.add(new TaskRankDTO(userTask));
        }
        return ranks;
    }

    /**
     * The signed-in user's run of the task, or null when not joined.
     */
    public UserTaskDTO getUserTask(final String taskId) throws AVException {
        final AVObject userTask = this.findUserTask(taskId);
        return null == userTask ? null : new UserTaskDTO(userTask);
    }

    /**
     * The signed-in user's runs, the one stopping first at the top.
     */
    public List<UserTaskDTO> getUserTasks() throws AVException {
        final List<UserTaskDTO> userTasks = new ArrayList<UserTaskDTO>();
        for (final AVObject userTask : new AVQuery<AVObject>(USER_TASK)
                .whereEqualTo("userId", currentUserId()).orderByAscending("stopDate").find()) {
            userTasks.add(new UserTaskDTO(userTask));
        }
        return userTasks;
    }

    /**
     * Adds the signed-in user to the task, or starts a run that is over again. A run that is
     * still on stays as it is.
     */
    public void joinTask(final String taskId) throws AVException {
        final AVUser user = AVUser.getCurrentUser();
        if (null == user) {
            throw new AVException(AVException.OTHER_CAUSE, "Nobody is signed in.");
        }
        final AVObject task = new AVQuery<AVObject>(TASK).get(taskId);
        AVObject userTask = this.findUserTask(taskId);
        if (null == userTask) {
            userTask = new AVObject(USER_TASK);
            userTask.put("userId", user.getObjectId());
            userTask.put("username", user.getUsername());
            userTask.put("task", task);
            task.increment("followers");
            task.save();
        } else if (!isOver(userTask)) {
            return;
        }
        userTask.put("myRecord", 0d);
        userTask.put("stopDate", new Date(System.currentTimeMillis()
                + TimeUnit.DAYS.toMillis(task.getInt("duration"))));
        userTask.save();
    }

    /**
     * Takes the signed-in user out of the task.
     */
    public void quitTask(final String taskId) throws AVException {
        final AVObject userTask = this.findUserTask(taskId);
        if (null != userTask) {
            userTask.delete();
            final AVObject task = AVObject.createWithoutData(TASK, taskId);
            task.increment("followers", -1);
            task.save();
        }
    }

    /**
     * The task's gift once the signed-in user's record has reached the task record, else null.
     */
    public GiftDTO getGift(final String taskId) throws AVException {
        final UserTaskDTO userTask = this.getUserTask(taskId);
        return null == userTask
                || userTask.getMyRecord() < userTask.getTask().getTaskRecord() ? null
                : userTask.getTask().getGift();
    }

    /**
     * The activity with its share data: "title", "url", "text" and "image".
     */
    public AVObject getActivity(final String activityId) throws AVException {
        return new AVQuery<AVObject>(CAMPAIGN).get(activityId);
    }

    private AVObject findUserTask(final String taskId) throws AVException {
        return new AVQuery<AVObject>(USER_TASK).whereEqualTo("userId", currentUserId())
                .whereEqualTo("task", AVObject.createWithoutData(TASK, taskId)).getFirst();
    }

    private static String currentUserId() {
        final AVUser user = AVUser.getCurrentUser();
        return null == user ? null : user.getObjectId();
    }

    private static boolean isOver(final AVObject userTask) {
        return userTask.getDate("stopDate").before(new Date());
    }

    private static List<TaskDTO> toTasks(final List<AVObject> found) {
        final List<TaskDTO> tasks = new ArrayList<TaskDTO>();
        for (final AVObject task : found) {
            tasks.add(new TaskDTO(task, false, false));
        }
        return tasks;
    }
}
