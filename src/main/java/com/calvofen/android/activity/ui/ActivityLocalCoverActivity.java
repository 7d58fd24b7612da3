/*
 * Shows a ride record's cover from a local file path and gives its signed-in owner a long-press
 * menu to edit the cover or the map. onCreate reads "cover_image_path" and "user_id" from the
 * launching intent and sizes the image as a square as wide as the screen. It registers the context
 * menu only for the owner and shows the file when it exists, otherwise the bundled default
 * drawable. A menu choice stores "edit_activity" (0 cover, 1 map) in the launching intent and
 * returns it with RESULT_OK, while any touch reaching the activity itself closes it.
 */
package com.calvofen.android.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.BaseFragmentActivity;

import java.io.File;

/**
 * 本地封面显示
 */
@LayoutId(value = R.layout.fragment_activity_local_cover)
public class ActivityLocalCoverActivity extends BaseFragmentActivity implements View.OnLongClickListener {
    
    /**
     * 封面图片
     */
    @ViewId(R.id.activity_local_cover_img)
    private ImageView coverImage;
        
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View v) {
        v.getId();
        // return true 与false不同，longClick不会弹出contextMenu。
        return false;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Reusing the launching intent returns the caller's own extras along with the chosen edit
        // mode.
        final Intent intent = this.getIntent();
        switch (item.getItemId()) {
        case R.id.activity_cover_menu_cover:// 封面编辑
            intent.putExtra("edit_activity", 0);
            this.setResult(RESULT_OK, intent);
            this.finish();
            break;
        case R.id.activity_cover_menu_map:// 地图编辑
            intent.putExtra("edit_activity", 1);
            this.setResult(RESULT_OK, intent);
            this.finish();
            break;
        }
        // Any other item id passes through without setting a result or finishing.
        return super.onContextItemSelected(item);
    }
        
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches no child view consumed, which close the viewer.
        this.finish();
        return true;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android
     * .view.ContextMenu, android.view.View,
     * android.view.ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is inflated into whichever view requested it, here only the registered cover
        // image.
        final MenuInflater inflater = new MenuInflater(v.getContext());
        inflater.inflate(R.menu.activity_cover_context_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /**
         * user_id, cover_image_path
         */
        final Intent intent = this.getIntent();
        // With no intent, nothing is loaded and the layout's own image stays.
        if (null != intent) {
            AVAnalytics.onEvent(this, "查看骑行纪录风景大图");
            
            final DisplayMetrics dm = new DisplayMetrics();
            final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // Height equals the screen width in pixels, so the box is square, e.g. 1080 x 1080 on
            // a 1080 px wide screen, and CENTER_CROP fills it.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dm.widthPixels);
            coverImage.setLayoutParams(layoutParams);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            // Only the signed-in owner of the cover gets the menu and long press below.
            final String coverImagePath = intent.getStringExtra("cover_image_path");
            final String userId = intent.getStringExtra("user_id");
            
            final AVUser currentUser = AVUser.getCurrentUser();
            if (null != currentUser) {
                if (userId.equals(currentUser.getObjectId())) {
                    // 注册上下文菜单
                    registerForContextMenu(coverImage);
                    // 注册长按事件
                    coverImage.setOnLongClickListener(this);
                }
            }
            
            // The path extra must be present, since a File cannot be built from a null path; a
            // path whose file is gone falls back to the default drawable.
            final File coverImageFile = new File(coverImagePath);
            if (!coverImageFile.exists()) {
                coverImage.setImageResource(R.drawable.activity_feed_cover);
            } else {
                // Loaded from a file URI built from the same File just checked.
                coverImage.setImageURI(Uri.fromFile(coverImageFile));
            }
            
        }
    }
}
