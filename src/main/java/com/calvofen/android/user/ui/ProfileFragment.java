/*
 * Starts a profile load on each resume by queuing ProfileTask on the host's task queue with the
 * host's user id. The host must be a SessionFragmentActivity, and for the avatar also a
 * RequestQueueProvider. The task fetches the user's RemoteUserInfo and then the statistics on a
 * worker thread, and fills the views on the main thread. The two parts are shown independently: if
 * the statistics fail after the query succeeded, name and place appear without totals.
 */
package com.calvofen.android.user.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVQuery;
import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.user.dto.UserStatisticDTO;
import com.calvofen.android.user.manager.UserStatisticsLoader;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;
import com.calvofen.biz.BusinessException;
import com.calvofen.framework.android.image.ImageManager;
import com.calvofen.framework.android.net.RequestQueueProvider;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.widget.CircularImageView;

/**
 * Shows the user of its screen (getUserId): avatar, nickname, location and all-time totals.
 */
@LayoutId(R.layout.fragment_profile)
public class ProfileFragment extends SessionFragment {

    @ViewId(R.id.profile_avatar)
    CircularImageView avatarView;

    @ViewId(R.id.profile_nickname)
    TextView nicknameText;

    @ViewId(R.id.profile_location)
    TextView locationText;

    @ViewId(R.id.profile_totals)
    TextView totalsText;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        this.avatarView.setDefaultImageResId(R.drawable.ride_default_avatar);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final SessionFragmentActivity activity = (SessionFragmentActivity) this.getActivity();
        // Runs on every resume, so coming back to the screen reloads the profile.
        activity.getAsyncTaskQueue().add(new ProfileTask(), activity.getUserId());
    }

    private class ProfileTask extends AsyncTask<String, Void, UserStatisticDTO> {

        /**
         * Written by doInBackground and read by onPostExecute; it stays null when the query
         * throws.
         */
        private RemoteUserInfo userInfo;

        @Override
        protected UserStatisticDTO doInBackground(final String... params) {
            try {
                this.userInfo = AVQuery.getQuery(RemoteUserInfo.class)
                        .whereEqualTo(RemoteUserInfo.USER_ID, params[0]).getFirst();
                // Reached only if the query did not throw; a failure here returns null while
                // userInfo is already set.
                return new UserStatisticsLoader(getActivity()).load(params[0]);
            } catch (AVException | BusinessException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final UserStatisticDTO statistics) {
            if (null != this.userInfo) {
                final AVFile avatar = this.userInfo.getAvatarImage();
                // Skips a missing file or an empty URL, so the view keeps the image it already
                // has.
                if (null != avatar && !TextUtils.isEmpty(avatar.getUrl())) {
                    avatarView.setImageUrl(avatar.getUrl(), ImageManager.getInstance()
                            .getImageLoader((RequestQueueProvider) getActivity()));
                }
                nicknameText.setText(this.userInfo.getNickname());
                locationText.setText(this.userInfo.getLocation());
            }
            if (null != statistics) {
                // The total distance is divided by 1000 before it fills the format; 42000 gives
                // 42.
                totalsText.setText(getString(R.string.profile_totals,
                        statistics.getTotalActivityCount(), statistics.getTotalDistance() / 1000));
            }
        }
    }
}
