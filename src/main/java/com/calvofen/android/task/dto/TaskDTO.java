package com.calvofen.android.task.dto;

import com.avos.avoscloud.AVObject;

import java.io.Serializable;

/**
 * A task as the screens show it, with the signed-in user's join state.
 */
public class TaskDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final String title;

    private final String description;

    private final String iconUrl;

    private final String coverUrl;

    private final String unit;

    /**
     * Days a joined user has to reach the task record.
     */
    private final int duration;

    private final double taskRecord;

    /**
     * RGB colour of the progress bar.
     */
    private final int theme;

    private final int followers;

    private final GiftDTO gift;

    private final boolean join;

    private final boolean canJoinAgain;

    /**
     * @param join whether the signed-in user has joined the task
     * @param canJoinAgain whether that user's run of the task is over
     */
    public TaskDTO(final AVObject task, final boolean join, final boolean canJoinAgain) {
        this.id = task.getObjectId();
        this.title = task.getString("title");
        this.description = task.getString("description");
        this.iconUrl = task.getString("iconUrl");
        this.coverUrl = task.getString("coverUrl");
        this.unit = task.getString("unit");
        this.duration = task.getInt("duration");
        this.taskRecord = task.getDouble("taskRecord");
        this.theme = task.getInt("theme");
        this.followers = task.getInt("followers");
        final AVObject gift = task.getAVObject("gift");
        this.gift = null == gift ? null : new GiftDTO(gift);
        this.join = join;
        this.canJoinAgain = canJoinAgain;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getUnit() {
        return this.unit;
    }

    public int getDuration() {
        return this.duration;
    }

    public double getTaskRecord() {
        return this.taskRecord;
    }

    public int getTheme() {
        return this.theme;
    }

    public int getFollowers() {
        return this.followers;
    }

    public GiftDTO getGift() {
        return this.gift;
    }

    public boolean isJoin() {
        return this.join;
    }

    public boolean isCanJoinAgain() {
        return this.canJoinAgain;
    }
}
