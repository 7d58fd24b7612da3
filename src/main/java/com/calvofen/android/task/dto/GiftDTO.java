/*
 * Copies a gift's "image" and "description" strings from its stored cloud object into a
 * serializable value that a TaskDTO carries.
 */
package com.calvofen.android.task.dto;

import com.avos.avoscloud.AVObject;

import java.io.Serializable;

/**
 * The gift a task gives: its image and description.
 */
public class GiftDTO implements Serializable {

    /**
     * Checked when a serialized copy is read back; a copy written with a different value fails to
     * load.
     */
    private static final long serialVersionUID = 1L;

    private final String image;

    private final String description;

    public GiftDTO(final AVObject gift) {
        this.image = gift.getString("image");
        this.description = gift.getString("description");
    }

    public String getImage() {
        return this.image;
    }

    public String getDescription() {
        return this.description;
    }
}
