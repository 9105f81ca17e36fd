package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.HashMap;

/**
 * Counts photo views per recipient and per days-back number. mRecords maps a recipient id to a map
 * from days back to the photo ids viewed on that day.
 */
public class MessagePhotoEnforcerModel extends DocumentObject {
	public static final String TAG = "MessagePhotoEnforcerModel";
	
	private static final long serialVersionUID = -4369498301348162393L;
	
	private HashMap mRecords = new HashMap();

	public MessagePhotoEnforcerModel() {
		super(TAG);		
	}
	
	public HashMap getRecords() {
		return mRecords;
	}
	
	/**
	 * Every call appends the photo id, even one already recorded. The count is therefore the
	 * number of views, not the number of distinct photos: the same photo added twice gives 2.
	 */
	public void addRecord(Long recipientId, Integer daysBack, long photoId) {
		HashMap dayNumberMap = (HashMap)mRecords.get(recipientId);
		MessagePhotoEnforcerModel$PhotoDayViewModel dayVM;
		int daysCount;
		
		if (dayNumberMap != null) {
			dayVM = (MessagePhotoEnforcerModel$PhotoDayViewModel)dayNumberMap.get(daysBack);
			if (dayVM != null) {
				/* there is a record for a given days back number */
				daysCount = dayVM.getCount();
				String logString = "count for day " + daysBack + " is " + daysCount;
				dayVM.incCount(photoId);
			} else {
				/* there is no record for a given days back number */
				dayVM = new MessagePhotoEnforcerModel$PhotoDayViewModel();
				dayVM.incCount(photoId);
				dayNumberMap.put(daysBack, dayVM);
			}
		} else {
			/* no records exist for this recipient yet */
			dayNumberMap = new HashMap();
			dayVM = new MessagePhotoEnforcerModel$PhotoDayViewModel();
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
	 * Get current count of photos viewed for a given recipient and days back number
	 * @param recipientId
	 * @param daysBack
	 * @param photoId
	 * @return
	 */
	public int getPhotosViewedCount(Long recipientId, Integer daysBack, long photoId) {
		HashMap dayNumberMap = (HashMap)mRecords.get(recipientId);
		MessagePhotoEnforcerModel$PhotoDayViewModel dayVM;
		if (dayNumberMap != null) {
			/* there is a record for a given recipient */
			dayVM = (MessagePhotoEnforcerModel$PhotoDayViewModel)dayNumberMap.get(daysBack);
			if (dayVM != null) {
				return dayVM.getCount();
			}
		}
		return 0;
	}	
}
