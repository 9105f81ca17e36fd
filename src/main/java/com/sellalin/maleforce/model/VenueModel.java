/*
 * Holds one venue's listing data as a document node tagged venue_model, with ranking, user count,
 * distance, coordinates, name, category code and address parts stored exactly as given. The
 * integer category code is the only value the class interprets. The static
 * getVenueCategoryResource turns it into a name string resource, and the instance overload passes
 * it mVenueCategory; getVenueCategoryIconResource turns the same codes 1 to 11, in the same order,
 * into an icon drawable.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.v2.view.R;

public class VenueModel extends DocumentObject {
	
	private static final long serialVersionUID = -8520700306744042539L;
	
	private Integer mRanking     = null;
	private Integer mUsers       = null;	
	/**
	 * Distance and coordinates are kept as strings exactly as set, and nothing here parses them.
	 */
	private String mDistance     = null;
	private String mLatitude     = null;
	private String mLongitude    = null;
	private String mVenueName    = null;
	/**
	 * This category code feeds both resource lookups; null or any code outside 1 to 11 has no
	 * mapping.
	 */
	private Integer mVenueCategory  = null;
	private String mAddress1      = null;
	private String mAddress2      = null;
	private String mRegion      = null;
	private String mTown      = null;
	private String mPostcode      = null;

	public VenueModel() {
		
		super("venue_model");
		
	}
	
	public Integer getRanking() {
		return mRanking;
	}

	public void setRanking(Integer ranking) {		
		mRanking = ranking;
	}

	public Integer getUsers() {
		return mUsers;
	}

	public void setUsers(Integer users) {
		mUsers = users;
	}

	public String getDistance() {
		return mDistance;
	}

	public void setDistance(String distance) {
		mDistance = distance;
	}

	public String getLatitude() {
		return mLatitude;
	}

	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}

	public String getLongitude() {
		return mLongitude;
	}

	public void setLongitude(String longitude) {
		mLongitude = longitude;
	}

	public String getVenueName() {
		return mVenueName;
	}

	public void setVenueName(String venueName) {
		mVenueName = venueName;
	}

	public Integer getVenueCategory() {
		return mVenueCategory;
	}

	public void setVenueCategory(Integer venueType) {
		mVenueCategory = venueType;
	}

	public String getAddress1() {
		return mAddress1;
	}
	
	public void setAddress1(String address1) {
		this.mAddress1 = address1;
	}

	public String getAddress2() {
		return mAddress2;
	}

	public void setAddress2(String address2) {
		this.mAddress2 = address2;
	}

	public String getRegion() {
		return mRegion;
	}

	public void setRegion(String region) {
		this.mRegion = region;
	}
	
	public String getTown() {
		return mTown;
	}

	public void setTown(String town) {
		this.mTown = town;
	}

	public String getPostcode() {
		return mPostcode;
	}

	public void setPostcode(String postcode) {
		this.mPostcode = postcode;
	}

	public int getVenueCategoryResource() {
		return getVenueCategoryResource(mVenueCategory);
	}

	/**
	 * @return the string resource that resembles the venue type
	 */
	public static int getVenueCategoryResource(Integer type) {
		// Null and codes outside 1 to 11 keep the empty string resource; for example, 3 yields
		// club and 12 yields empty.
		int stringResource = R.string.empty;
		
	    if (type != null) {
	    	switch (type) {
	    	    case  1: stringResource = R.string.pub; break;
			    case  2: stringResource = R.string.bar; break;
			    case  3: stringResource = R.string.club; break;
			    case  4: stringResource = R.string.cafe; break;
			    case  5: stringResource = R.string.gym; break;
			    case  6: stringResource = R.string.hotel; break;
			    case  7: stringResource = R.string.restaurant; break;
			    case  8: stringResource = R.string.sauna; break;
			    case  9: stringResource = R.string.store; break;
			    case 10: stringResource = R.string.park; break;
			    case 11: stringResource = R.string.art_gallery_museum; break;
	    	}
	    }
		
		return stringResource;
	}

	/**
	 * @return the icon resource that resembles the venue type
	 */
	public int getVenueCategoryIconResource() {
		
		// 0 serves as the no-match marker, since Android resource ids are never 0.
		int iconResource = 0;
		
	    if (mVenueCategory != null) {
	    	switch (mVenueCategory) {
	    	    case  1: iconResource = R.drawable.venue_icon_pub; break;
			    case  2: iconResource = R.drawable.venue_icon_bar; break;
			    case  3: iconResource = R.drawable.venue_icon_club; break;
			    case  4: iconResource = R.drawable.venue_icon_cafe; break;
			    case  5: iconResource = R.drawable.venue_icon_gym; break;
			    case  6: iconResource = R.drawable.venue_icon_hotel; break;
			    case  7: iconResource = R.drawable.venue_icon_restaurant; break;
			    case  8: iconResource = R.drawable.venue_icon_sauna; break;
			    case  9: iconResource = R.drawable.venue_icon_store; break;
			    case 10: iconResource = R.drawable.venue_icon_park; break;
			    case 11: iconResource = R.drawable.venue_icon_artgallerymuseum; break;
	    	}
	    }
		
	    // Null and unknown codes get the empty drawable instead of 0, so callers always receive a
	    // usable id; when a category is added, keep these cases in step with
	    // getVenueCategoryResource.
	    if (iconResource == 0) {
	    	String message = "getVenueCategoryIconResource() unknown venue type! " + mVenueCategory;
	    	
	    	iconResource = R.drawable.empty;
	    }
	    
		return iconResource;
	}
		
}
