package com.sellalin.maleforce.v2.view;

/**
 * Lets a PhotoPagerAdapter refresh be queued as a Runnable.
 */
final class PhotoPagerRefreshRunnable implements Runnable {

    /**
     * The Photo Pager Adapter instance.
     */
    private PhotoPagerAdapter adapter;

    /**
     * Create the Adapter Refresh Runnable.
     * 
     * @param theAdapter
     *            The Photo Pager Adapter instance.
     */
    PhotoPagerRefreshRunnable(PhotoPagerAdapter theAdapter) {
        adapter = theAdapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
