package com.sellalin.maleforce.v2.view;

import com.sellalin.common.cache.CacheFileName;
import com.sellalin.common.cache.FileObjectCache;

import java.io.File;

final class VideoPathLoader implements Runnable {

    /**
     * The Video Playback View using the Loader.
     */
    private VideoPlaybackView view;

    /**
     * Create the Video Path Loader Runnable.
     * 
     * @param theView
     *            The Video Playback View.
     */
    VideoPathLoader(VideoPlaybackView theView) {
        view = theView;
    }

    @Override
    public void run() {
        File workingDirectory = view.getFilesDir();
        // The cached entry's path is resolved under the app's files directory. A null lookup
        // result throws at toString.
        CacheFileName result = FileObjectCache.getInstance().lookup(view.videoUrl);
        File videoFile = new File(workingDirectory, result.toString());
        String path = videoFile.getAbsolutePath();
        view.playVideoFile(path);
    }

}
