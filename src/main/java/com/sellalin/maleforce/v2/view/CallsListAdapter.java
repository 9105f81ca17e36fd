/*
 * Builds each calls row from a UserModel in the CallsView. A row shows an avatar, the online
 * state, a call status icon, the name, the date with an optional duration, and an answered or
 * missed status. A recycled row is reused when one is given.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.maleforce.model.UserModel;

import java.text.DateFormat;

/**
 * Rows for the calls list, read from the CallsView's calls. getCount treats a null list as empty.
 */
final class CallsListAdapter extends ArrayAdapter {

    private CallsView view;

    CallsListAdapter(CallsView callsView) {
        super(callsView, R.layout.calls_row, callsView.calls);
        this.view = callsView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflating only when convertView is null reuses recycled rows; passing false leaves the
        // new row unattached, because the list attaches it itself.
        if (v == null) {
            v = view.getLayoutInflater().inflate(R.layout.calls_row, parent, false);
        }

        UserModel user = (UserModel) view.calls.get(position);
        String path = view.callsModel.getPhotosPath() + user.getPhotos().getSmall();
        // The thumbnail is fetched through getAvatar, keyed by the hashCode of the full photo
        // path.
        Bitmap bitmap = CallsView.getAvatar(view, path.hashCode());
        ImageView thumb = (ImageView) v.findViewById(R.id.avatar);
        thumb.setImageBitmap(bitmap);
        ImageView online = (ImageView) v.findViewById(R.id.online);
        // A null or zero online value shows the offline icon; only a positive value counts as
        // online.
        if ((user.getOnline() != null) && (user.getOnline().intValue() > 0)) {
            online.setImageResource(R.drawable.online_icon);
        } else {
            online.setImageResource(R.drawable.offline_icon);
        }
        ImageView taking_calls_icon = (ImageView) v.findViewById(R.id.taking_calls_icon);
        // Status 3 shows the taking-calls icon and 2 the voicemail icon; any other value clears
        // the image, so a recycled row keeps no stale icon.
        if (user.getDcStatus().intValue() == 3) {
            taking_calls_icon.setImageResource(R.drawable.taking_calls_icon);
        } else if (user.getDcStatus().intValue() == 2) {
            taking_calls_icon.setImageResource(R.drawable.voicemail_icon);
        } else {
            taking_calls_icon.setImageBitmap(null);
        }
        TextView profile_name = (TextView) v.findViewById(R.id.profile_name);
        profile_name.setText(user.getProfileName());
        TextView call_info = (TextView) v.findViewById(R.id.call_info);
        // The date and time use the short styles of the device locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        String callDate = dateFormat.format(user.getCallDate());
        // Only a positive duration is appended, split into minutes and seconds; for example, 125
        // seconds gives 2 and 5 and is shown as "2m 5s".
        if ((user.getCallDuration() != null) && (user.getCallDuration() > 0)) {
            int minutes = user.getCallDuration() / 60;
            int seconds = user.getCallDuration() % 60;
            callDate += " - " + view.getResources().getString(R.string.duration) + " " + minutes + "m " + seconds + "s";
        }
        call_info.setText(callDate);
        if (user.getCallDuration() != null) {
            user.getCallDuration().intValue();
        }
        call_info.setBackgroundResource(R.drawable.calls_duration_red_gradient);

        TextView status = (TextView) v.findViewById(R.id.status);
        String text = view.getResources().getString(R.string.status) + " ";
        // The same test picks the status text: a positive duration reads as answered, and a null
        // or zero one as a missed call.
        if ((user.getCallDuration() != null) && (user.getCallDuration() > 0)) {
            text += view.getResources().getString(R.string.answered);
        } else {
            text += view.getResources().getString(R.string.missed_call);
        }
        status.setText(text);

        return v;
    }

    @Override
    public final int getCount() {
        return view.calls != null ? view.calls.size() : 0;
    }

}
