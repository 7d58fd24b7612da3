/*
 * Crops a photo into a square avatar. onCreate decodes the file named by the "path" extra and
 * shows it, and the Save item cuts out the centred square, writes it as JPEG to avatar.jpg in the
 * cache directory and returns that path. The photo field carries the image from the first step to
 * the second.
 */
package com.calvofen.android.setting.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.calvofen.android.R;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.ui.android.BaseFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the photo at the "path" extra; Save cuts its centre square into a file and returns that
 * file's "path" with result code 4. A photo that cannot be read closes the screen at once.
 */
@MenuId(R.menu.user_setting)
public class CutAvatarActivity extends BaseFragmentActivity {

    /**
     * Holds the decoded full photo; it is set in onCreate and read when Save is chosen.
     */
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = this.getIntent().getStringExtra("path");
        // A missing extra or an unreadable file leaves null and closes the screen, and the return
        // stops the view setup.
        this.photo = null == path ? null : BitmapFactory.decodeFile(path);
        if (null == this.photo) {
            this.finish();
            return;
        }

        final ImageView image = new ImageView(this);
        image.setImageBitmap(this.photo);
        this.setContentView(image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_save != item.getItemId()) {
            return super.onOptionsItemSelected(item);
        }

        final int width = this.photo.getWidth();
        final int height = this.photo.getHeight();
        // The shorter side sets the square's size; for 4000 x 3000, size is 3000 and the cut
        // starts at x 500, y 0.
        final int size = Math.min(width, height);
        final Bitmap square = Bitmap.createBitmap(this.photo, (width - size) / 2,
                (height - size) / 2, size, size);
        // Uses the same file name each time, so a new avatar replaces the last one.
        final File file = new File(this.getCacheDir(), "avatar.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. The result is set only after a write with no exception, so on
            // failure the caller gets the default cancelled result.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            this.setResult(4, new Intent().putExtra("path", file.getAbsolutePath()));
        } catch (IOException e) {
            UserSettingActivity.logger.error("Save avatar failed", e);
        }
        // Closes the screen whether or not the save worked.
        this.finish();
        return true;
    }
}
