/*
 * Checks under Robolectric that WatermarkCameraActivity starts the camera capture intent as soon
 * as it is set up. The test then plays the camera by returning a solid blue 320x240 bitmap in the
 * "data" extra, and checks two things: that the ImageView shows that bitmap with a mark drawn on
 * it, and that the first file in the app's pictures folder decodes to the same width.
 */
package com.calvofen.android.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.calvofen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatermarkCameraActivityTest {

    @Test
    public void cameraPhotoIsStampedAndSaved() {
        final Activity activity = Robolectric.buildActivity(WatermarkCameraActivity.class).setup().get();
        final Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        final Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        final Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(
                R.id.watermark_camera_photo)).getDrawable()).getBitmap();
        // The top-centre pixel at (160, 0) must still be blue, so the mark leaves the top edge
        // alone. The loop then counts non-blue pixels down the centre column of the lower half
        // (rows 120 to 239), and at least one of them must differ.
        assertEquals(Color.BLUE, shown.getPixel(160, 0));
        int stamped = 0;
        for (int y = 120; y < 240; y++) {
            stamped += Color.BLUE == shown.getPixel(160, y) ? 0 : 1;
        }
        assertNotEquals(0, stamped);
        assertEquals(320, BitmapFactory.decodeFile(activity.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES).listFiles()[0].getPath()).getWidth());
    }
}
