/*
 * Keeps an ordered list of matches and builds small photo URLs for them, one entry per match in
 * the same order.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchesModel extends DataModel {
	private static final long serialVersionUID = 6784821667491363700L;
	private List mMatches = new ArrayList();

	public MatchesModel() {
		super(MaleforceModel.MATCHES_MODEL);
	}

	public List getMatches() {
		return mMatches;
	}

	public void addMatch(MatchModel match) {
		mMatches.add(match);
	}

	public boolean hasMatches() {
		return mMatches != null && mMatches.size() > 0;
	}

	public List getSmallPhotoUrls() {
		List photos = new ArrayList();
		MatchModel match;
		UserModel user;
		for (Iterator i = mMatches.iterator(); i.hasNext();) {
			match = (MatchModel) i.next();
			user = match.getUser();
			// A null or empty small photo name gives a null entry, so index i of the result still
			// lines up with match i; each match needs a user with a photos object or this throws.
			if (user.getPhotos().getSmall() != null && user.getPhotos().getSmall().length() > 0) {
				photos.add((new StringBuilder()).append(getPhotosPath()).append((user).getPhotos().getSmall()).toString());
			} else {
				photos.add(null);
			}
        }

		return photos;
	}

	@Override
    public void reset() {
        // Replaces the list instead of clearing it, so a list taken earlier from getMatches keeps
        // its old matches.
        mMatches = new ArrayList();
    }
}
