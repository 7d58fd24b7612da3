/*
 * Lets the signed-in user view and edit profile fields (avatar, nickname, gender, location, height
 * and weight) and log out. onCreate wires the views and a Baidu LocationClient. It then fills the
 * form from the locally stored user through showLocalUser and showUserInfo, falling back to or
 * following with a server fetch through FetchUserInfoTask. Taps in onClick either change a field
 * in place or start a child screen whose answer arrives in onActivityResult by request code: 1
 * nickname, 2 gallery, 3 camera, 4 crop. province, city and district are written by both
 * showUserInfo and onReceiveLocation, so whichever runs last holds the values, and saving runs
 * SaveProfileTask on its own thread before the screen closes.
 */
package com.calvofen.android.setting.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.user.biz.UserManager;
import com.calvofen.android.user.dao.entity.LocalUser;
import com.calvofen.android.user.dto.UserInfoDTO;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.image.ImageManager;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.biz.BusinessException;
import com.calvofen.framework.ui.android.utils.Toasts;
import com.calvofen.framework.ui.android.widget.CircularImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 个人资料设置页
 */
@ActivityTitle("个人设置页")
@LayoutId(R.layout.activity_user_setting)
@MenuId(R.menu.user_setting)
public class UserSettingActivity extends SessionFragmentActivity
        implements View.OnClickListener, BDLocationListener {

    static final Logger logger = LoggerFactory
            .getLogger(UserSettingActivity.class);

    /**
     * Built once when the class loads from the public DCIM directory path followed directly by
     * "_Cyclo", the millisecond clock and ".jpg", so every instance in the process shares the same
     * value.
     */
    private static String capturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + "_Cyclo" + System.currentTimeMillis() + ".jpg";
    @ViewId(R.id.user_setting_iv_avatar)
    CircularImageView avatarImage;
    @ViewId(R.id.user_setting_tv_gender)
    TextView genderText;
    @ViewId(R.id.user_setting_et_height)
    Spinner heightSpinner;
    @ViewId(R.id.user_setting_et_weight)
    Spinner weightSpinner;
    /**
     * Fixed when the activity is constructed, inside the public DCIM directory, with a name from
     * createPhotoFileName; case 3 of onActivityResult hands this same path to the crop screen, so
     * it has to stay unchanged between choosing the camera and getting its result.
     */
    File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            createPhotoFileName());
    /**
     * Empty until the crop screen answers with result code 4; from then on it holds the cropped
     * image path.
     */
    String avatarPath = "";
    @ViewId(R.id.user_setting_layout_avatar)
    private ViewGroup avatarLayout;
    @ViewId(R.id.user_setting_layout_nickname)
    private ViewGroup nicknameLayout;
    @ViewId(R.id.user_setting_tv_nickname)
    private TextView nicknameText;
    @ViewId(R.id.user_setting_layout_gender)
    private ViewGroup genderLayout;
    @ViewId(R.id.user_setting_tv_location)
    private TextView locationText;
    @ViewId(R.id.user_setting_layout_location)
    private ViewGroup locationLayout;

    @ViewId(R.id.user_setting_layout_height)
    private ViewGroup heightLayout;
    @ViewId(R.id.user_setting_layout_weight)
    private ViewGroup weightLayout;
    @ViewId(R.id.user_setting_layout_email)
    private ViewGroup emailLayout;
    @ViewId(R.id.user_setting_tv_email)
    private TextView emailText;
    @ViewId(R.id.user_setting_button_logout)
    private Button logoutButton;

    UserManager localUserManager;
    /**
     * Location parts written both by showUserInfo from stored data and by onReceiveLocation from a
     * fresh fix; the latest write wins.
     */
    String province;
    String city;
    String district;

    /**
     * Created and started in onCreate, started again on a location tap, and stopped in saveProfile
     * and onDestroy.
     */
    private LocationClient locationClient;
    private LocationClientOption locationOption;

    /**
     * An empty nickname shows an error and leaves the screen open with the save item still
     * enabled. Otherwise the item is disabled so a second tap cannot start another save,
     * SaveProfileTask runs on a new thread, and RESULT_OK with the launching intent is set before
     * the screen closes, so the caller learns of the save without waiting for the task.
     */
    private void saveProfile(MenuItem item) {
        final String nickname = this.nicknameText.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toasts.show(this, R.string.error_nickname_required);
            return;
        }

        item.setEnabled(false);
        new Thread(new SaveProfileTask(this, this, nickname, item)).start();
        setResult(RESULT_OK, getIntent());
        finish();
        locationClient.stop();


    }

    /* 显示个人称详细信息 */
    private void showLocalUser(LocalUser user) {
        // With no stored profile, nothing local is shown and the server is asked instead.
        if (user == null) {
            this.fetchUserInfo();
            return;
        }

        // Location parts and username are copied only when non-empty, leaving the DTO's own values
        // otherwise; email, gender, height, nickname, id and weight are copied as they are.
        UserInfoDTO userInfo = new UserInfoDTO();

        final String province = user.getProvince();
        if (!TextUtils.isEmpty(province)) {
            userInfo.setProvince(province);
        }

        final String city = user.getCity();
        if (!TextUtils.isEmpty(city)) {
            userInfo.setCity(city);
        }

        final String area = user.getDistrict();
        if (!TextUtils.isEmpty(area)) {
            userInfo.setArea(area);
        }


        final String userName = user.getUsername();
        if (!TextUtils.isEmpty(userName)) {
            userInfo.setUserName(userName);
        }

        userInfo.setEmail(user.getEmail());
        userInfo.setGender(user.getGender());
        userInfo.setHeight(user.getHeight());
        userInfo.setNickName(user.getNickname());
        userInfo.setUserId(user.getId());
        userInfo.setWeight(user.getWeight());
        this.showUserInfo(userInfo);
    }

    void showUserInfo(UserInfoDTO user) {
        final ImageManager imageLoader = ImageManager.getInstance();
        final String imageUrl = imageLoader.getAvatarUrl(user.getUserId());
        // Default and error images are both the bundled avatar, so it shows while loading, on
        // failure, and when no URL exists.
        this.avatarImage.setDefaultImageResId(R.drawable.user_avatar);
        this.avatarImage.setErrorImageResId(R.drawable.user_avatar);
        if (!TextUtils.isEmpty(imageUrl)) {
            this.avatarImage.setImageUrl(imageUrl, imageLoader.getImageLoader(this));
        }

        final String nickName = user.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            this.nicknameText.setText(nickName);
        } else {
            // An empty nickname keeps whatever the view already shows, such as a name the user
            // just edited.
            this.nicknameText.setText(this.nicknameText.getText().toString());
        }

        // Gender 0 reads as male; every other value shows female.
        switch (user.getGender()) {
            case 0:
                this.genderText.setText(R.string.setting_gender_male);
                break;
            default:
                this.genderText.setText(R.string.setting_gender_female);
                break;
        }

        this.locationText.setText(user.getLocation());
        this.province = user.getProvince();
        this.city = user.getCity();
        this.district = user.getArea();

        final String email = user.getEmail();
        // A placeholder address ending in "@default.example" hides the whole email row; a real
        // address is shown unless from_auth is 2, in which case the not-authenticated notice set
        // in onCreate stays.
        if (TextUtils.isEmpty(email) || user.getEmail().endsWith("@default.example")) {
            this.emailLayout.setVisibility(View.GONE);
        } else if (2 != getIntent().getIntExtra("from_auth", 0)) {
            this.emailText.setText(user.getEmail());
        }

        // Spinner index is the value minus a fixed base: height 140 is index 0, so 175 selects 35;
        // weight 40 is index 0, so 65 selects 25.
        this.heightSpinner.setSelection((int) user.getHeight() - 140);
        this.weightSpinner.setSelection((int) user.getWeight() - 40);
    }

    private void fetchUserInfo() {
        final String userId = this.getCurrentUserId();
        // The user id serves as both the task argument and its queue key.
        this.getAsyncTaskQueue().add(new FetchUserInfoTask(this, userId), userId);
    }

    private void showPhotoChooser() {

        // The negative button is the camera choice and the positive button the gallery choice.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.user_select_avatar_tips))
                .setNegativeButton(
                        getString(R.string.user_select_avatar_camera),
                        new CameraClickListener(this))
                .setPositiveButton(
                        getString(R.string.user_select_avatar_gallery),
                        new GalleryClickListener(this)).show();
    }

    @SuppressLint("SimpleDateFormat")
    private String createPhotoFileName() {
        // Quoted CYCLO is literal text, so names read CYCLO_ then date and time to the second,
        // then .jpg; two photos in the same second get the same name.
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "'CYCLO'_yyyyMMdd_HHmmss");
        final String timeStamp = sdf.format(new Date());
        return timeStamp + ".jpg";
    }

    @Override
    public void finish() {
        super.finish();
        // Closing slides the screen down, matching the slide-up set in onCreate.
        super.overridePendingTransition(0, R.anim.slide_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 修改昵称
                if (RESULT_OK == resultCode) {
                    // Reads the edited text from the "value" extra, the same key onClick uses to
                    // pass the current nickname in.
                    String nickName = data.getExtras().getString("value");
                    this.nicknameText.setText(nickName);
                }
                break;
            case 2:
                // 系统相册
                if (resultCode == RESULT_OK && data != null) {
                    String path = null;

                    // Resolves the picked image's content URI to a file path through the
                    // MediaStore DATA column; on an empty cursor or any exception the path stays
                    // null, the failure is reported, and the crop screen is still started with it.
                    final Uri uri = data.getData();
                    final String[] projection = new String[]{
                            MediaStore.Images.Media.DATA,};
                    Cursor cursor = null;
                    try {

                        cursor = getContentResolver().query(uri, projection,
                                null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            final int column_index = cursor
                                    .getColumnIndex(projection[0]);
                            path = cursor.getString(column_index);
                        } else {
                            AVAnalytics.onError(UserSettingActivity.this, "get photo path failed:" + uri.toString());
                        }
                    } catch (Exception e) {
                        AVAnalytics.onError(UserSettingActivity.this, Log.getStackTraceString(e));
                        logger.error("Get photo path from gallery failed", e);
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    Intent intent = new Intent(UserSettingActivity.this,
                            CutAvatarActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 4);

                }
                break;
            case 3:// 拍照 并且裁切
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(UserSettingActivity.this,
                            CutAvatarActivity.class);
                    intent.putExtra("path", photoFile.getAbsolutePath());
                    startActivityForResult(intent, 4);
                }
                break;
            case 4://cutPath

                // The crop screen signals success with result code 4 rather than RESULT_OK; any
                // other code leaves the avatar unchanged.
                if (resultCode == 4) {
                    final String avatarPath = data.getStringExtra("path");
                    this.avatarPath = avatarPath;
                    this.avatarImage.setImageBitmap(avatarPath);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Height and weight rows are registered in onCreate but fall through to default here;
        // their spinners take input themselves.
        switch (v.getId()) {
            case R.id.user_setting_layout_avatar:
                this.showPhotoChooser();
                break;
            case R.id.user_setting_layout_nickname:
                this.startActivityForResult(
                        new Intent(this, EditTextActivity.class).putExtra(
                                "value",
                                this.nicknameText.getText().toString().trim())
                                .putExtra("setting", true), 1);
                break;
            case R.id.user_setting_layout_gender:
                // Toggles between the two labels by comparing the shown text with the female
                // string.
                if (this.genderText.getText().toString()
                        .equals(this.getString(R.string.setting_gender_female))) {
                    this.genderText.setText(R.string.setting_gender_male);
                } else {
                    this.genderText.setText(R.string.setting_gender_female);
                }
                break;
            case R.id.user_setting_layout_location:
                // The detecting label stays until onReceiveLocation replaces it with a fix that
                // has a province.
                this.locationText.setText(R.string.user_setting_location_detecting);
                this.locationClient.start();
                this.locationClient.requestLocation();
                break;
            case R.id.user_setting_button_logout:
                // Logs out, then relaunches the app's launcher entry with CLEAR_TASK and NEW_TASK
                // so the current task's screens are dropped before it starts.
                AVUser.logOut();
                final Intent intent = this.getPackageManager()
                        .getLaunchIntentForPackage(this.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);

        final String[] weightStrings = this.getResources().getStringArray(
                R.array.weight);
        final ArrayAdapter<String> weightArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item_text, weightStrings);
        final String[] heightStrings = this.getResources().getStringArray(
                R.array.height);
        final ArrayAdapter<String> heightArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item_text, heightStrings);

        // bd09ll coordinates with address type "all", so fixes carry the province, city and
        // district names that onReceiveLocation reads.
        this.locationOption = new LocationClientOption();
        this.locationOption.setOpenGps(true);
        this.locationOption.setCoorType("bd09ll");
        this.locationOption.setAddrType("all");
        this.locationOption.setPriority(1);

        this.locationClient = new LocationClient(this);
        this.locationClient.registerLocationListener(this);
        this.locationClient.setLocOption(locationOption);
        // Locating starts at once so the location can be filled without a tap.
        this.locationClient.start();
        this.locationClient.requestLocation();

        final ActionBar actionBar = getActionBar();
        final Intent i = this.getIntent();

        final AVUser user = AVUser.getCurrentUser();
        this.emailText.setText(user.getEmail());

        // from_setting true shows the up arrow; from_auth 2 swaps the email for a
        // not-authenticated notice and leaves the up arrow and logout button as they are; any
        // other launch hides both.
        if (i.hasExtra("from_setting")
                && i.getBooleanExtra("from_setting", false)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else if (i.hasExtra("from_auth") && 2 == i.getIntExtra(
                "from_auth", 0)) {
            emailText.setText(getString(R.string.setting_not_auth_email));
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            logoutButton.setVisibility(View.GONE);
        }

        this.localUserManager = new UserManager(this);

        this.avatarLayout.setOnClickListener(this);
        this.genderLayout.setOnClickListener(this);
        this.heightLayout.setOnClickListener(this);
        this.locationLayout.setOnClickListener(this);
        this.nicknameLayout.setOnClickListener(this);
        this.weightLayout.setOnClickListener(this);
        this.logoutButton.setOnClickListener(this);

        this.weightSpinner.setAdapter(weightArrayAdapter);
        // Defaults before any data arrives; by the offsets in showUserInfo, index 25 is weight 65
        // and index 30 is height 170.
        this.weightSpinner.setSelection(25);
        this.heightSpinner.setAdapter(heightArrayAdapter);
        this.heightSpinner.setSelection(30);

        this.genderText.setText(R.string.setting_gender_female);

        try {
            // The stored profile fills the form first; an account that is not new is then
            // refreshed from the server as well.
            final LocalUser localUser = localUserManager.getLocalUser(this.getCurrentUserId());

            this.showLocalUser(localUser);

            if (!AVUser.getCurrentUser().isNew()) {
                this.fetchUserInfo();
            }

        } catch (BusinessException e) {
            // A failed local read is only logged; the form keeps its defaults.
            logger.error("Fetch user from local failed", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.locationClient.unRegisterLocationListener(this);
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any from_auth extra, whatever its value, swallows the back key, so such a launch cannot
        // be left with back.
        if (getIntent().hasExtra("from_auth") && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                this.saveProfile(item);
                break;
            default:
                break;
        }

        // super still runs after a save, although the screen is already finishing by then.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes without a province are ignored, keeping the earlier parts and label; a null city
        // or district appears as "null" in the joined text.
        if (location != null && !TextUtils.isEmpty(location.getProvince())) {
            this.province = location.getProvince();
            this.city = location.getCity();
            this.district = location.getDistrict();
            this.locationText.setText(this.province + ", " + this.city + ", " + this.district);
        }
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }


}
