/*
 * Holds a page of venue search results. The constructor creates venue_list and bubble_list child
 * containers; addVenue and addBubble append to them, and getVenues and getBubbles copy their
 * children into new typed lists. Header fields record total, returned and current-page counts, and
 * reset clears both containers before nulling those fields and the dirty flag.
 * getVenuesInTopRatedOrder sorts a fresh copy with RANKING_ORDER and leaves the stored order
 * untouched.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VenuesModel extends DocumentObject {
	
	/**
	 * One comparator instance is shared for sorting, and its ordering is defined by
	 * RankingComparator.
	 */
	static final Comparator<? super VenueModel> RANKING_ORDER = 
	        new RankingComparator();

	private static final long serialVersionUID = -6680732939984709561L;
	
	// header variables
	private Integer mAllVenues         = null;
	private Integer mReturnedVenues    = null;
	private Integer mCurrentPage       = null;
	
	// internal service variables
	private boolean mListDirty         = false;

	public VenuesModel() {
		
		super("venues_model");
		
		// add child document objects
		addChild(new DocumentObject("venue_list"));
		addChild(new DocumentObject("bubble_list"));
		
	}
	
	@Override
	public void reset() {

		// reset all children first
		findDocumentObject("venue_list").reset();
		findDocumentObject("bubble_list").reset();
		
		// reset all fields
		mAllVenues       = null;
		mReturnedVenues  = null;	
		mCurrentPage     = null;
		
		// reset internal service variables
		mListDirty       = false;
		
	}
	
	public void setAllVenues(Integer allVenues) {
		this.mAllVenues = allVenues;
	}
	
	public Integer getAllVenues() {
		return mAllVenues;
	}

	public void setReturnedVenues(Integer returnedVenues) {
		this.mReturnedVenues = returnedVenues;
	}

	public Integer getReturnedVenues() {
		return mReturnedVenues;
	}
	
	public void setCurrentPage(Integer currentPage) {
		this.mCurrentPage = currentPage;
	}

	public Integer getCurrentPage() {
		return mCurrentPage;
	}
	
	public void setListDirty(boolean dirty) {
		mListDirty = dirty;
	}
	
	public boolean isListDirty() {
		return mListDirty;
	}

	// venue list
	
	public void addVenue(VenueModel venue) {
		// getVenues and getVenue cast every child of venue_list to VenueModel, and this method
		// keeps that cast valid by adding only venues.
		findDocumentObject("venue_list").addChild(venue);
	}
	
	public List getVenues() {
		List<DocumentObject> collection = findDocumentObject("venue_list").getChildren();
		
		List<VenueModel> venues = new ArrayList<VenueModel>(getChildren().size());
	    for (DocumentObject documentObject : collection) {	    	
	    	// The cast throws ClassCastException if anything other than a VenueModel has been
	    	// added to venue_list.
	    	VenueModel venue = (VenueModel)documentObject;	    	
	    	venues.add(venue);
	    }		
		
		return venues;
	}
	
	public VenueModel getVenue(Long index) {
		// Delegates to the venue_list container, searching its venue_model children with the given
		// index.
		return (VenueModel)findDocumentObject("venue_list")
				.findDocumentObject("venue_model", index);
	}

	// bubble list
	
	public void addBubble(BubbleModel bubble) {
		findDocumentObject("bubble_list").addChild(bubble);
	}
	
	public List getBubbles() {
		List<DocumentObject> collection = findDocumentObject("bubble_list").getChildren();
		
		List<BubbleModel> bubbles = new ArrayList<BubbleModel>();
	    for (DocumentObject documentObject : collection) {
			
	    	BubbleModel bubble = (BubbleModel)documentObject;
	    	
	    	bubbles.add(bubble);
	    	
		}
		
		return bubbles;
	}

	public List getVenuesInTopRatedOrder() {
		List<VenueModel> venues = getVenues();
		
		// Sorting the newly built list leaves the children of venue_list in their original order.
		Collections.sort(venues, RANKING_ORDER);
		
		return venues;
	}
	
}
