/*
 * Opens the gallery to pick an avatar image; the result arrives in the activity's onActivityResult
 * under request code 2, which tells it apart from the camera's 3.
 */
package com.calvofen.android.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Picks the avatar photo from the gallery (request code 2).
 */
public class GalleryClickListener implements DialogInterface.OnClickListener {

    private final UserSettingActivity activity;

    public GalleryClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_PICK over external images returns the chosen image's content URI, not a file
        // path.
        this.activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
