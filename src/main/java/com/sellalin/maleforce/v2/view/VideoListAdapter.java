/*
 * List adapter for UserVideoView that shows one row per user, plus one trailing row while hasMore
 * is set. The trailing row shows loading progress or a retry button. getCount adds that extra row,
 * and getView tells it apart by a position at or past the users list size. Every row is built from
 * video_row, whose video and more-button layouts are switched so that one recycled view can serve
 * either kind.
 */
package com.sellalin.maleforce.v2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.UserModel;

final class VideoListAdapter extends ArrayAdapter {
    final UserVideoView videoView;

    VideoListAdapter(UserVideoView view) {
        // Backed by the view's users list. getView and getCount also read videoView.users
        // directly.
        super(view, R.layout.video_row, ((UserVideoView) view).users);

        this.videoView = view;
    }

    public final View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            final LayoutInflater li = this.videoView.getLayoutInflater();
            v = li.inflate(R.layout.video_row, parent, false);
        }

        final RelativeLayout videoLayout = (RelativeLayout) v.findViewById(R.id.video_layout);
        final LinearLayout moreLayout = (LinearLayout) v.findViewById(R.id.more_button_layout);
        // With 5 users and hasMore set, getCount is 6, positions 0 to 4 are user rows, and
        // position 5 is the more row.
        if (position < this.videoView.users.size()) {
            videoLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);

            final UserModel user = (UserModel) this.videoView.users.get(position);
            final ImageView avatarView = (ImageView) v.findViewById(R.id.avatar);
            // The avatar comes from the video view by position, not from the user object.
            avatarView.setBackgroundDrawable(this.videoView.getAvatar(position));
            // A new play listener is set on every bind, so a recycled row never keeps the previous
            // user's click target.
            avatarView.setOnClickListener(new VideoPlayClickListener(this, user));

            final ImageView onlineView = (ImageView) v.findViewById(R.id.online);
            // A null online value counts as offline, as does 0 or less.
            if (user.getOnline() != null && user.getOnline().intValue() > 0) {
                onlineView.setImageResource(R.drawable.online_icon);
            } else {
                onlineView.setImageResource(R.drawable.offline_icon);
            }

            final ImageView callsIconView = (ImageView) v.findViewById(R.id.taking_calls_icon);
            // The calls icon needs both a direct connect number and a non-null status. Any status
            // other than 3 or 2 clears it.
            if (user.hasDirectConnectNo() && user.getDcStatus() != null) {
                // calls are available
                if (user.getDcStatus().intValue() == 3) {
                    // directly reachable
                    callsIconView.setImageResource(R.drawable.taking_calls_icon);
                } else if (user.getDcStatus().intValue() == 2) {
                    // voicemail
                    callsIconView.setImageResource(R.drawable.voicemail_icon);
                } else {
                    // unavailable
                    callsIconView.setImageBitmap(null);
                }
            } else {
                // Cleared explicitly, because a recycled row may still show the previous user's
                // icon.
                callsIconView.setImageBitmap(null);
            }

            final ImageView premiumView = (ImageView) v.findViewById(R.id.premium);
            if (user.isPremium()) {
                // Both branches set visibility, so a recycled row cannot keep the last user's
                // premium mark.
                premiumView.setVisibility(View.VISIBLE);
            } else {
                premiumView.setVisibility(View.GONE);
            }

            final TextView userView = (TextView) v.findViewById(R.id.profile_name);
            userView.setText(user.getProfileName());

            final TextView dateView = (TextView) v.findViewById(R.id.date);

            // Cleared when there is no video or no date, so a recycled row never shows stale text.
            if (user.getVideo() != null && user.getVideo().getDate() != null) {
                dateView.setText(this.videoView.formatDate(user.getVideo().getDate()));
            } else {
                dateView.setText(null);
            }
        } else {
            videoLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);

            final Button btn = (Button) v.findViewById(R.id.btn_retry);
            final ProgressBar bar = (ProgressBar) v.findViewById(R.id.progress_bar);
            final TextView text = (TextView) v.findViewById(R.id.more_button);

            // loadFailed switches the more row between retry and loading. The retry listener is
            // set again on each bind.
            if (this.videoView.loadFailed) {
                bar.setVisibility(View.GONE);

                text.setText(this.videoView.getString(R.string.unable_to_connect));
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new UserVideoClickListener(this));
            } else {
                text.setText(this.videoView.getString(R.string.loading));
                btn.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    public final int getCount() {
        // With 10 users and hasMore false the count is 10; with hasMore true it is 11.
        int count = this.videoView.hasMore ? 1 : 0;

        if (this.videoView.users != null) {
            count += this.videoView.users.size();
        }

        return count;
    }
}
