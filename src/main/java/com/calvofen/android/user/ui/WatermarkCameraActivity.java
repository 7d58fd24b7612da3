/*
 * Opens the camera when the screen is first created and does all its work in onActivityResult. It
 * takes the returned bitmap, stamps it, shows it in photoView and writes it as a JPEG named after
 * the capture time. A cancel, a missing photo or another request code just closes the screen. One
 * Date feeds both the stamped text and the file name, so the two agree to the minute.
 */
package com.calvofen.android.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.calvofen.android.R;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.BaseFragmentActivity;
import com.calvofen.framework.ui.android.utils.Toasts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera, stamps the app name and the time on it and saves it to the
 * app's pictures.
 */
@LayoutId(R.layout.activity_watermark_camera)
public class WatermarkCameraActivity extends BaseFragmentActivity {

    /**
     * The request code checked in onActivityResult; any other code finishes the screen.
     */
    private static final int REQUEST_PHOTO = 1;

    @ViewId(R.id.watermark_camera_photo)
    private ImageView photoView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when re-created with saved state, so a rotation does not open the camera again.
        if (null == savedInstanceState) {
            this.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera hands the photo back in the "data" extra when no output file is given.
        final Bitmap photo = RESULT_OK == resultCode && null != data
                ? (Bitmap) data.getParcelableExtra("data") : null;
        if (REQUEST_PHOTO != requestCode || null == photo) {
            this.finish();
            return;
        }

        final Date now = new Date();
        final Bitmap stamped = this.stamp(photo, this.getString(R.string.app_name) + " "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(now));
        this.photoView.setImageBitmap(stamped);

        // Falls back to internal storage when external storage is unavailable; mkdirs covers a
        // directory that does not exist yet.
        File directory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (null == directory) {
            directory = this.getFilesDir();
        }
        // Locale.US keeps the file name's digits ASCII in any device locale. Names are unique only
        // to the second, so a second save within the same second overwrites the file.
        final File file = new File(directory, new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss'.jpg'",
                Locale.US).format(now));
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 of 100; try-with-resources closes the stream on success and on
            // failure.
            stamped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toasts.show(this, R.string.watermark_camera_saved);
        } catch (IOException e) {
            Log.w("WatermarkCameraActivity", "Cannot save " + file, e);
            Toasts.show(this, R.string.watermark_camera_save_failed);
        }
    }

    /**
     * A copy of the photo with the text written on a dark band along its bottom.
     */
    private Bitmap stamp(final Bitmap photo, final String text) {
        // A mutable ARGB_8888 copy, because a Canvas needs a writable bitmap; the camera's bitmap
        // is left unchanged.
        final Bitmap stamped = photo.copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(stamped);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size scales with the width. A 160 px wide photo gets 10 px text and a 20 px band,
        // with the baseline 5 px above the bottom edge and 5 px in from the left.
        paint.setTextSize(stamped.getWidth() / 16f);
        final float bandHeight = paint.getTextSize() * 2;
        paint.setColor(0x80000000);
        canvas.drawRect(0, stamped.getHeight() - bandHeight, stamped.getWidth(),
                stamped.getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, paint.getTextSize() / 2,
                stamped.getHeight() - paint.getTextSize() / 2, paint);
        return stamped;
    }
}
