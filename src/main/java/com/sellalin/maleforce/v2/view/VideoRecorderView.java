/*
 * Fullscreen landscape activity that records video from the default camera and microphone to a
 * fixed output path, with taps on the preview starting and stopping it. The recorder is configured
 * in onCreate but prepared only once the preview surface exists, because the surface must be set
 * as preview display before prepare. After a stop or an error, MediaRecorder returns to its
 * initial state, so configureRecorder and prepareRecorder run again. Losing the surface stops any
 * recording, releases the recorder and finishes the activity.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Records a video of up to 5MB in size to a file. Tapping the preview starts
 * and stops the recording.
 */
public class VideoRecorderView extends Activity implements SurfaceHolder.Callback, View.OnClickListener 
{
	private MediaRecorder recorder;
	private SurfaceHolder holder;
	/**
	 * True between start and stop; taps and surface loss check it to decide whether stop must be
	 * called.
	 */
	private boolean recording = false;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Fullscreen video
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        recorder = new MediaRecorder();
        configureRecorder();
        
        setContentView(R.layout.video_recorder);
        SurfaceView recorderSurfaceView = (SurfaceView)findViewById(R.id.video_recorder);
        holder = recorderSurfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recorderSurfaceView.setClickable(true);
        recorderSurfaceView.setOnClickListener(this);
	}
	
	/**
	 * Setup the recorder
	 * 
	 */
	private void configureRecorder()
	{
		// MediaRecorder needs this order: sources first, then output format, then encoders and
		// output file; setting an encoder before the format throws IllegalStateException.
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
		
		recorder.setOutputFile("/sdcard/videocapture_example");
		try
		{
			// 5 * 1000 * 1000 is 5,000,000 bytes; reaching the limit is reported through the info
			// listener set below.
			recorder.setMaxFileSize((long)(5 * 1000 * 1000));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		recorder.setOnInfoListener(new VideoRecorderInfoListener(this));
		recorder.setOnErrorListener(new VideoRecorderErrorListener(this));
	}
	
	/**
	 * Prepare the recorder for use
	 * 
	 */
	private void prepareRecorder()
	{
        // The preview surface is set before prepare. A failed prepare finishes the activity
        // instead of leaving an unprepared recorder.
        recorder.setPreviewDisplay(holder.getSurface());
        try 
        {
            recorder.prepare();
        }
        catch (IllegalStateException e) 
        {
            e.printStackTrace();
            finish();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            finish();
        }
	}

	@Override
	public void onClick(View v) {
		// After a stop, the next tap starts a new recording to the same output path.
		if (recording) {
        	recorder.stop();
        	recording = false;
        	
        	// Let's prepareRecorder so we can record again
        	configureRecorder();
        	prepareRecorder();
        } else {
        	recording = true;
        	recorder.start();
        }
	}

	/**
	 * After an error the recorder can only be reset; it is then set up as after a stop.
	 */
	final void onRecorderError() {
		recorder.reset();
		recording = false;
		configureRecorder();
		prepareRecorder();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This is the earliest point where prepare can run, since onCreate has no surface yet.
		prepareRecorder();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// stop is called only while recording. release frees the recorder for good, so the
		// activity finishes instead of reusing it.
		if (recording) {
            recorder.stop();
            recording = false;
        }
        recorder.release();
        finish();		
	}
}
