package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

/**
 * Update matches list with loaded matches
 */
final class MatchesUpdateRunnable implements Runnable {
	private MatchesView matchesView;
	
	MatchesUpdateRunnable(MatchesView matchesView) {
		this.matchesView = matchesView;
	}
	
	@Override
	public final void run() {
		// Nothing changes when the model has no matches.
		if (matchesView.matchesModel.hasMatches()) {
			matchesView.matches = matchesView.matchesModel.getMatches();
			matchesView.loading = false;
			// A full page means more may load. At 20 per page, page 3 with 60 matches keeps
			// loading true.
			if (matchesView.matches.size() >= matchesView.page * 20) {
				matchesView.loading = true;
			}
			
			if (!matchesView.dirty) {
				// Reload list with new data from scratch
				MatchesView.markDirty(matchesView);
				matchesView.bindAdapter(new MatchesAdapter(matchesView));
				matchesView.animateListIn();
			} else {
				// Update list with new loaded data
				((ArrayAdapter)matchesView.getListView().getAdapter()).notifyDataSetChanged();
			}
		}
	}
}
