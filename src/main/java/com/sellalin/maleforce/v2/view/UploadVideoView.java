/*
 * Lets the member pick a video from the gallery or record a new one, then hands the file to the
 * inherited uploadVideo. onCreate shows a two-option dialog, and each option starts an activity
 * for result. onActivityResult resolves the returned Uri to a path, checks it against
 * getMaxUploadBytes and opens a stream for the upload. The activity stays open only while an
 * upload runs or the size-limit dialog (id 14) is showing. Otherwise onVideoUploaded, cancelling
 * that dialog, or any failed step finishes it.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.FileInputStream;

public class UploadVideoView extends BaseVideoView
{
	private boolean fromWidget = false;
	
	private String filePath;
	
	private AlertDialog.Builder pickerBuilder;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
		requestNoTitle();
		
		setContentView(R.layout.upload_video_view);
		
		MaleforceView.setAppContext(this);

		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null)
		{
			// Missing extras leave fromWidget false, so login data is loaded here only for
			// launches flagged FROM_WIDGET.
			fromWidget = bundle.getBoolean("FROM_WIDGET");
			
			if (fromWidget)
				MaleforceView.loadLoginData(this);
		}
		
		showPickerDialog();
		
		return;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode)
		{
			// 300 and 400 differ only in that 400 also shows a toast when no path is found.
			case 300:
			{
				if(resultCode == RESULT_OK)
				{
					if(data != null)
					{
						final Uri selectedImage = data.getData();

						filePath = getPathFromUri(selectedImage);
						
						if(filePath != null)
						{
							// Within the limit the stream is handed off, and the return skips the
							// finish below so the upload can run to completion.
							if(isWithinSizeLimit(filePath, getMaxUploadBytes()))
							{
								try
								{
									FileInputStream fin = new FileInputStream(filePath);
									
									uploadVideo(fin, filePath);
									
									return;
								}
								catch (Exception e)
								{
									// A file that cannot be opened falls through to finish, ending
									// the activity without an upload.
									e.printStackTrace();
								}
							}
							else
							{
								// Dialog 14 either reopens the picker through onActionConfirmed or
								// ends the activity through onActionCancelled.
								showConfirmDialog(14,
										getString(R.string.app_name), getString(R.string.max_video_limit_reached),
										getString(R.string.ok), getString(R.string.cancel));
								
								return;
							}
						}
					}
				}
				
				finish();
				
				break;
			}
			case 400:
			{
				if(resultCode == RESULT_OK)
				{
					if(data != null)
					{
						final Uri selectedImage = data.getData();

						filePath = getPathFromUri(selectedImage);
						
						if(filePath != null)
						{
							if(isWithinSizeLimit(filePath, getMaxUploadBytes()))
							{
								try
								{
									FileInputStream fin = new FileInputStream(filePath);
									
									uploadVideo(fin, filePath);
									
									return;
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								showConfirmDialog(14,
										getString(R.string.app_name), getString(R.string.max_video_limit_reached),
										getString(R.string.ok), getString(R.string.cancel));

								return;
							}
						}
						else
							Toast.makeText(this, getResources().getText(R.string.corrupt_image), Toast.LENGTH_SHORT).show();
					}
				}
				
				finish();
				
				break;
			}
			default:
			{
				// Only unknown request codes set RESULT_CANCELED; the 300 and 400 branches finish
				// without setting a result.
				setResult(RESULT_CANCELED);

				finish();
				
				break;
			}
		}
	}

	@Override
	protected final void onActionConfirmed(int id)
	{
		if(id == 14)
			showPickerDialog();
	}
	
	@Override
	protected final void onActionCancelled(int id)
	{
		if(id == 14)
			finish();
	}

	@Override
	protected final void onVideoUploaded()
	{
		finish();
		
		return;
	}
	
	final void recordVideo()
	{
		// Request code 400 sends the recording to the branch that also toasts when no path can be
		// resolved.
		startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 400);
	}
	
	final void pickVideo()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		// Any video MIME type is accepted, and request code 300 sends the picked item back to
		// onActivityResult.
		startActivityForResult(intent, 300);
	}
	
	private void showPickerDialog()
	{
		String capture = getResources().getString(R.string.pick_gallery);
		String record = getResources().getString(R.string.record_new_video);
		
		String[] video_options = new String[]
		{
			capture, record
		};
		
		pickerBuilder = new AlertDialog.Builder(this);

		pickerBuilder.setTitle(getResources().getString(R.string.add_video_profile));
		// Items are listed gallery first, then record, and the listener receives both labels along
		// with the array.
		pickerBuilder.setItems(video_options, new UploadVideoOptionListener(this, video_options, record, capture));
		
		pickerBuilder.setOnKeyListener(new UploadVideoBackKeyListener(this));

		AlertDialog alert = pickerBuilder.create();

		alert.show();
	}
}
