/*
 * Holds a user's photo list and three counters that are set separately from it, and finds the
 * photos flagged for deletion. The counters are not computed from the list.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyPhotosModel extends DocumentObject {
	private static final long serialVersionUID = 1095261976242085280L;
	
	private int mAllPhotos;
	private int mPhotosInModeration;
	private int mMaxPhotos;
	
	private List mPhotos = new ArrayList();	
	
	public MyPhotosModel() {
		super("my_photos_model");
	}
	
	public int getAllPhotos() {
		return mAllPhotos;
	}
	
	public void setAllPhotos(int allPhotos) {
		this.mAllPhotos = allPhotos;
	}
	
	public int getPhotosInModeration() {
		return mPhotosInModeration;
	}
	
	public void setPhotosInModeration(int photosInModeration) {
		this.mPhotosInModeration = photosInModeration;
	}
	
	public int getMaxPhotos() {
		return mMaxPhotos;
	}
	
	public void setMaxPhotos(int maxPhotos) {
		this.mMaxPhotos = maxPhotos;
	}
	
	public List getPhotos() {
		return mPhotos;
	}
	
	public void addPhoto(PhotosModel photo) {
		mPhotos.add(photo);
	}
	
	public boolean hasPhotos() {
		return (mPhotos != null && mPhotos.size() > 0);
	}
	
	/**
	 * Builds a new list of only the photos whose isMarkedToDelete is true, in their original
	 * order. It is empty if none are flagged.
	 */
	public List getPhotosMarkedToDelete() {
		Iterator i = mPhotos.iterator();
		
		List photos = new ArrayList();
		
		while (i.hasNext()) {
			PhotosModel photo = (PhotosModel)i.next();
			if (photo.isMarkedToDelete()) {
				photos.add(photo);
			}
		}
		
		return photos;
	}
	
	/**
	 * Stops at the first flagged photo, which gives the same answer as checking whether
	 * getPhotosMarkedToDelete is non-empty, without building a list.
	 */
	public boolean areTherePhotosMarked() {
		boolean thereArePhotosMarked = false;
		Iterator i = mPhotos.iterator();
		
		while (i.hasNext()) {
			PhotosModel photo = (PhotosModel)i.next();
			if (photo.isMarkedToDelete()) {
				thereArePhotosMarked = true;
				break;
			}
		}
		
		return thereArePhotosMarked;
	}

	@Override
	public void reset() {
		super.reset();
		// Replaces the list instead of clearing it, so a list already returned by getPhotos keeps
		// its old contents.
		mPhotos = new ArrayList();
	}
}
