/*
 * Tells the gallery view's adapter that its data changed; as a Runnable it can be posted to
 * another thread's queue.
 */
package com.sellalin.maleforce.v2.view;

final class GalleryAdapterRefreshRunnable
		implements Runnable
{
	private UserGalleryView galleryView;

	GalleryAdapterRefreshRunnable(UserGalleryView galleryView)
	{
		this.galleryView = galleryView;
	}

	@Override
	public final void run()
	{
		galleryView.getGalleryAdapter().notifyDataSetChanged();
	}
}
