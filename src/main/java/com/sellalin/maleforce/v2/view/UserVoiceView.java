/*
 * Pages through "users/audios/N/" for feed 3 like the other member feeds, and adds a clip player.
 * onComplete tells the two kinds of download apart through photoUrls. A listed photo URL becomes
 * an avatar. Any other URL is taken as the requested clip: its cached file becomes the
 * MediaPlayer's source and is prepared asynchronously, and the listeners attached in onCreate take
 * playback from there. This class is also the MediaController's player, so the controller reads
 * position, duration and bufferPercent through it. stopPlayback resets the single player, and
 * onDestroy releases it.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MediaController;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.UsersParser;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.UserModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Latest audio uploads (screen 5): the members of feed 3 with their voice clip, 16 a page, kept in
 * the "MemberModel3" file. currentPage counts the pages shown; loading is set while a page is
 * requested. A clip is downloaded through the file cache and played with the MediaPlayer; the
 * MediaController shows its progress.
 */
public class UserVoiceView extends BaseListView implements DownloadListener, MediaController.MediaPlayerControl
{
	MemberModel memberModel = null;
	List users = new ArrayList();
	/**
	 * The same object as memberModel; onResult assigns it again after each page.
	 */
	DataModel pathsModel = null;
	MediaPlayer mediaPlayer = null;
	MediaController mediaController = null;
	/**
	 * The same controller as mediaController; onPlaybackFinished hides it through this field.
	 */
	MediaController audioControls = null;
	/**
	 * stopPlayback acts only when this is set; onPlaybackFinished restores its image and clears
	 * it.
	 */
	ImageView playingButton = null;
	/**
	 * -1 means nothing is playing; setPlaying copies selectedPosition here.
	 */
	int playingPosition = -1;
	int selectedPosition = -1;
	/**
	 * getBufferPercentage returns this field instead of asking the player, so it reads 0 until
	 * something updates it.
	 */
	int bufferPercent = 0;
	int currentPage = 0;
	boolean hasMore = false;
	boolean listInitialized = false;
	boolean loading = false;
	boolean connectionFailed = false;
	boolean stopRequested = false;
	private List photoUrls = new ArrayList();
	private HashMap avatars = new HashMap();
	private Bitmap defaultAvatar = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (exitIfNeeded())
			return;
		requestNoTitle();
		setContentView(R.layout.user_list);
		setTabButtons(BaseView.nearMeTabs, 5);
		setActionButtons(-1, R.drawable.icon_action_refresh);
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
		memberModel = MaleforceModel.getModel().getMemberModel();
		pathsModel = memberModel;

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
		mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
		mediaPlayer.setOnErrorListener(new VoiceErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VoiceBufferingListener(this));
		mediaPlayer.setOnInfoListener(new UserVoiceInfoListener(this));
		// The controller drives the player through this class's MediaPlayerControl methods and is
		// anchored to the list.
		mediaController = new MediaController(this);
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView(getListView());
		audioControls = mediaController;

