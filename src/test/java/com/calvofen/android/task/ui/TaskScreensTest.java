/*
 * Drives the task screens through Robolectric: the task list, the task detail with join, quit and
 * rank, the user's own tasks under a banner, and the two web pages. Each test first saves Task,
 * UserTask, Gift or Campaign records and a signed-up user. It then starts a screen and idles the
 * main looper so loaded results reach the views before they are read. Navigation is checked
 * through the next started intent, whose extras carry the ids or objects the next screen needs.
 */
package com.calvofen.android.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.task.dto.UserTaskDTO;
import com.calvofen.android.user.ui.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Date;

/**
 * The task screens, each started with tasks put into the storage stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    @Before
    public void setUp() {
        // Every AsyncTask runs inline, so storage loads finish by the time idle() returns; without
        // this the views would still be empty when read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signing up leaves this user as the current one the screens act for, which the join counts,
     * the rank row and the user-id header rely on.
     */
    private static AVUser signIn(final String name) throws Exception {
        final AVUser user = new AVUser();
        user.setUsername(name);
        user.setPassword("secret");
        user.signUp();
        return user;
    }

    private static AVObject task(final String title, final String coverUrl) throws Exception {
        final AVObject task = new AVObject("Task");
        task.put("title", title);
        // The target record; the detail shows progress against it, as in 0/100.
        task.put("taskRecord", 100d);
        task.put("unit", "km");
        // Shown on the detail screen as a period of 7 days.
        task.put("duration", 7);
        // The my-tasks test relies on tasks with a cover URL filling the banner.
        task.put("coverUrl", coverUrl);
        task.save();
        return task;
    }

    private static AVObject userTask(final AVObject task, final String userId, final double record)
            throws Exception {
        final AVObject userTask = new AVObject("UserTask");
        userTask.put("userId", userId);
        userTask.put("username", userId);
        userTask.put("task", task);
        userTask.put("myRecord", record);
        // Three days ahead; a few milliseconds pass before the detail reads it, yet it still shows
        // 3 days.
        userTask.put("stopDate", new Date(System.currentTimeMillis() + 3 * 86400000L));
        userTask.save();
        return userTask;
    }

    private static <T extends Activity> T start(final Class<T> type, final Intent intent) {
        // setup() runs create, start, resume and the first layout; idle() then delivers what the
        // screen loaded.
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(final AdapterView<?> list, final int position) {
        // Builds a fresh row with no recycled view and reads android.R.id.text1, so the row layout
        // must contain that id.
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(android.R.id.text1)).getText().toString();
    }

    private static Intent next(final Activity activity, final Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // one; an activity must have been started or getComponent fails.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void taskListShowsStoredTasksAndOpensOne() throws Exception {
        final AVObject task = task("Ride 100 km", null);
        final TaskActivity activity = start(TaskActivity.class, new Intent());

        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.task_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ride 100 km", row(list, 0));
        // The clicked view is null and the position is 0, so the screen must pick the task by
        // position, not by view.
        list.performItemClick(null, 0, 0);
        // The detail screen receives only the task's object id, under task_id.
        assertEquals(task.getObjectId(), next(activity, TaskInfoActivity.class)
                .getStringExtra("task_id"));
    }

    @Test
    public void detailShowsTaskAndJoinsAndQuits() throws Exception {
        final AVObject gift = new AVObject("Gift");
        gift.put("description", "a bell");
        final AVObject task = task("Ride", null);
        task.put("gift", gift);
        task.put("description", "Ride 100 km in a week");
        task.save();
        // Another user's entry gives the rank one row before the signed-in rider joins.
        userTask(task, "other", 50);
        signIn("rider");
        final TaskInfoActivity activity = start(TaskInfoActivity.class,
                new Intent().putExtra("task_id", task.getObjectId()));

        assertEquals("Ride", text(activity, R.id.task_title));
        assertEquals("Ride 100 km in a week", text(activity, R.id.task_description));
        // The gift and period labels are built from the gift description and the duration of 7.
        assertEquals("奖品：a bell", text(activity, R.id.task_gift_description));
        assertEquals("任务周期：7天", text(activity, R.id.task_time));
        assertEquals(1, activity.rankAdapter.getCount());

        activity.findViewById(R.id.task_join).performClick();
        idle();
        // After joining, the follower label reads 1, the button changes, the rider's record starts
        // at 0 of 100 and the rank grows from 1 row to 2.
        assertEquals("1人参加", text(activity, R.id.task_followers));
        assertEquals("已参加", text(activity, R.id.task_join));
        assertEquals("0/100", text(activity, R.id.task_my_record));
        assertEquals(2, activity.rankAdapter.getCount());

        // The quit button shows only once joined; quitting brings the follower label to 0, the
        // button back to its join label and the rank back to the other user's single row.
        assertTrue(activity.exitButton.isShown());
        activity.exitButton.performClick();
        idle();
        assertEquals("0人参加", text(activity, R.id.task_followers));
        assertEquals("参加任务", text(activity, R.id.task_join));
        assertEquals(1, activity.rankAdapter.getCount());
    }

    @Test
    public void detailFromUserTaskShowsProgressAtOnceAndRankOpensProfile() throws Exception {
        final AVObject task = task("Ride", null);
        final AVUser user = signIn("rider");
        final AVObject stored = userTask(task, user.getObjectId(), 12.6);
        // Passing the record as a serializable DTO lets the screen show progress before any load.
        final UserTaskDTO userTask = new UserTaskDTO(stored);
        final ActivityController<TaskInfoActivity> controller = Robolectric.buildActivity(
                TaskInfoActivity.class, new Intent().putExtra("user_task", userTask)).setup();
        final TaskInfoActivity activity = controller.get();

        // Asserted before idle(): 12.6 rounds to 13, and the remaining days come from the stop
        // date three days ahead, all from the DTO.
        assertEquals("13/100", text(activity, R.id.task_my_record));
        assertEquals("剩余时间：3天", text(activity, R.id.task_time));
        assertEquals("km", text(activity, R.id.task_unit));
        idle();
        final AdapterView<?> ranks = (AdapterView<?>) activity.findViewById(R.id.task_rank_list);
        // Row 0 is the rider, the only rank entry, so the profile opens with that user's id.
        ranks.performItemClick(null, 0, 0);
        assertEquals(user.getObjectId(), next(activity, ProfileActivity.class)
                .getStringExtra("user_id"));

        // With the task deleted, the screen started from the same DTO still shows the joined
        // section but offers joining again and hides the quit button.
        task.delete();
        final TaskInfoActivity deleted = start(TaskInfoActivity.class,
                new Intent().putExtra("user_task", userTask));
        assertTrue(deleted.joinedLayout.isShown());
        assertEquals("参加任务", text(deleted, R.id.task_join));
        assertFalse(deleted.exitButton.isShown());
    }

    @Test
    public void myTasksShowUnderAnAutoScrollingBanner() throws Exception {
        final AVUser user = signIn("rider");
        userTask(task("Mine", null), user.getObjectId(), 5);
        final ActivityController<TaskSelfActivity> controller = Robolectric.buildActivity(
                TaskSelfActivity.class, new Intent()).setup();
        // Only the uncovered task exists, so the banner holds a single page and no indicator dots.
        idle();
        final TaskSelfActivity activity = controller.get();
        final TaskBannerView banner = activity.bannerView;
        assertEquals(1, banner.viewPager.getAdapter().getCount());
        assertEquals(0, banner.indicators.size());

        task("First", "http://localhost/1.png");
        task("Second", "http://localhost/2.png");
        // Pausing and resuming reloads the banner, now from the two covered tasks, with one dot
        // each.
        controller.pause().resume();
        idle();
        assertEquals(2, banner.viewPager.getAdapter().getCount());
        assertEquals(2, banner.indicators.size());
        // Advancing the clock three seconds lets the banner move on by itself to page 1 and mark
        // dot 1 with the yellow drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.viewPager.getCurrentItem());
        assertEquals(R.drawable.dot_yellow,
                shadowOf(banner.indicators.get(1).getBackground()).getCreatedFromResId());

        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.user_task_list);
        assertEquals("Mine", row(list, 0));
        // The row click carries the whole UserTaskDTO under user_task, whose task title is read
        // back here.
        list.performItemClick(null, 0, 0);
        assertEquals("Mine", ((UserTaskDTO) next(activity, TaskInfoActivity.class)
                .getSerializableExtra("user_task")).getTask().getTitle());
        // Both the user_tasks_warp view and the menu item with the same id open the full task
        // list.
        activity.findViewById(R.id.user_tasks_warp).performClick();
        next(activity, TaskActivity.class);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.user_tasks_warp));
        next(activity, TaskActivity.class);
    }

    @Test
    public void browserLoadsPageAndOpensMyActivityWithUserHeader() throws Exception {
        final AVUser user = signIn("rider");
        final TaskBrowserActivity activity = start(TaskBrowserActivity.class,
                new Intent().setData(Uri.parse("http://www.cyclingapp.example/tasks")));
        assertEquals("http://www.cyclingapp.example/tasks",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Uses the menu the screen inflated, so my_activity must be one of its items.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.my_activity));
        final Intent intent = next(activity, TaskInfoBrowserActivity.class);
        final TaskInfoBrowserActivity page = start(TaskInfoBrowserActivity.class, intent);
        // The page opened from there sends the signed-in user's object id in a user-id HTTP
        // header.
        assertEquals(user.getObjectId(), shadowOf((WebView) page.findViewById(R.id.web_view))
                .getLastAdditionalHttpHeaders().get("user-id"));
    }

    @Test
    public void activityPageSharesThroughPopupAndChooser() throws Exception {
        final AVObject campaign = new AVObject("Campaign");
        campaign.put("title", "Spring ride");
        campaign.put("url", "http://www.cyclingapp.example/a/1");
        campaign.put("text", "Join the spring ride");
        campaign.save();
        final TaskInfoBrowserActivity activity = start(TaskInfoBrowserActivity.class,
                new Intent().putExtra("activity_id", campaign.getObjectId()));
        assertFalse(activity.isFinishing());

        // The share item opens a popup rather than the chooser directly.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        idle();
        assertTrue(activity.shareMenu.isShowing());
        // Clicking the popup content dismisses it and starts a chooser around a send intent.
        activity.shareMenu.getContentView().performClick();
        idle();
        assertFalse(activity.shareMenu.isShowing());
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the campaign text, a space, then its url.
        assertEquals("Join the spring ride http://www.cyclingapp.example/a/1",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // A second share shows the popup again, here without idling the looper.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertTrue(activity.shareMenu.isShowing());
    }
}
