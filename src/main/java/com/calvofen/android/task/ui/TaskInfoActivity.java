/*
 * Shows one task's details: cover, title, followers, description, gift, join state and ranking,
 * with buttons to join or quit. onCreate reads either a task id or a whole user task from the
 * intent. A user task is drawn at once by showUserTask, and the id then drives queued loads of the
 * task and its ranks. showTask renders a loaded task and, depending on join state and gift, queues
 * loads of the join status and the gift. The taskId field is shared state: set from the intent,
 * reset by showTask, and read by the join and quit clicks.
 */
package com.calvofen.android.task.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.avos.avoscloud.AVAnalytics;
import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.sync.ui.widget.NonScrollListView;
import com.calvofen.android.task.biz.TaskManager;
import com.calvofen.android.task.util.TaskTimeFormatter;
import com.calvofen.android.task.dto.GiftDTO;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.TaskRankDTO;
import com.calvofen.android.task.dto.UserTaskDTO;
import com.calvofen.android.user.ui.LoadingDialog;
import com.calvofen.android.user.ui.ProfileActivity;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.image.ImageManager;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

@ActivityTitle(value = "任务详情")
@LayoutId(value = R.layout.activity_task)
public class TaskInfoActivity extends SessionFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewId(value = R.id.task_image)
	private NetworkImageView coverImage;

	@ViewId(value = R.id.task_title)
	private TextView titleView;

	@ViewId(value = R.id.task_time)
	private TextView timeView;

	@ViewId(value = R.id.task_join)
	Button joinButton;

	@ViewId(value = R.id.task_followers)
	TextView followersView;

	@ViewId(value = R.id.task_stats)
	ViewGroup joinedLayout;

	@ViewId(value = R.id.task_theme_layout)
	FrameLayout themeLayout;

	@ViewId(value = R.id.task_my_record)
	TextView recordView;

	@ViewId(value = R.id.task_unit)
	private TextView unitView;

	@ViewId(value = R.id.task_theme)
	TextView themeView;

	@ViewId(value = R.id.task_description)
	private TextView descriptionView;

	@ViewId(value = R.id.task_gift_title)
	private TextView giftTitleView;

	@ViewId(value = R.id.task_gift_description)
	private TextView giftDescriptionView;

	@ViewId(value = R.id.task_gift_image)
	private NetworkImageView giftImage;

	@ViewId(value = R.id.task_quit)
	Button exitButton;

	@ViewId(value = R.id.task_quit_layout)
	ViewGroup bottomLayout;

	@ViewId(value = R.id.task_rank_list)
	private NonScrollListView rankList;

	/**
	 * Backing list for rankAdapter; tapping a rank row opens that user's profile.
	 */
	List<TaskRankDTO> ranks = new ArrayList<TaskRankDTO>();

	private String taskId;

	TaskRankAdapter rankAdapter;

	TaskManager taskManager;

	TaskDTO task;
	private UserTaskDTO userTask;

	/**
	 * Renders a loaded task and decides which follow-up loads to queue; it also replaces taskId
	 * with the task's own id.
	 */
	void showTask(final TaskDTO task) {
		this.taskId = task.getId();
		this.titleView.setText(task.getTitle());
		final ImageManager imageLoader = ImageManager.getInstance();
		String iconUrl = task.getIconUrl();
		// The default and error images are set before any URL, so the placeholder shows while
		// loading or after a failed request; an empty URL shows the default directly.
		coverImage.setDefaultImageResId(R.drawable.default_task);
		coverImage.setErrorImageResId(R.drawable.default_task);
		if (!TextUtils.isEmpty(iconUrl)) {
			this.coverImage.setImageUrl(iconUrl,
					imageLoader.getImageLoader(this));
		} else {
			this.coverImage.setImageResource(R.drawable.default_task);
		}

		this.followersView.setText(String.format(
				getString(R.string.task_followers), task.getFollowers()));

		this.descriptionView.setText(task.getDescription());

		// With a gift, its image and description each show only when non-empty. Without one, the
		// gift section collapses and the quit button is hidden.
		GiftDTO gift = task.getGift();
		if (gift != null) {
			this.giftTitleView.setText(R.string.task_gift_owned);
			giftImage.setVisibility(View.VISIBLE);

			this.giftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			String image = gift.getImage();
			if (!TextUtils.isEmpty(image)) {
				this.giftImage.setImageUrl(image,
						imageLoader.getImageLoader(this));
			} else {
				giftImage.setVisibility(View.GONE);
			}

			String giftDescription = gift.getDescription();
			if (!TextUtils.isEmpty(giftDescription)) {
				giftDescriptionView.setVisibility(View.VISIBLE);
				giftDescriptionView.setText(String.format(
						getString(R.string.task_gift_description),
						giftDescription));
			} else {
				giftDescriptionView.setVisibility(View.GONE);
			}

			// The gift is fetched only for a joined task; otherwise the quit button is hidden.
			if (task.isJoin()) {
				loadGift(taskId);
			} else {
				exitButton.setVisibility(View.GONE);
			}
		} else {
			this.giftTitleView.setText(R.string.task_gift_notowned);
			this.giftImage.setVisibility(View.GONE);
			this.giftDescriptionView.setVisibility(View.GONE);
			exitButton.setVisibility(View.GONE);
		}
		// Only a joined task that cannot be joined again gets the restyled "joined" button and a
		// join-status load. In every other case the join button keeps its normal text and the time
		// label shows the task period in days.
		if (task.isJoin() && !task.isCanJoinAgain()) {
			this.joinButton.setText(R.string.task_joined);
			this.joinButton.setTextColor(getResources().getColor(R.color.white));
			this.joinButton.setBackgroundResource(R.drawable.bg_btn_task_unable);
			this.joinedLayout.setVisibility(View.VISIBLE);
			loadJoinStatus(this.taskId);
		} else {
			this.joinButton.setText(R.string.task_join);
			this.joinedLayout.setVisibility(View.GONE);
			timeView.setText(String.format(getString(R.string.task_period_days),
					task.getDuration()));
		}
	}

	/**
	 * Fills the joined-task section from a user task: progress, remaining time, unit and theme
	 * colour. The ThemeLayoutListener is registered on themeLayout's view tree, so it runs on a
	 * later layout pass, not during this call.
	 */
	void showUserTask(final UserTaskDTO userTask) {
		final TaskDTO task = userTask.getTask();
		// %.0f rounds half up to a whole number: a record of 12.5 against a target of 50.0 shows
		// as "13/50".
		String value = String.format("%.0f", userTask.getMyRecord()) + "/"
				+ String.format("%.0f", task.getTaskRecord());
		recordView.setText(value);
		String timeInfo = TaskTimeFormatter.formatRemainingTime(this, userTask.getCurrentDate(),
				userTask.getStopDate());
		timeView.setText(String.format(getString(R.string.task_last_days_new),
				timeInfo));
		unitView.setText(task.getUnit());
		joinedLayout.setVisibility(View.VISIBLE);
		themeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ThemeLayoutListener(this, userTask, task));

		int theme = task.getTheme();
		// the theme color carries no alpha, so force it opaque
		theme |= 0xff000000;
		// Three equal colour stops make the gradient a flat fill, so the drawable only adds the
		// rectangle shape and its 10px rounded corners.
		final GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR, new int[] { theme, theme, theme });

		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(10.0f);
		themeView.setBackgroundDrawable(gradientDrawable);
	}

	@Override
	public void finish() {
		super.finish();
		super.overridePendingTransition(0, R.anim.exit_slide_out_down);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.task_join:
			// Join is skipped while no id is known, as when the intent carried neither extra.
			if (!TextUtils.isEmpty(this.taskId)) {
				joinTask(this.taskId);
			}
			break;
		case R.id.task_quit:
			quitTask(this.taskId);
			AVAnalytics.onEvent(this, getString(R.string.task_quit_action));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.overridePendingTransition(R.anim.enter_slide_in_up,
				R.anim.next_slide_out);
		final ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		taskManager = new TaskManager(this);
		rankAdapter = new TaskRankAdapter(this, ranks);
		joinButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		final Intent intent = getIntent();

		if (intent != null) {
			AVAnalytics.onEvent(this, "点击任务详情");
			// A "user_task" extra wins over "task_id": its task's id overwrites the value read
			// here.
			this.taskId = intent.getStringExtra("task_id");
			userTask = (UserTaskDTO) intent
					.getSerializableExtra("user_task");

			if (userTask != null) {
				this.taskId = userTask.getTask().getId();
				task = userTask.getTask();
				// The user task from the intent is shown at once; loadTask below then fetches the
				// task itself.
				showUserTask(userTask);
			}
			if (!TextUtils.isEmpty(this.taskId)) {
				loadTask(this.taskId);
			}
			// The rank adapter is attached only when an intent exists, and ranks load only with a
			// non-empty id.
			rankList.setAdapter(rankAdapter);
			rankList.setOnItemClickListener(this);
			if (!TextUtils.isEmpty(this.taskId)) {
				loadRanks(this.taskId);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		super.overridePendingTransition(0, R.anim.exit_slide_out_down);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read through the adapter rather than from ranks directly, and a null item
		// opens nothing.
		TaskRankDTO rankDTO = (TaskRankDTO) parent.getAdapter().getItem(
				position);
		if (rankDTO != null) {
			Intent intent = new Intent(this, ProfileActivity.class);
			intent.putExtra("user_id", rankDTO.getUserId());
			startActivity(intent);
		}
	}

	/**
	 * Each loader below queues a callback bound to this activity, with the task id as its only
	 * argument.
	 */
	private void loadTask(String taskId) {
		getAsyncTaskQueue().add(new TaskLoadCallback(this), new String[] { taskId });
	}

	private void loadRanks(String taskId) {
		getAsyncTaskQueue().add(new TaskRanksLoadCallback(this),
				new String[] { taskId });
	}

	private void loadJoinStatus(String taskId) {
		getAsyncTaskQueue().add(new JoinStatusLoadCallback(this), new String[] { taskId });
	}

	private void joinTask(String taskId) {
		getAsyncTaskQueue().add(new JoinTaskCallback(this), new String[] { taskId });
	}

	private void loadGift(String taskId) {
		getAsyncTaskQueue().add(new GiftLoadCallback(this), new String[] { taskId });
	}

	/**
	 * The quit callback receives a loading dialog with the quitting message; the dialog is not
	 * shown in this method.
	 */
	private void quitTask(String taskId) {
		LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(R.string.task_quiting);
		getAsyncTaskQueue().add(new QuitTaskCallback(this, loadingDialog), new String[] { taskId });
	}
}
