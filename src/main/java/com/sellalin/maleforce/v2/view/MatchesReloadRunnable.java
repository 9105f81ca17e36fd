/*
 * Calls showPromo with false and true as fixed flags, unlike the refresh runnable, which passes
 * the model's hasMatches result.
 */
package com.sellalin.maleforce.v2.view;

/**
 * Refresh matches list
 */
final class MatchesReloadRunnable implements Runnable {
	private MatchesView matchesView;
	
	MatchesReloadRunnable(MatchesView matchesView) {
		this.matchesView = matchesView;
	}

	@Override
	public final void run() {
		MatchesView.showPromo(matchesView, false, true);
	}
}