		new VoiceCacheLoadTask(this, true).execute();
		MaleforceView.trackPage("/UserVoiceView");
	}

	/** The first page again, from an empty list. */
	final void loadData()
	{
		// Clearing first sets currentPage to 0, so loadUsers asks for page 1.
		clearUsers();
		loadUsers();
	}

	final void clearUsers()
	{
		memberModel.reset();
		users = new ArrayList();
		synchronized (avatars)
		{
			avatars.clear();
		}
		currentPage = 0;
		connectionFailed = false;
		// The adapter is notified only once initList has run.
		if (listInitialized)
			((ArrayAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	final void loadUsers()
	{
		loading = true;
		setHeaderProgressVisible(true);
		UsersParser parser = new UsersParser();
		parser.setParentFeed(3);
		RequestManager.getInstance().sendRequest(this, this, "users/audios/" + (currentPage + 1) + "/", parser);
	}

	/** A page arrived (result is its URL) or the cache was restored (null). */
	@Override
	public final void onResult(String result)
	{
		// Only a network page advances the count; a cache restore (null) leaves currentPage as it
		// is.
		if (result != null)
			currentPage++;
		loading = false;
		connectionFailed = false;
		pathsModel = memberModel;
		memberModel.setCurrentPage(currentPage);
		hideProgress();
		photoUrls = memberModel.getSmallPhotoUrls(memberModel.getUsers(3));
		FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);
		runOnUiThread(new UserVoiceRefreshRunnable(this, true));
		runOnUiThread(new VoiceSaveRunnable(this, result));
	}

	@Override
	public final void onError(String error, Exception exception)
	{
		loading = false;
		connectionFailed = true;
		hideProgress();
		// With a list shown, the rows are redrawn; before that, the failure goes to
		// notifyFailureOnUi.
		if (listInitialized)
			runOnUiThread(new UserVoiceRefreshRunnable(this, false));
		else
			notifyFailureOnUi();
	}

	final void initList()
	{
		listInitialized = true;
		getListView().setOnScrollListener(this);
		getListView().setOnTouchListener(new VoiceTouchListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The footer row coming into view asks for the next page.
		if (listInitialized && hasMore && !loading && !connectionFailed && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			loadUsers();
	}

	@Override
	protected final void onRefresh()
	{
		onDataChanged();
	}

	@Override
	protected final void onDataChanged()
	{
		// Playback stops before the list is cleared, because the row it belongs to is about to be
		// removed.
		stopPlayback();
		showDownloadProgress();
		loadData();
	}

	final void onUserSelected(View v, UserModel user, DataModel data)
	{
		openMemberProfile(user, data);
	}

	// Falls back to the default avatar until the photo has been downloaded.
	final Bitmap _fetchBitmap(int position)
	{
		Bitmap bm;
		synchronized (avatars)
		{
			bm = (Bitmap) avatars.get(Integer.valueOf(position));
		}
		return bm != null ? bm : defaultAvatar;
	}

	final void setPlaying(boolean playing)
	{
		// Example: with selectedPosition 4, true gives playingPosition 4 and false gives -1.
		playingPosition = playing ? selectedPosition : -1;
	}

	final void onPlaybackFinished()
	{
		if (playingButton != null)
		{
			playingButton.setImageResource(R.drawable.audio_btn);
			playingButton = null;
		}
		audioControls.hide();
	}

	final void stopPlayback()
	{
		if (playingButton != null)
		{
			// reset returns the player to its idle state; the view changes are posted to the UI
			// thread.
			mediaPlayer.reset();
			runOnUiThread(new VoiceStopRunnable(this));
		}
	}

	/** An avatar or, for any other URL, the voice clip a play button asked for. */
	@Override
	public final void onComplete(String url)
	{
		// The finishing check covers both kinds of download, so after the screen finishes neither
		// an avatar nor a clip is used.
		int position = photoUrls.indexOf(url);
		if (isFinishing())
			return;
		if (position >= 0)
		{
			Bitmap bm = FileObjectCache.getInstance().loadBitmap(url);
			synchronized (avatars)
			{
				avatars.put(Integer.valueOf(position), bm);
			}
			runOnUiThread(new UserVoiceRefreshRunnable(this, false));
		}
		else
		{
			try
			{
				mediaPlayer.reset();
				// lookup gives a path relative to the app's files directory. setPlaying runs
				// before prepareAsync, so the selected row counts as playing while the clip
				// prepares.
				mediaPlayer.setDataSource(new File(getFilesDir(), FileObjectCache.getInstance().lookup(url).toString()).getAbsolutePath());
				setPlaying(true);
				mediaPlayer.prepareAsync();
			}
			catch (IOException e)
			{
				// A clip that cannot be opened posts the stop first and then the audio error.
				runOnUiThread(new VoiceStopRunnable(this));
				runOnUiThread(new AudioErrorRunnable(this));
			}
		}
	}

	@Override
	public final void onDownloadError(String url, Exception e)
	{
		// Failed avatar downloads are ignored. Any other failure is the clip, so it stops playback
		// and shows the error.
		if (!photoUrls.contains(url))
		{
			runOnUiThread(new VoiceStopRunnable(this));
			runOnUiThread(new AudioErrorRunnable(this));
		}
	}

	@Override
	public final void onProgress(String url, int progress)
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		FileObjectCache.getInstance().cancelAll(photoUrls);
		if (mediaPlayer != null)
		{
			// stopRequested is raised first, then stopPlayback resets the player, and release
			// frees it last.
			stopRequested = true;
			stopPlayback();
			mediaPlayer.release();
		}
	}

	// The MediaController's view of the player; it offers no pause or seek.
	@Override
	public void start()
	{
		mediaPlayer.start();
	}

	@Override
	public void pause()
	{
		mediaPlayer.pause();
	}

	@Override
	public int getDuration()
	{
		return mediaPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition()
	{
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos)
	{
		mediaPlayer.seekTo(pos);
	}

	@Override
	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage()
	{
		// Reported to the controller as the buffering level.
		return bufferPercent;
	}

	@Override
	public boolean canPause()
	{
		return false;
	}

	@Override
	public boolean canSeekBackward()
	{
		return false;
	}

	@Override
	public boolean canSeekForward()
	{
		return false;
	}

	@Override
	public int getAudioSessionId()
	{
		return mediaPlayer.getAudioSessionId();
	}
}
