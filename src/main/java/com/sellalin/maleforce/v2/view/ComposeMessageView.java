/*
 * Lets the user write a message to the member passed in the "USER" extra, optionally with one
 * photo. The photo comes from the gallery (request 100) or from a camera bitmap (request 200) that
 * is saved to a JPEG file. photoPath2 names the file that sendMessage attaches, and
 * photoPathIsTemp marks files this view wrote so that onDestroy and onPhotoError delete them.
 * sendMessage checks the trimmed subject and body, builds an encoded "messages/send/" URL and runs
 * a MaleforceRequest. A failed send ends in showSendError, which shows a dialog or a toast.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.common.graphics.BitmapUtils;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Date;

public class ComposeMessageView extends BasePhotoView {
	/**
	 * Decoded from the "USER" extra in onCreate; the view finishes if decoding fails.
	 */
	UserModel recipient = null;
	Bitmap photo = null;
	/**
	 * File sent as the attachment; null means none.
	 */
	String photoPath2 = null;
	/**
	 * True only for camera files this view wrote, so gallery files are never deleted.
	 */
	boolean photoPathIsTemp = false;
	private ImageView photoButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (exitIfNeeded()) {
			return;
		}

		requestNoTitle();
		setContentView(R.layout.compose_message);

		Bundle extras = getIntent().getExtras();
		// Assumes the intent has extras with a "USER" byte array.
		byte[] bytes = extras.getByteArray("USER");
		ByteArrayInputStream is = new ByteArrayInputStream(bytes);
		try {
			recipient = (UserModel) DocumentObject.read(is);
		} catch (Exception ex) {
			finish();
			return;
		}

		try {
			is.close();
		} catch (Exception ex) {
		}

		String recipientSubject = extras.getString("SUBJECT");

		if (recipientSubject != null) {
			// Adds the prefix only once: "Hello" becomes "Re: Hello", and "Re: Hello" stays as it
			// is.
			if (!recipientSubject.startsWith("Re: ")) {
				recipientSubject = "Re: " + recipientSubject;
			}

			((EditText) findViewById(R.id.subject)).setText(recipientSubject);
		}

		setActionButtons(-1, -1);

		ImageView onlineView = (ImageView) findViewById(R.id.online);
		// A null, zero or negative online value shows the offline icon.
		if ((recipient.getOnline() == null) || (recipient.getOnline().intValue() <= 0)) {
			onlineView.setImageResource(R.drawable.offline_icon);
		} else {
			onlineView.setImageResource(R.drawable.online_icon);
		}

		ImageView dcIcon = (ImageView) findViewById(R.id.taking_calls_icon);
		// Only values 3 and 2 get an icon; any other value clears the image.
		if (recipient.getDcStatus().intValue() == 3) {
			dcIcon.setImageResource(R.drawable.taking_calls_icon);
		} else if (recipient.getDcStatus().intValue() == 2) {
			dcIcon.setImageResource(R.drawable.voicemail_icon);
		} else {
			dcIcon.setImageBitmap(null);
		}

		ImageView premium = (ImageView) findViewById(R.id.premium);
		// The badge is only ever made visible here, never hidden.
		if (recipient.isPremium()) {
			premium.setVisibility(View.VISIBLE);
		}

		((TextView) findViewById(R.id.profile_name)).setText(recipient.getProfileName());
		((Button) findViewById(R.id.send_button)).setOnClickListener(new ComposeMessageSecondaryClickListener(this));

		photoButton = (ImageView) findViewById(R.id.photo_button);
		photoButton.setOnClickListener(new ComposeMessagePrimaryClickListener(this));
	}

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                return true;
        }

	@Override
	protected final void goHome() {
		goToDashboard();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		String msg = "onActivityResult() " + requestCode;
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri imageURI = data.getData();
				photoPath2 = getPathFromUri(imageURI);
				photoPathIsTemp = false;
				// An unresolvable URI shows a toast and leaves the current photo unchanged.
				if (photoPath2 == null) {
					Toast.makeText(this, getResources().getText(R.string.corrupt_image), Toast.LENGTH_SHORT).show();
					break;
				}
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Targets 90% of the screen using integer division: a 1920-pixel height gives 1920
				// - 192 = 1728.
				int height = metrics.heightPixels - metrics.heightPixels / 10;
				int width = metrics.widthPixels - metrics.widthPixels / 10;
				photo = loadBitmapSized2(photoPath2, width, height);
				if (photo == null) {
					break;
				}
				// The rounded copy is shown, while photo keeps the unrounded bitmap for the
				// preview dialog.
				Bitmap bm = BitmapUtils.roundCorners(photo, 12);
				photoButton.setImageBitmap(bm);
			}
			break;
		case 200:
			if (resultCode == Activity.RESULT_OK && data != null) {
				try {
					Bundle extras = data.getExtras();
					// The camera bitmap is written as JPEG to a file named with the current millis
					// plus "_original.jpg" on external storage. photoPath2 points at that file,
					// and sendMessage attaches it.
					photo = (Bitmap) extras.get("data");

					if (photo != null) {
						Date now = new Date();
						String photoName = now.getTime() + "_original.jpg";
						File mediaFile = new File(Environment.getExternalStorageDirectory().toString(), photoName);
						photoPath2 = mediaFile.getAbsolutePath();
						photoPathIsTemp = true;
						// The full camera bitmap is written at quality 100 before cropping, so the
						// attachment is uncropped while only the preview is cropped and scaled.
						OutputStream os = new FileOutputStream(mediaFile);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.flush();
						os.close();
						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int height = metrics.heightPixels - metrics.heightPixels / 10;
						int width = metrics.widthPixels - metrics.widthPixels / 10;

						// Crop the centre square and scale it to the screen size
						Bitmap original = photo;
						String resizeMsg = "resizeBitmap() " + width + " " + height;
						Bitmap resized;
						if (original == null) {
							resized = null;
						} else {
							int sourceWidth = original.getWidth();
							int side = original.getHeight();
							String sizeMsg = "resizeBitmap() original " + sourceWidth + " x " + side;
							int left;
							int top;
							// Shift binds looser than minus, so this computes (w - h) / 2. A
							// 640x480 bitmap gives left 80, top 0, side 480; a 480x640 bitmap
							// gives top 80, left 0, side 480.
							if (sourceWidth > side) {
								left = sourceWidth - side >> 1;
								top = 0;
							} else {
								top = side - sourceWidth >> 1;
								side = sourceWidth;
								left = 0;
							}
							// The two scales differ, so the square is stretched to width x height.
							// For example, side 480 with 972x1728 gives scaleX 2.025 and scaleY
							// 3.6.
							float scaleX = (float) width / side;
							float scaleY = (float) height / side;
							Matrix matrix = new Matrix();
							matrix.postScale(scaleX, scaleY);
							resized = Bitmap.createBitmap(original, left, top, side, side, matrix, true);
							// The camera bitmap is recycled once the scaled copy exists, and photo
							// then refers to the copy.
							original.recycle();
						}
						photo = resized;
						if (photo == null) {
							break;
						}
						Bitmap bm = BitmapUtils.roundCorners(photo, 12);
						photoButton.setImageBitmap(bm);
					}
				} catch (Exception e) {
					Toast.makeText(this, getResources().getString(R.string.error_loading_image), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the view closes, a camera file at photoPath2 is deleted and the held bitmap is recycled.
		if (photoPath2 != null && photoPathIsTemp) {
			File file = new File(photoPath2);
			file.delete();
		}
		if (photo != null) {
			photo.recycle();
		}
	}

	/**
	 * Shows the preview when a photo is held; otherwise opens the source picker.
	 */
	static void onPhotoButtonClick(ComposeMessageView view) {
		if (view.photo != null) {
			view.showPreviewDialog(view.photo);
		} else {
			view.showPhotoPicker();
		}
	}

	/**
	 * Drops the photo, deletes a camera file and clears photoPath2 so that sendMessage attaches
	 * nothing.
	 */
	@Override
	protected final void onPhotoError() {
		photo = null;
		if (photoPath2 != null && photoPathIsTemp) {
			new File(photoPath2).delete();
		}
		photoPath2 = null;
		photoButton.setImageResource(R.drawable.photo_btn);
		showToast(getString(R.string.photo_discarded), Toast.LENGTH_SHORT);
	}

	/**
	 * Clears the held bitmap and reopens the picker; photoPath2 is left as it is.
	 */
	@Override
	protected final void onPhotoLoaded() {
		photo = null;
		photoButton.setImageResource(R.drawable.photo_btn);
		showPhotoPicker();
	}

	/**
	 * Checks the trimmed subject before the body, so only the first empty field is shaken and
	 * reported. Both values are URL-encoded as UTF-8, so a subject of "Hi there" is sent as
	 * "Hi+there". Any photo is streamed from photoPath2 as the "photo" part.
	 */
	static void sendMessage(ComposeMessageView view) {
		EditText subjectText = (EditText) view.findViewById(R.id.subject);
		String subject = subjectText.getText().toString().trim();
		if (subject.length() == 0) {
			view.shakeView(subjectText);
			view.showToast(view.getString(R.string.subject_empty_error), Toast.LENGTH_SHORT);
		} else {
			EditText bodyText = (EditText) view.findViewById(R.id.body);
			String body = bodyText.getText().toString().trim();
			if (body.length() == 0) {
				view.shakeView(bodyText);
				view.showToast(view.getString(R.string.message_empty_error), Toast.LENGTH_SHORT);
			} else {
				try {
					String url = "messages/send/?to_id=" + view.recipient.getId() + "&subject=" + URLEncoder.encode(subject, "UTF-8")
							+ "&body=" + URLEncoder.encode(body, "UTF-8");
					MaleforceRequest request = new ComposeMessageTransactionHandler(view, view);
					request.setProgressMessageId(R.string.sending_message).setUrl(url);
					if (view.photoPath2 != null) {
						request.addFile(new FileInputStream(view.photoPath2), "photo", "filename.jpg", "content-type: image/jpeg");
					}
					request.execute();
				} catch (Exception e) {
					// Any exception while building or starting the request shows the dialog with
					// request code 0.
					view.showSendError(0, null);
				}
			}
		}
	}

	static void reportSendError(ComposeMessageView view, int requestCode, String error) {
		view.showSendError(requestCode, error);
	}

	/**
	 * A null or empty error shows a dialog whose dismissal is handled by DialogDismissFinisher
	 * with requestCode; any other text is shown as a toast before the view finishes.
	 */
	private void showSendError(int requestCode, String error) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		if ((error == null) || (error.length() == 0)) {
			dialog.setMessage(getResources().getString(R.string.error_sending_message));
			dialog.setButton(getResources().getText(R.string.ok), new ComposeErrorDismissListener(this));
			dialog.setOnDismissListener(new DialogDismissFinisher(this, requestCode));
			dialog.show();
		} else {
			showToast(error, Toast.LENGTH_SHORT);
			finish();
		}
	}

	final void pickImageFromGallery() {
		// The picked image returns to onActivityResult under request 100.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 100);
	}

	final void showPhotoPicker() {
		final String galleryLabel = getResources().getString(R.string.pick_gallery);
		final String cameraLabel = getResources().getString(R.string.take_photo);
		// The labels are passed with the items so the listener can tell which choice was picked.
		final String[] items = {galleryLabel, cameraLabel};
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getResources().getString(R.string.attach_photo));
		adb.setItems(items, new PhotoSourceDialogListener(this, items, galleryLabel, cameraLabel));
		AlertDialog ad = adb.create();
		ad.show();
	}
}
