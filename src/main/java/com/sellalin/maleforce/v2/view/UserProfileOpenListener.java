/*
 * Opens the member profile screen for the map's selected user. The user and a new data model
 * carrying the map model's audio, video and photos paths and vod stream are each serialized into
 * byte arrays under USER and DATA. The screen starts with request code 20 only if both writes
 * succeed.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayOutputStream;

/**
 * Open selected user profile listener
 */
final class UserProfileOpenListener implements View.OnClickListener {
	private UserMapView userMapView;
	private final Integer position;
	
	UserProfileOpenListener(UserMapView userMapView, Integer position) {
		this.userMapView = userMapView;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Position only gates the action against the users list size; the profile written is
		// selectedUser, not the entry at position.
		if (position.intValue() < userMapView.users.size()) {
			// Populate selected user in user profile view
			Intent intent = new Intent(userMapView, MemberProfileView.class);
			UserModel user = userMapView.selectedUser;
			DataModel data = userMapView.memberModel;
			
			Bundle bundle = new Bundle();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			try {
				user.write(outputStream);
			} catch (Exception error) {
				// A failed write nulls the stream, which skips starting the profile.
				outputStream = null;
			}
			
			// Profile is only opened when both models were written
			if (outputStream != null) {
				bundle.putByteArray("USER", outputStream.toByteArray());
				
				DataModel model = new DataModel("user_model");
				model.setAudioPath(data.getAudioPath());
				model.setVideoPath(data.getVideoPath());
				model.setPhotosPath(data.getPhotosPath());
				model.setVodStream(data.getVodStream());
				
				String msg = "photos path " + data.getPhotosPath();
				outputStream = new ByteArrayOutputStream();
				try {
					model.write(outputStream);
				} catch (Exception error) {
					outputStream = null;
				}
				
				if (outputStream != null) {
					bundle.putByteArray("DATA", outputStream.toByteArray());
					
					intent.putExtras(bundle);
					userMapView.startActivityForResult(intent, 20);
				}
			}
			
			// Runs whenever the position is in range, even if a write failed and no profile was
			// opened.
			userMapView.onMapMoved();
		}
	}
}
