/*
 * Tests photo, video and audio uploads and video playback over a local media store: MediaRows is
 * registered as the provider for MediaStore.AUTHORITY, and add lists a file there and gives
 * Robolectric's content resolver a stream for its uri, so the app reads test files as if they came
 * from the device. start saves alex's login with the server's photo path and runs startup; each
 * screen is then built directly or from the intent an earlier screen started, and receiveResult
 * stands in for the picker, camera or recorder answering. Results are checked on MediaModule's
 * records and by fetching the uploaded bytes back with served.
 */
package com.sellalin.maleforce.v2.view;

import static com.sellalin.maleforce.v2.view.StartupTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.PhotosModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.appserver.AppServer;
import standin.appserver.MediaModule;
import standin.appserver.Xml;

/** My media (A15–A19): gallery, main photo, delete, photo upload, video upload, audio greeting, playback. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	/** The device's media store: each row a file a test made, as the picker, camera or recorder would leave it. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Each row holds the five COLUMNS values in that order and, at index 5, the collection uri
		 * it was added under; query and row rely on that layout. Static, so the static add and the
		 * provider instance share it.
		 */
		static final List<Object[]> rows = new ArrayList<Object[]>();
		static final String[] COLUMNS = { "_id", "_data", "date_added", "_display_name", "_size" };

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Matches uri against each row's item uri, its collection with its _id appended; null when
		 * none matches.
		 */
		static Object[] row(Uri uri) {
			for (Object[] r : rows) {
				if (uri.equals(ContentUris.withAppendedId((Uri) r[5], (Long) r[0]))) {
					return r;
				}
			}
			return null;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] columns = projection != null ? projection : COLUMNS;
			MatrixCursor cursor = new MatrixCursor(columns);
			for (Object[] r : rows) {
				// A collection uri lists every row added under it; an item uri lists that single
				// row.
				if (uri.equals(r[5]) || r == row(uri)) {
					Object[] values = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						// Each requested column is looked up by name in COLUMNS, so a projection
						// may only name those five.
						values[i] = r[Arrays.asList(COLUMNS).indexOf(columns[i])];
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		/** The media scanner: a file saved for an app (the camera's output) gets a row. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The file path comes in arg; the new row's item uri goes back under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private AppServer server;
	private MediaModule media;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		media = server.module(MediaModule.class);
		SessionManager.clearInstance();
		// Clearing the static rows restarts add's ids at 1 for each test.
		MediaRows.rows.clear();
		// The app's MediaStore queries and calls now reach MediaRows.
		Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Alex's saved login (with the media paths the login answer gives), then the app's start up to the dashboard. */
	private void start() throws Exception {
		LoginModel login = new LoginModel();
		login.setLoginToken(server.users.signIn(server.users.byId(1)));
		login.setLoginStatus(1);
		// The photos path is the server's media URL, the same base served reads from.
		login.setPhotosPath(Xml.MEDIA + "photos/");
		UserModel me = new UserModel();
		me.setId(1);
		login.setUserModel(me);
		login.write(RuntimeEnvironment.getApplication().openFileOutput(LoginModel.LOGIN_DATA, 0));
		StartupTest.startToDashboard();
	}

	private static <T extends Activity> T open(Intent next, Class<T> screen) {
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** A file made for the run, listed in the media store under collection; returns its content uri. */
	private static Uri file(Uri collection, String name, byte[] data) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(f.toPath(), data);
		return add(collection, f);
	}

	/** A media store row of the file, readable through the content resolver. */
	static Uri add(Uri collection, File f) {
		// Ids are the list size plus one, so they run 1, 2, 3 and stay distinct while rows are
		// only added.
		long id = MediaRows.rows.size() + 1;
		// date_added is in seconds, the media store's unit; the recorder test's file counts as new
		// because it is stamped at creation.
		MediaRows.rows.add(new Object[] { id, f.getPath(), System.currentTimeMillis() / 1000, f.getName(), f.length(), collection });
		Uri uri = ContentUris.withAppendedId(collection, id);
		// openInputStream on this uri returns a fresh stream over the file on every call.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try {
				return new FileInputStream(f);
			} catch (FileNotFoundException e) {
				// The supplier cannot throw a checked exception, so a missing file surfaces as an
				// unchecked one.
				throw new IllegalStateException(e);
			}
		});
		return uri;
	}

	/** A file as the stand-in's media server serves it, path under Xml.MEDIA. */
	static byte[] served(String path) throws Exception {
		try (InputStream in = new URL(Xml.MEDIA + path).openStream()) {
			return in.readAllBytes();
		}
	}

	private static byte[] png(int side) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An all-black square; a different side gives different bytes, which keeps the two photos
		// of setMainAndDelete apart.
		ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static PhotoChooserView chooser(int photos) throws Exception {
		PhotoChooserView chooser = Robolectric.buildActivity(PhotoChooserView.class).setup().get();
		listed(chooser, photos);
		return chooser;
	}

	/** Waits until the grid shows the given number of photos, every thumbnail arrived. */
	private static void listed(PhotoChooserView chooser, int photos) throws InterruptedException {
		// All three must hold: the URL list has photos entries, the model lists as many, and every
		// thumbnail URL has a cached bitmap, so later cells bind complete.
		await(() -> chooser.smallPhotoUrls != null && chooser.smallPhotoUrls.size() == photos
				&& chooser.myPhotosModel.getPhotos().size() == photos
				&& chooser.bitmapCache.keySet().containsAll(chooser.smallPhotoUrls));
	}

	private static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void pickedPhotoIsUploadedAndListedAwaitingApproval() throws Exception {
		start();
		int before = media.gallery(1).size();
		PhotoChooserView chooser = chooser(before);
		// The cell just past the existing photos is clicked; item 0 of its dialog is expected to
		// start PhotoGalleryView, which open checks.
		cell(chooser.gridView, before).findViewById(R.id.photo).performClick();
		shadowOf(dialog()).clickOnItem(0);
		Intent pick = shadowOf(chooser).getNextStartedActivity();
		PhotoGalleryView gallery = open(pick, PhotoGalleryView.class);
		byte[] photo = png(64);
		// The gallery screen's own started activity is answered with the new file's content uri.
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(file(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.png", photo)));
		gallery.findViewById(R.id.upload_photo_button).performClick();
		await(gallery::isFinishing);
		assertEquals(gallery.getString(R.string.photo_aproval), ShadowToast.getTextOfLatestToast());
		// The new photo is expected at index before, after the ones already there.
		MediaModule.Photo added = media.gallery(1).get(before);
		// Equal bytes show the picked file was uploaded unchanged.
		assertArrayEquals(photo, served("photos/" + added.files[0]));

		// Even with RESULT_CANCELED the chooser is expected to reload, since listed waits for one
		// more photo.
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_CANCELED, null);
		listed(chooser, before + 1);
		View cell = cell(chooser.gridView, before);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.moderation_text).getVisibility());
		// Not approved yet: it cannot be the main photo
		cell.findViewById(R.id.bottom_layer).performClick();
		assertEquals(chooser.getString(R.string.photo_in_moderation), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraShotIsUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start();
		PhotoCameraView camera = Robolectric.buildActivity(PhotoCameraView.class).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// A camera's full-size shot: off Wi-Fi, over 200,000 bytes is recompressed as JPEG before upload
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		// A fixed seed gives the same image every run; 400 by 400 random pixels compress poorly,
		// so the PNG stays far above 200,000 bytes.
		Random noise = new Random(1);
		for (int i = 0; i < 400 * 400; i++) {
			image.setRGB(i % 400, i / 400, noise.nextInt());
		}
		// Index 1 is _data, the file behind the capture's EXTRA_OUTPUT uri; the shot is written
		// there as a camera would.
		File shot = new File((String) MediaRows.row(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))[1]);
		ImageIO.write(image, "png", shot);
		long size = shot.length();
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		camera.findViewById(R.id.upload_photo_button).performClick();
		await(camera::isFinishing);
		List<MediaModule.Photo> gallery = media.gallery(1);
		byte[] sent = served("photos/" + gallery.get(gallery.size() - 1).files[0]);
		// Smaller than the PNG and starting 0xFF 0xD8, the JPEG start-of-image marker, so it was
		// recompressed.
		assertTrue(sent.length < size && (sent[0] & 255) == 0xFF && (sent[1] & 255) == 0xD8);
	}

	@Test
	public void setMainAndDeleteChangeTheServersGallery() throws Exception {
		// Added straight to the server and approved, since a photo still in moderation is refused
		// as main photo.
		MediaModule.Photo first = media.addPhoto(1, png(16));
		MediaModule.Photo second = media.addPhoto(1, png(24));
		media.approve(1, first.id);
		media.approve(1, second.id);
		start();
		int count = media.gallery(1).size();
		// The grid is expected to list photos in the server's order, so this index finds second's
		// cell.
		int at = media.gallery(1).indexOf(second);
		PhotoChooserView chooser = chooser(count);

		cell(chooser.gridView, at).findViewById(R.id.bottom_layer).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> chooser.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
		// Setting main moves second to the front of the server's gallery.
		assertEquals(second, media.gallery(1).get(0));
		await(() -> chooser.myPhotosModel.getPhotos().size() == count
				&& ((PhotosModel) chooser.myPhotosModel.getPhotos().get(0)).getPhotoId() == second.id);

		// The menu click is expected to start DeletePhotoView, as open checks.
		shadowOf(chooser).clickMenuItem(10);
		Intent next = shadowOf(chooser).getNextStartedActivity();
		DeletePhotoView delete = open(next, DeletePhotoView.class);
		int firstAt = media.gallery(1).indexOf(first);
		cell(delete.photoGrid, firstAt).findViewById(R.id.delete_icon).performClick();
		// Marking one photo reveals the section holding the delete button.
		assertEquals(View.VISIBLE, delete.findViewById(R.id.bottom_section).getVisibility());
		delete.findViewById(R.id.delete_btn).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(delete::isFinishing);
		assertTrue(!media.gallery(1).contains(first) && media.gallery(1).size() == count - 1);
		// The delete screen's result is passed back, and the chooser then lists one photo fewer.
		shadowOf(chooser).receiveResult(next, shadowOf(delete).getResultCode(), null);
		listed(chooser, count - 1);
	}

	@Test
	public void recordedVideoIsUploaded() throws Exception {
		start();
		UploadVideoView upload = Robolectric.buildActivity(UploadVideoView.class).setup().get();
		// The upload screen opens with a choice dialog whose item 1 records a new video.
		assertEquals(upload.getString(R.string.record_new_video), shadowOf(dialog()).getItems()[1]);
		shadowOf(dialog()).clickOnItem(1);
		Intent record = shadowOf(upload).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		// The bytes are never decoded as video here; only upload and stored bytes are compared.
		byte[] clip = "a short recording".getBytes();
		shadowOf(upload).receiveResult(record, Activity.RESULT_OK,
				new Intent().setData(file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", clip)));
		await(upload::isFinishing);
		assertEquals(upload.getString(R.string.video_uploaded), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(clip, served("videos/" + media.clip(1, "video")));
		assertTrue(media.clip(1, "video").endsWith(".mp4"));
	}

	@Test
	public void oversizedVideoIsRefusedBeforeUpload() throws Exception {
		start();
		String video = media.clip(1, "video");
		File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.3gp");
		try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
			// setLength makes the file one byte over BaseVideoView.maxVideoSize without writing
			// its contents, the smallest size that must be refused.
			f.setLength(BaseVideoView.maxVideoSize + 1);
		}
		Uri uri = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, big);

		UploadVideoView upload = Robolectric.buildActivity(UploadVideoView.class).setup().get();
		shadowOf(dialog()).clickOnItem(0);
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals("video/*", pick.getType());
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// Refused at pick time, with no upload request sent.
		assertEquals(upload.getString(R.string.max_video_limit_reached), shadowOf(dialog()).getMessage());

		// The device's video list refuses it too
		VideoGalleryView videos = Robolectric.buildActivity(VideoGalleryView.class).setup().get();
		ListView list = (ListView) videos.findViewById(android.R.id.list);
		// The row exists because add listed big.3gp under the video collection.
		assertEquals("big.3gp", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.video_name_text)).getText().toString());
		list.performItemClick(null, 0, 0);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so its toast is in place before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(videos.getString(R.string.video_too_large), ShadowToast.getTextOfLatestToast());
		// The server still holds the video from before the test, so nothing was uploaded.
		assertEquals(video, media.clip(1, "video"));
	}

	@Test
	public void videoTabLeadsBackToTheProfileAndTheCamcorderUploads() throws Exception {
		start();
		PhotoChooserView chooser = chooser(media.gallery(1).size());
		chooser.showAddPhotoDialog();
		shadowOf(dialog()).clickOnItem(0);
		Intent pick = shadowOf(chooser).getNextStartedActivity();
		PhotoGalleryView gallery = open(pick, PhotoGalleryView.class);
		gallery.findViewById(15).performClick();
		assertTrue(gallery.isFinishing());
		// The gallery's result, including its intent, is handed back to the chooser unchanged.
		shadowOf(chooser).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		// The profile screen opens the video screen it names
		assertTrue(chooser.isFinishing());
		// DESIRED_VIEW must be 24; 0 is what a missing extra would read as.
		assertEquals(24, shadowOf(chooser).getResultIntent().getIntExtra("DESIRED_VIEW", 0));

		VideoCamcorderView camcorder = Robolectric.buildActivity(VideoCamcorderView.class).setup().get();
		Intent record = shadowOf(camcorder).getNextStartedActivity();
		byte[] clip = "camcorder clip".getBytes();
		shadowOf(camcorder).receiveResult(record, Activity.RESULT_OK,
				new Intent().setData(file(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "cam.3gp", clip)));
		// The camcorder asks for confirmation after recording; the positive button sends the
		// upload.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(camcorder::isFinishing);
		assertArrayEquals(clip, served("videos/" + media.clip(1, "video")));
	}

	@Test
	public void audioGreetingUploads() throws Exception {
		start();
		AudioRecordView recorder = Robolectric.buildActivity(AudioRecordView.class).setup().get();
		// The recorder screen starts another activity during setup, which receiveResult then
		// answers.
		Intent record = shadowOf(recorder).getNextStartedActivity();
		byte[] greeting = "hello, this is alex".getBytes();
		Uri uri = file(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "greeting.3gp", greeting);
		shadowOf(recorder).receiveResult(record, Activity.RESULT_OK, new Intent().setData(uri));
		// In this screen's dialog the negative button leads to the upload, as the served bytes
		// below show.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(recorder::isFinishing);
		assertEquals(recorder.getString(R.string.audio_uploaded), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(greeting, served("audios/" + media.clip(1, "audio")));
		// Stored with a .3gpp ending although the picked file ends in .3gp.
		assertTrue(media.clip(1, "audio").endsWith(".3gpp"));
	}

	@Test
	public void recorderWithoutAnswerOrWithoutRecorder() throws Exception {
		start();
		// One maker's recorder answers nothing: its newest recording (under a minute old) is offered
		ShadowBuild.setManufacturer("samsung");
		byte[] greeting = "newest recording".getBytes();
		file(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "rec.3gp", greeting);
		AudioRecordView recorder = Robolectric.buildActivity(AudioRecordView.class).setup().get();
		// A cancelled answer with no data; the newest file in the audio store, added just above,
		// is what gets uploaded.
		shadowOf(recorder).receiveResult(shadowOf(recorder).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(recorder::isFinishing);
		assertArrayEquals(greeting, served("audios/" + media.clip(1, "audio")));

		// No recorder at all: the greeting line is called
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AudioRecordView none = Robolectric.buildActivity(AudioRecordView.class).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(none).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+441234500001", call.getDataString());
		// The screen finishes once the call is started.
		assertTrue(none.isFinishing());
	}

	@Test
	public void videoUrlDownloadsAndPlays() throws Exception {
		start();
		byte[] clip = "a video on the server".getBytes();
		// store keeps the clip on the server and returns the file name the URL is built from.
		String url = Xml.MEDIA + "videos/" + media.store(1, "video", "mp4", clip);
		// Another app hands the URL over
		PrepareVideoExternalView external = Robolectric.buildActivity(PrepareVideoExternalView.class,
				new Intent().putExtra("VIDEO_URL", url)).setup().get();
		// The external screen hands the URL on to playback and finishes at once.
		assertTrue(external.isFinishing());
		Intent intent = shadowOf(external).getNextStartedActivity();
		assertEquals(url, intent.getStringExtra("VIDEO_URL"));
		ActivityController<VideoPlaybackView> controller =
				Robolectric.buildActivity(VideoPlaybackView.class, intent).setup();
		VideoPlaybackView player = controller.get();
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		// The path is set once the download is done; it names the local copy, compared next.
		await(() -> shadowOf(video).getVideoPath() != null);
		String path = shadowOf(video).getVideoPath();
		assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));
		assertEquals("100%", ((TextView) player.findViewById(R.id.progress_text)).getText().toString());
		// After pause, stop and destroy the downloaded copy must be gone.
		controller.pause().stop().destroy();
		assertTrue(!new File(path).exists());

		// A missing file shows the playback error
		VideoPlaybackView missing = Robolectric.buildActivity(VideoPlaybackView.class,
				new Intent().putExtra("VIDEO_URL", Xml.MEDIA + "videos/none.mp4")).setup().get();
		// A URL with no file behind it ends in the play_video_error dialog.
		await(() -> missing.getString(R.string.play_video_error).equals(shadowOf(dialog()).getMessage()));
	}

	@Test
	public void aRecorderErrorEndsTheTakeSoTheNextTapStartsANewOne() {
		// Built without start(), since only the recorder's own state is checked.
		VideoRecorderView view = Robolectric.buildActivity(VideoRecorderView.class).setup().get();
		// The private recorder field is read by reflection to reach its shadow.
		MediaRecorder recorder = ReflectionHelpers.getField(view, "recorder");
		View preview = view.findViewById(R.id.video_recorder);
		preview.performClick();
		// The error is sent through the listener the view set on the recorder.
		shadowOf(recorder).getErrorListener().onError(recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
		preview.performClick();
		// Recording again after the second tap shows the error ended the first take.
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
	}
}
