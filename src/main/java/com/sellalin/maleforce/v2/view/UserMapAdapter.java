/*
 * List adapter for nearby users, built from the map view's users list and a parallel photoUrls
 * list of avatar URLs. The constructor queues the non-empty URLs with the shared FileObjectCache.
 * As each download finishes, onComplete loads the bitmap into the view's avatarCache and, if that
 * row is on screen, posts a UserMapListRefreshRunnable. getView then draws the avatar from
 * getAvatarBitmap with the status icons, name, shout and distance.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.model.UserModel;

import java.util.ArrayList;
import java.util.List;

final class UserMapAdapter extends ArrayAdapter<UserModel> implements DownloadListener {

	final UserMapListView userMapView;

	private TextView distanceView;
	private ImageView avatarView;
	private ImageView onlineIcon;
	private ImageView callIcon;
	private ImageView premiumIcon;
	private TextView nameView;
	private TextView shoutView;

	/**
	 * Read once at construction; getView uses it to decide whether avatars get a click listener.
	 */
	private String osVersion = null;

	UserMapAdapter(UserMapListView userMapView) {

		super(userMapView, R.layout.map_listview_row, userMapView.users);
		this.userMapView = userMapView;
		osVersion = Build.VERSION.RELEASE;
		List<String> concreteUrls = new ArrayList<String>();

		// Empty URLs are skipped so nothing is queued for them; e.g. ["a", "", "b"] leaves
		// concreteUrls as ["a", "b"].
		if (userMapView.photoUrls.size() > 0) {

			for (String url : userMapView.photoUrls) {

				if (url.length() > 0) {
					concreteUrls.add(url);
				}
			}

			String message = concreteUrls.size() + " urls to download from "
					+ userMapView.photoUrls.size() + " users " + " - total users " + userMapView.users.size();

			// fill the list in reverse order before queueing the downloads
			List<String> urlsReversed = new ArrayList<String>();
			// Counts down from the size to 1 and reads index i - 1, so the last URL is queued
			// first; e.g. three URLs are read at indexes 2, 1, 0.
			for (int i = concreteUrls.size(); i > 0; i--) {

				urlsReversed.add(concreteUrls.get(i - 1));
			}
			// This adapter is passed as the download listener, so onComplete and the other
			// callbacks arrive here.
			FileObjectCache.getInstance().enqueueAll(urlsReversed, this, true);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {

			LayoutInflater inflater = userMapView.getLayoutInflater();
			view = inflater.inflate(R.layout.map_listview_row, parent, false);
		}

		// The row comes from users, while the avatar comes from photoUrls at the same position.
		// The two lists must line up index for index, and users must be at least as long as
		// photoUrls, since getCount uses photoUrls.
		UserModel row = userMapView.users.get(position);

		avatarView = (ImageView) view.findViewById(R.id.avatar);
		avatarView.setImageBitmap(userMapView.getAvatarBitmap(
				userMapView.photoUrls.get(position)));

		onlineIcon = (ImageView) view.findViewById(R.id.online);

		// A null or zero online value shows the offline icon; any positive value shows the online
		// icon.
		if (row.getOnline() != null && row.getOnline().intValue() > 0) {

			onlineIcon.setImageResource(R.drawable.online_icon);

		} else {

			onlineIcon.setImageResource(R.drawable.offline_icon);
		}

		callIcon = (ImageView) view.findViewById(R.id.taking_calls_icon);

		// A dcStatus of 3 shows the taking-calls icon and 2 the voicemail icon. Any other status,
		// a null status or no direct connect number clears the image, so a reused row shows no
		// stale icon.
		if (row.hasDirectConnectNo() && row.getDcStatus() != null) {

			if (row.getDcStatus().intValue() == 3) {

				callIcon.setImageResource(R.drawable.taking_calls_icon);

			} else if (row.getDcStatus().intValue() == 2) {

				callIcon.setImageResource(R.drawable.voicemail_icon);

			} else {

				callIcon.setImageBitmap(null);
			}

		} else {

			callIcon.setImageBitmap(null);
		}

		premiumIcon = (ImageView) view.findViewById(R.id.premium);

		if (row.isPremium()) {

			premiumIcon.setVisibility(View.VISIBLE);

		} else {

			premiumIcon.setVisibility(View.GONE);
		}

		nameView = (TextView) view.findViewById(R.id.profile_name);
		nameView.setText(row.getProfileName());

		shoutView = (TextView) view.findViewById(R.id.shout);

		// The shout is wrapped in double quotes only when it has text; otherwise it is cleared, so
		// a recycled row does not keep an old shout.
		if (row.getShout() != null && row.getShout().getText() != null && row.getShout().getText().length() > 0) {

			shoutView.setText("\"" + row.getShout().getText() + "\"");

		} else {

			shoutView.setText("");
		}

		distanceView = (TextView) view.findViewById(R.id.distance);

		distanceView.setText(row.getDistanceToMeText());

		// no avatar click listener on Android 1.5
		if((osVersion !=null)&&!osVersion.contains("1.5")){
			// listener to show menu of operations
			avatarView.setOnClickListener(new UserAvatarClickListener(this, position));
		}

		return view;
	}

	@Override
	public int getCount() {

		// The row count follows photoUrls, not users, and is 0 when photoUrls is null.
		if (userMapView.photoUrls != null) {
			return userMapView.photoUrls.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onProgress(String objectKey, int bytes) {

	}

	@Override
	public void onComplete(String objectKey) {

		// Completions that arrive once the screen is finishing are ignored.
		if (userMapView.isFinishing())
			return;

		// the object URL is the key in the download queue,
		// so look up its index in the photo URL list
		int indexOfUrl = userMapView.photoUrls.indexOf(objectKey);

		if (indexOfUrl >= 0) {

			// Returns early for a URL already in avatarCache, so a repeated completion does not
			// load the file again.
			synchronized (userMapView.avatarCache) {
				if (userMapView.avatarCache.containsKey(objectKey))
					return;
			}

			Bitmap bm = FileObjectCache.getInstance().loadBitmap(
					userMapView.photoUrls.get(indexOfUrl));

			if (bm != null) {

				synchronized (userMapView.avatarCache) {
					userMapView.avatarCache.put(objectKey, bm);
				}
			}

			// A refresh is posted only when the completed URL's index falls between the first and
			// last visible positions. It goes through runOnUiThread, so notifyDataSetChanged runs
			// on the UI thread.
			if (indexOfUrl >= userMapView.getListView().getFirstVisiblePosition()
					&& indexOfUrl <= userMapView.getListView().getLastVisiblePosition()) {

				userMapView.runOnUiThread(new UserMapListRefreshRunnable(this));
			}
		}
	}

	@Override
	public void onDownloadError(String objectKey, Exception e) {

	}

}
