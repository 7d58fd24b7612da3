/*
 * Tests the profile screen UserSettingActivity. It covers showing local data and then the
 * server's, editing nickname, gender, location and avatar, and saving to both stores. It also
 * covers taking an avatar through the camera and cropping it, keeping the email notice, and
 * requiring a nickname. AsyncTasks are queued in background instead of run, so a test decides with
 * settle when loads finish and can check what shows before and after. Some fields of the activity
 * and the editor are read directly. The geocoder inside the location client is reached by
 * reflection and given a fixed address.
 */
package com.calvofen.android.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.home.ui.HomeActivity;
import com.calvofen.android.sync.ui.widget.AvatarImageViewTest;
import com.calvofen.android.user.biz.UserManager;
import com.calvofen.android.user.dto.UserInfoDTO;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    /**
     * Filled by the executor installed in setUp, and emptied only by settle.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(this.background::add);
    }

    /** Runs the waiting background tasks and what they hand to the main thread. */
    private void settle() {
        // The emptiness check repeats each pass, so tasks queued while others run are also run, in
        // arrival order.
        while (!this.background.isEmpty()) {
            this.background.remove(0).run();
        }
        // The looper is idled only after every background task, so the results they posted reach
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike HomeActivityTest.signUp, this one also sets an email on the account.
     */
    private static String signUp() throws Exception {
        final AVUser user = new AVUser();
        user.setUsername("neo");
        user.setPassword("secret");
        user.setEmail("neo@example.com");
        user.signUp();
        return user.getObjectId();
    }

    private static UserSettingActivity start() {
        // Every test except the email one opens the screen with from_setting set to true.
        return Robolectric.buildActivity(UserSettingActivity.class,
                new Intent().putExtra("from_setting", true)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int avatarPixel(UserSettingActivity activity) {
        final Drawable shown = activity.avatarImage.getDrawable();
        // Returns 0 while the avatar holds no bitmap, so the polling loops keep waiting.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void profileShowsLocalThenServerTakesEditsAndSaves() throws Exception {
        final String id = signUp();
        AVUser.logIn("neo", "secret");
        final UserManager manager = new UserManager(RuntimeEnvironment.getApplication());
        final UserInfoDTO local = new UserInfoDTO();
        local.setUserId(id);
        local.setNickName("Old");
        local.setHeight(180);
        // The local profile gets a nickname and height that differ from the server's, so each
        // assertion shows which source is on screen.
        manager.saveUserInfo(local, null);
        // The server record that getFirst returns is then changed to hold the newer values.
        final RemoteUserInfo remote = AVQuery.getQuery(RemoteUserInfo.class).getFirst();
        remote.setNickname("Neo");
        remote.setEmail("neo@example.com");
        remote.setGender(0);
        remote.setHeight(175);
        remote.setProvince("Beijing");
        remote.setCity("Beijing");
        remote.setDistrict("Haidian");
        remote.save();

        final UserSettingActivity activity = start();
        assertEquals("Old", text(activity, R.id.user_setting_tv_nickname));
        // Before settle only local data shows. The height spinner's position is height minus 140:
        // 180 gives 40 here, and the server's 175 gives 35 once settled.
        assertEquals(40, activity.heightSpinner.getSelectedItemPosition());
        // Runs the queued server load, after which the server's values replace the local ones.
        this.settle();
        assertEquals("Neo", text(activity, R.id.user_setting_tv_nickname));
        // Gender 0 shows as male.
        assertEquals(activity.getString(R.string.setting_gender_male), activity.genderText.getText());
        assertEquals("Beijing, Beijing, Haidian", text(activity, R.id.user_setting_tv_location));
        assertEquals("neo@example.com", text(activity, R.id.user_setting_tv_email));
        assertEquals(35, activity.heightSpinner.getSelectedItemPosition());
        assertEquals(25, activity.weightSpinner.getSelectedItemPosition());

        activity.findViewById(R.id.user_setting_layout_nickname).performClick();
        final Intent edit = shadowOf(activity).getNextStartedActivity();
        // The nickname row starts EditTextActivity. The test builds it from that intent, prefilled
        // with the current nickname, saves a new value, and hands the editor's result back as if
        // it had returned.
        final EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, edit)
                .setup().get();
        assertEquals("Neo", editor.valueText.getText().toString());
        editor.valueText.setText("Trinity");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Trinity", text(activity, R.id.user_setting_tv_nickname));

        activity.findViewById(R.id.user_setting_layout_gender).performClick();
        // One click on the gender row flips male to female, and female is saved as 1.
        assertEquals(activity.getString(R.string.setting_gender_female), activity.genderText.getText());

        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6);
        fix.setLongitude(104.0);
        // The last known fix and the geocoder's answer must be set before the location row is
        // clicked.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final Address address = new Address(Locale.CHINA);
        address.setAdminArea("Sichuan");
        address.setLocality("Chengdu");
        address.setSubLocality("Wuhou");
        // The geocoder is reached by reflection through the activity's locationClient field.
        shadowOf((Geocoder) ReflectionHelpers.getField(ReflectionHelpers.getField(activity,
                "locationClient"), "geocoder")).setFromLocation(Arrays.asList(address));
        activity.findViewById(R.id.user_setting_layout_location).performClick();
        // The detecting text stays until settle runs the lookup.
        assertEquals(activity.getString(R.string.user_setting_location_detecting),
                text(activity, R.id.user_setting_tv_location));
        this.settle();
        assertEquals("Sichuan, Chengdu, Wuhou", text(activity, R.id.user_setting_tv_location));

        // avatarPath is set directly to a red PNG, as if an avatar had been chosen, so the save
        // has a file to send.
        activity.avatarPath = new File(activity.getCacheDir(), "avatar.png").getPath();
        Files.write(Paths.get(activity.avatarPath), AvatarImageViewTest.png(Color.RED));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Save finishes the screen at once with RESULT_OK while the writes go on in the
        // background.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Polls for up to about five seconds until the local nickname is no longer Old.
        for (int i = 0; i < 100 && "Old".equals(manager.getLocalUser(id).getNickname()); i++) {
            Thread.sleep(50);
        }
        final RemoteUserInfo saved = AVQuery.getQuery(RemoteUserInfo.class).getFirst();
        assertEquals("Trinity", saved.getNickname());
        assertEquals(1, saved.getGender());
        assertEquals("Sichuan, Chengdu, Wuhou", saved.getLocation());
        // Height stays at the server's 175 because it was not edited.
        assertEquals(175, saved.getHeight(), 0);
        assertEquals("Trinity", manager.getLocalUser(id).getNickname());
        // The local store also receives the district taken from the geocoded address.
        assertEquals("Wuhou", manager.getLocalUser(id).getDistrict());

        // Reopened: the fix comes before the server's profile, whose location is then shown and saved.
        saved.setProvince("Zhejiang");
        saved.setCity("Hangzhou");
        saved.setDistrict("Xihu");
        saved.save();
        // The second screen is given the same geocoder answer as the first.
        final UserSettingActivity again = start();
        shadowOf((Geocoder) ReflectionHelpers.getField(ReflectionHelpers.getField(again,
                "locationClient"), "geocoder")).setFromLocation(Arrays.asList(address));
        this.settle();
        assertEquals("Zhejiang, Hangzhou, Xihu", text(again, R.id.user_setting_tv_location));
        // The avatar sent by the first save loads asynchronously, so this polls for up to 100
        // tries until its red pixel shows, idling 100 ms of looper time each try.
        for (int i = 0; i < 100 && Color.RED != avatarPixel(again); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Color.RED, avatarPixel(again));
        // Saving again must write the server's location; the loop waits until the local district
        // is no longer Wuhou.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        for (int i = 0; i < 100 && "Wuhou".equals(manager.getLocalUser(id).getDistrict()); i++) {
            Thread.sleep(50);
        }
        assertEquals("Zhejiang, Hangzhou, Xihu",
                AVQuery.getQuery(RemoteUserInfo.class).getFirst().getLocation());
    }

    @Test
    public void cameraPhotoIsCutSquareAndShownAsAvatar() throws Exception {
        signUp();
        final UserSettingActivity activity = start();
        // The avatar row opens a dialog, and its negative button is the choice that starts the
        // capture intent.
        activity.findViewById(R.id.user_setting_layout_avatar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Intent capture = shadowOf(activity).getNextStartedActivity();
        // Stands in for the camera's output by writing a 40 by 30 PNG to photoFile, after making
        // its folder.
        activity.photoFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(activity.photoFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG,
                    100, out);
        }
        // RESULT_OK from the capture makes the screen start CutAvatarActivity on that photo.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        final Intent cut = shadowOf(activity).getNextStartedActivity();
        final CutAvatarActivity cutter = Robolectric.buildActivity(CutAvatarActivity.class, cut)
                .setup().get();
        cutter.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The cutter returns result code 4 and a path. The image is square at 30 by 30, the
        // shorter side of 40 by 30.
        assertEquals(4, shadowOf(cutter).getResultCode());
        final String path = shadowOf(cutter).getResultIntent().getStringExtra("path");
        assertEquals(30, BitmapFactory.decodeFile(path).getWidth());
        assertEquals(30, BitmapFactory.decodeFile(path).getHeight());

        // Passing code 4 back makes the screen adopt the path and show the 30-pixel bitmap within
        // one second of looper time.
        shadowOf(activity).receiveResult(cut, 4, shadowOf(cutter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(path, activity.avatarPath);
        assertEquals(30, ((BitmapDrawable) activity.avatarImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void unverifiedEmailEntryKeepsItsNoticeAfterTheProfileLoads() throws Exception {
        final String id = signUp();
        AVUser.logIn("neo", "secret");
        final RemoteUserInfo remote = new RemoteUserInfo();
        remote.setUserId(id);
        remote.setEmail("neo@example.com");
        remote.save();
        final UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent().putExtra("from_auth", 2)).setup().get();
        this.settle();
        assertEquals(activity.getString(R.string.setting_not_auth_email),
                text(activity, R.id.user_setting_tv_email));
    }

    @Test
    public void emptyNicknameIsRequiredAndNothingSaved() throws Exception {
        signUp();
        final UserSettingActivity activity = start();
        // No profile was ever stored, so the nickname is still empty after loading.
        this.settle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Saving with an empty nickname shows the required-nickname toast, keeps the screen open
        // and writes no RemoteUserInfo.
        assertEquals(activity.getString(R.string.error_nickname_required),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, AVQuery.getQuery(RemoteUserInfo.class).count());
        // Logout starts HomeActivity, read from the next started intent.
        activity.findViewById(R.id.user_setting_button_logout).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
