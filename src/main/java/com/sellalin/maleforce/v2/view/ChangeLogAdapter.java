/*
 * Array adapter that renders change-log rows for a ChangeLogView, backed by its logEntries list.
 * Each call reuses the recycled row or inflates changelog_row, then fills in the title, formatted
 * date and sender text from the Announcement at that position.
 */
package com.sellalin.maleforce.v2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellalin.maleforce.model.Announcement;

final class ChangeLogAdapter
		extends ArrayAdapter
{
	private TextView titleView;
	private TextView dateView;
	private TextView descriptionView;
	private ChangeLogView changeLogView;

	ChangeLogAdapter(ChangeLogView changeLogView)
	{
		super(changeLogView, R.layout.changelog_row, changeLogView.logEntries);
		this.changeLogView = changeLogView;
	}

	@Override
	public final View getView(int pos, View currentView, ViewGroup parent)
	{
		View row = currentView;
		if (row == null)
		{
			LayoutInflater inflater = changeLogView.getLayoutInflater();
			// Inflating with attachToRoot false gives the row the parent's layout params while
			// leaving the list to attach the row itself.
			row = inflater.inflate(R.layout.changelog_row, parent, false);
		}
		
		// These fields are overwritten on every call, so they only hold the views of the most
		// recently bound row.
		titleView = (TextView) row.findViewById(R.id.log_title);
		dateView = (TextView) row.findViewById(R.id.log_date);
		descriptionView = (TextView) row.findViewById(R.id.log_description);

		// Text is set only when pos is below the size of logEntries; the Announcement shown is
		// read from logVersions at that position.
		if (pos < changeLogView.logEntries.size())
		{
			Announcement logEntry = (Announcement) changeLogView.logVersions.get(pos);

			titleView.setText(logEntry.getTitle());
			dateView.setText(changeLogView.formatDate(logEntry.getDate()));
			descriptionView.setText(logEntry.getSender());
		}

		return row;
	}
}
