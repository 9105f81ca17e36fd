/*
 * Full-screen photo pager adapter that downloads each photo URL through FileObjectCache and shows
 * the results as image views. The constructor queues every URL for download. When a download
 * finishes, the bitmap is loaded, scaled to fit the screen and stored in the view's bitmapCache,
 * and the gallery is refreshed on the UI thread if that photo is on screen. getView reads the
 * bitmaps through the view's getCachedBitmap.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;

import java.util.HashMap;

final class PhotoPagerAdapter extends BaseAdapter implements DownloadListener {
    private PhotosFullScreenView view;

    public PhotoPagerAdapter(PhotosFullScreenView photosFullScreenView) {
        this.view = photosFullScreenView;
        int size = this.view.photoUrls.size();
        if (size > 0) {
            // URLs are queued from the last to the first, for example indices 2, 1, 0 for three
            // photos.
            while (size > 0) {
                FileObjectCache.getInstance().enqueue((String) this.view.photoUrls.get(size - 1), this, true);
                size--;
            }
        }
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        ImageView imageView;
        View view2;
        // New cells use FIT_XY, which stretches the image to the cell's bounds.
        if (convertView != null) {
            imageView = (ImageView) convertView;
            view2 = imageView;
        } else {
            imageView = new ImageView(this.view);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view2 = imageView;
        }
        // A position past the URL list keeps the recycled cell's previous image.
        if (this.view.photoUrls.size() > position) {
            imageView.setImageBitmap(this.view.getCachedBitmap(
                    (String) this.view.photoUrls.get(position)));
        }
        return view2;
    }

    public final int getCount() {
        if (this.view.photoUrls != null)
            return this.view.photoUrls.size();
        return 0;
    }

    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Called as each download finishes; a URL that is not in photoUrls returns an index of -1 and
     * is skipped.
     */
    public final void onComplete(String url) {
        if ((this.view.photoUrls != null)
                && (this.view.photoUrls.size() > 0)) {
            int index = this.view.photoUrls.indexOf(url);
            if ((index >= 0) && !this.view.bitmapCache.containsKey(Integer.valueOf(index))) {
                Bitmap bitmap = FileObjectCache.getInstance().loadBitmap((String) this.view.photoUrls.get(index));
                if (bitmap != null) {
                    HashMap map = this.view.bitmapCache;
                    int screenWidth = this.view.screenWidth;
                    int screenHeight = this.view.screenHeight;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    boolean scaled = false;
                    int newWidth;
                    int newHeight;
                    // Shrink to fit the screen, keeping the aspect ratio
                    if (width > screenWidth) {
                        newWidth = width - (width - screenWidth);
                        newHeight = (int) ((float) newWidth / width * height);
                        scaled = true;
                    } else {
                        newHeight = height;
                        newWidth = width;
                    }
                    if (newHeight > screenHeight) {
                        newHeight -= newHeight - screenHeight;
                        newWidth = (int) ((float) newHeight / height * width);
                        scaled = true;
                    }
                    Bitmap resized;
                    // If the scaled size rounds to zero, the original bitmap is kept.
                    if (scaled && (newWidth != 0) && (newHeight != 0)) {
                        resized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    } else {
                        resized = bitmap;
                    }
                    // Puts into the map while holding its lock.
                    synchronized (map) {
                        map.put(url, resized);
                    }
                }
                // Only a photo the gallery is currently showing triggers a UI refresh; others are
                // drawn when they scroll into view.
                if ((index >= this.view.gallery.getFirstVisiblePosition()) && (index <= this.view.gallery.getLastVisiblePosition())) {
                    this.view.runOnUiThread(new PhotoPagerRefreshRunnable(this));
                }
            }
        }
    }

    public final void onDownloadError(String url, Exception exception) {
    }

    public final void onProgress(String url, int progress) {
    }
}
