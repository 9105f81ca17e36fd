/*
 * Feeds a photo album's gallery with images from the shared file cache. The constructor queues
 * every album URL for download with this adapter as listener. onComplete loads each finished file
 * into the album's bitmapCache under that URL's index and posts a row refresh to the UI thread
 * only when the row is on screen. getView then shows whatever bitmap the album holds for the
 * index, so the cache index and the list position must agree.
 */
package com.sellalin.maleforce.v2.view;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;

final class PhotoGalleryAdapter extends BaseAdapter implements DownloadListener 
{
	final PhotoAlbumView album;
	private ImageView imageView;
	private int backgroundResId;
	
	PhotoGalleryAdapter(PhotoAlbumView a) 
	{
		album = a;
		TypedArray attr = a.obtainStyledAttributes(ViewStyleable.ATTRS);
		// The background is the first attribute in ViewStyleable.ATTRS, or 0 when it is unset.
		backgroundResId = attr.getResourceId(0, 0);
		attr.recycle();
		// URLs are queued from last to first: with three URLs, indices 2, 1 and 0 are enqueued in
		// that order. An empty list enqueues nothing.
		int count = a.photoUrls.size();
		if (count > 0) {
			int i = count;
			do {
				FileObjectCache.getInstance().enqueue((String)a.photoUrls.get(i - 1), this, true);
				i--;
			} while (i > 0);
		}
	}
	
	/**
	 * Overrides for BaseAdapter methods
	 */
	
	@Override
	public final int getCount() 
	{
		return album.photoUrls.size();
	}

	@Override
	public final Object getItem(int index) 
	{
		// The item is the position itself; rows get their bitmaps by index from the album instead.
		return index;
	}

	@Override
	public final long getItemId(int position) 
	{
		return (long)position;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = album.getLayoutInflater();
		
		View view = convertView;
        if (view == null) {
                view = inflater.inflate(R.layout.photo_gallery_item, parent, false);
        }
        imageView = (ImageView)view.findViewById(R.id.photo_gallery_image);
        // The bitmap is read by the same index under which onComplete stores it.
        imageView.setImageBitmap(album.getCachedBitmap(index));
        imageView.setBackgroundResource(backgroundResId);
        return view;
	}

	/**
	 * DownloadListener
	 */
	
	@Override
	public final void onDownloadError(String url, Exception e) 
	{
		String errorMsg = "handleCacheError " + url;
		Log.w("PhotoGalleryAdapter", errorMsg, e);
	}

	@Override
	public final void onProgress(String url, int progress) 
	{
		// Not used
	}

	@Override
	public final void onComplete(String url) 
	{
		// Find the index of the matching photo
		int position = album.photoUrls.indexOf(url);
		boolean cached;
		// The lock is held only around the lookup and the put, so loading the bitmap from file
		// happens outside it.
		synchronized (album.bitmapCache) {
			cached = album.bitmapCache.containsKey(position);
		}
		if (position >= 0 && !cached) {
			Bitmap bitmap = FileObjectCache.getInstance().loadBitmap((String)album.photoUrls.get(position));
			// A null bitmap is not stored, leaving that index uncached.
			if (bitmap != null) {
				synchronized (album.bitmapCache) {
					album.bitmapCache.put(position, bitmap);
				}
			}
			// Off-screen rows are not refreshed here; getView reads the cache when they scroll
			// into view.
			if (position >= album.photoGallery.getFirstVisiblePosition() && position <= album.photoGallery.getLastVisiblePosition()) {
				album.runOnUiThread(new RefreshRowRunnable(this, position));
			}
		}
	}
	
}
