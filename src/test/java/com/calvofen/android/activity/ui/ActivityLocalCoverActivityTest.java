package com.calvofen.android.activity.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ImageView;

import com.calvofen.android.R;
import com.calvofen.android.sync.ui.widget.AvatarImageViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ActivityLocalCoverActivityTest {

    @Test
    public void coverFileShowsAndTheMenuChoiceReturns() throws Exception {
        final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        Files.write(file.toPath(), AvatarImageViewTest.png(Color.RED));
        final ActivityLocalCoverActivity activity = ActivityCoverActivityTest.start(
                ActivityLocalCoverActivity.class, "cover_image_path", file.getPath(), null);
        final ImageView cover = (ImageView) activity.findViewById(R.id.activity_local_cover_img);
        assertEquals(Color.RED, ActivityCoverActivityTest.pixel(cover));
        assertEquals(1, ActivityCoverActivityTest.editChoice(activity, cover, 1));

        final ActivityLocalCoverActivity missing = ActivityCoverActivityTest.start(
                ActivityLocalCoverActivity.class, "cover_image_path", file.getPath() + ".gone", null);
        assertEquals(ActivityCoverActivityTest.DEFAULT_COVER, ActivityCoverActivityTest.pixel(
                (ImageView) missing.findViewById(R.id.activity_local_cover_img)));
    }
}
