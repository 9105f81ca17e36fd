package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.HashMap;

/**
 * Counts video views per recipient and per days-back number. mRecords maps a recipient id to a map
 * from days back to the video ids viewed on that day.
 */
public class MessageVideoEnforcerModel extends DocumentObject {
	public static final String TAG = "MessageVideoEnforcerModel";
	
	private static final long serialVersionUID = -7295316753219889797L;
	
	private HashMap mRecords = new HashMap();

	public MessageVideoEnforcerModel() {
		super(TAG);		
	}
	
	public HashMap getRecords() {
		return mRecords;
	}
	
	/**
	 * Every call appends the id, even one already recorded. The count is therefore the number of
	 * views, not the number of distinct videos: the same video added twice gives 2.
	 */
	public void addRecord(Long recipientId, Integer daysBack, long photoId) {
		HashMap dayNumberMap = (HashMap)mRecords.get(recipientId);
		MessageVideoEnforcerModel$VideoDayViewModel dayVM;
		int daysCount;
		
		if (dayNumberMap != null) {
			dayVM = (MessageVideoEnforcerModel$VideoDayViewModel)dayNumberMap.get(daysBack);
			if (dayVM != null) {
				/* there is a record for a given days back number */
				daysCount = dayVM.getCount();
				String logString = "count for day " + daysBack + " is " + daysCount;
				dayVM.incCount(photoId);
			} else {
				/* there is no record for a given days back number */
				dayVM = new MessageVideoEnforcerModel$VideoDayViewModel();
				dayVM.incCount(photoId);
				dayNumberMap.put(daysBack, dayVM);
			}
		} else {
			/* no records exist for this recipient yet */
			dayNumberMap = new HashMap();
			dayVM = new MessageVideoEnforcerModel$VideoDayViewModel();
			dayVM.incCount(photoId);
			dayNumberMap.put(daysBack, dayVM);
		}
		
		// This put stores the day map for a recipient seen for the first time. For a known
		// recipient it stores the same map again.
		if (mRecords.containsKey(recipientId)) {
			mRecords.remove(recipientId);
		}
		mRecords.put(recipientId, dayNumberMap);
	}
	
	/**
	 * Get current count of videos viewed for a given recipient and days back number
	 * @param recipientId
	 * @param daysBack
	 * @param photoId
	 * @return
	 */
	public int getVideosViewedCount(Long recipientId, Integer daysBack, long photoId) {
		HashMap dayNumberMap = (HashMap)mRecords.get(recipientId);
		MessageVideoEnforcerModel$VideoDayViewModel dayVM;
		if (dayNumberMap != null) {
			/* there is a record for a given recipient */
			dayVM = (MessageVideoEnforcerModel$VideoDayViewModel)dayNumberMap.get(daysBack);
			if (dayVM != null) {
				return dayVM.getCount();
			}
		}
		return 0;
	}	
}
