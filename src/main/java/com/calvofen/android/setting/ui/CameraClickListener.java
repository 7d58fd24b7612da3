package com.calvofen.android.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Takes the avatar photo with the camera into the screen's photo file (request code 3).
 */
public class CameraClickListener implements DialogInterface.OnClickListener {

    private final UserSettingActivity activity;

    public CameraClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.photoFile)), 3);
    }
}
