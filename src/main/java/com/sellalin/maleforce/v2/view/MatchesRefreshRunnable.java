package com.sellalin.maleforce.v2.view;

/**
 * Refresh matches list with the current match state
 */
final class MatchesRefreshRunnable implements Runnable {
	private MatchesView matchesView;
	
	MatchesRefreshRunnable(MatchesView matchesView) {
		this.matchesView = matchesView;
	}

	@Override
	public final void run() {
		// Unlike MatchesReloadRunnable, the flags are true and the model's current match state.
		MatchesView.showPromo(matchesView, true, matchesView.matchesModel.hasMatches());
	}
}
