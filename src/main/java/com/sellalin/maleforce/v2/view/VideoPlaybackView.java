/*
 * Activity that plays one video. With a VIDEO_URL extra it downloads the video through the shared
 * file cache; with a FILENAME extra it plays that file directly; with neither it finishes at once.
 * In the URL case the activity is the cache's download listener, and each callback hands its work
 * to the UI thread as a runnable built around this activity. onDestroy detaches the listener,
 * cancels the download and removes the cached copy, so the downloaded video is dropped when the
 * screen goes away.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;

/**
 * Plays videos
 */
public class VideoPlaybackView extends Activity implements DownloadListener {

	/**
	 * Stays null in the FILENAME case; it is set only from the VIDEO_URL extra.
	 */
	String videoUrl = null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// No title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_playback);
		setProgressBarVisibility(true);
		
		// Check if a URL or file name is specified
		Bundle extras = getIntent().getExtras();
		videoUrl = extras.getString("VIDEO_URL");
		if (videoUrl != null) {
			// Cache the video
			FileObjectCache.getInstance().removeCached(videoUrl);
			// Any earlier cached copy is evicted first, so the video is downloaded again. This
			// activity then receives onProgress, onComplete and onDownloadError for it.
			FileObjectCache.getInstance().enqueue(videoUrl, this, true);
		} else {
			// Try to play the file
			String videoFilename = extras.getString("FILENAME");
			if (videoFilename != null) {
				playVideoFile(videoFilename);
			} else {
				finish();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onRestart() 
	{
		super.onRestart();
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		FileObjectCache.getInstance().removeListener(this);
		FileObjectCache.getInstance().cancel(videoUrl);
		FileObjectCache.getInstance().removeCached(videoUrl);
	}
	
	/**
	 * The error, completion and prepared listeners and the media controller are attached before
	 * setVideoPath, so they are in place when preparation of the path begins.
	 */
	final void playVideoFile(String fileName)
	{
		VideoView videoView =  (VideoView)findViewById(R.id.video_view);
		videoView.setVisibility(View.VISIBLE);
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		MediaController mc = new MediaController(this);
		videoView.setMediaController(mc);
		videoView.setVideoPath(fileName);
	}
	
	/**
	 * The dialog can't be cancelled with back, so the user must press OK, which is handled by
	 * VideoDismissClickListener.
	 */
	public final void showPlaybackError()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.error));
		dialog.setMessage(getString(R.string.play_video_error));
		dialog.setCancelable(false);
		dialog.setButton("OK", new VideoDismissClickListener(this));
		dialog.show();
	}
	
	/**
	 * Each download callback posts a runnable to the UI thread: VideoPathLoader on completion,
	 * VideoRetryRunnable on error, and PlaybackProgressRunnable with the progress value.
	 */
	@Override
	public final void onComplete(String urlString) 
	{
		runOnUiThread(new VideoPathLoader(this));
	}

	@Override
	public final void onDownloadError(String url, Exception e) 
	{
		runOnUiThread(new VideoRetryRunnable(this));
	}

	@Override
	public final void onProgress(String url, int progress) 
	{
		runOnUiThread(new PlaybackProgressRunnable(this, progress));
	}
}
