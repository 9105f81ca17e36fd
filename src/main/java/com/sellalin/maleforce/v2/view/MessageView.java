/*
 * Screen for reading a message and replying to it, or for writing a new message to a user passed
 * in the intent. In reply mode, onCreate takes the current message from the shared MaleforceModel,
 * marks it read if needed, and loads the sender's avatar and the attachment thumbnail through
 * FileObjectCache. The cache answers through onComplete and onDownloadError, which update the
 * avatar or the thumbnails map. Attachments are picked with startActivityForResult and arrive in
 * onActivityResult, which sets attachedPhoto and cameraPath, or videoPath; hasAttachment and
 * sendMessage read these fields. Confirm dialogs use ids 4 (report), 5 (delete), 14 and 15 (size
 * limits), and destroyed makes late cache callbacks do nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.common.graphics.BitmapUtils;
import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.MessagesListController;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.MessagePhotoEnforcerModel;
import com.sellalin.maleforce.model.MessageVideoEnforcerModel;
import com.sellalin.maleforce.model.MessagesModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.maleforce.utils.AccountDateUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageView extends BasePhotoView implements DownloadListener
{

    private EditText replyBox;
	private EditText subjectBox;
	private ImageView attachmentIcon;
	RelativeLayout attachmentButton;
	Button replyButton;
	MessagePhotoEnforcerModel photoEnforcer = null;
	MessageVideoEnforcerModel videoEnforcer = null;
    MessagesModel messagesModel = null;
    UserModel user = null;
    Bitmap avatar = null;
    boolean showHistory = false;
    /**
     * Page number added to the history URL in toggleHistory; it starts at 1.
     */
    int historyPage = 1;
    private String subject = null;
    Bitmap attachedPhoto = null;
    /**
     * Maps a thumbnail URL to a rounded bitmap. onComplete writes it and getThumbnail reads it, so
     * both lock on the map. It is only created in reply mode.
     */
    HashMap thumbnails = null;
    Bitmap defaultAvatar = null;
	String messagePath = null;
	String avatarUrl = null;
    Long cachedTime = null;
    /**
     * Day number from AccountDateUtils, set in reply mode and stored with each video-enforcer
     * record.
     */
    int sessionId = 0;
	boolean needsRefresh = true;    
	/**
	 * Set in onDestroy. Cache callbacks check it so they don't touch views or bitmaps after the
	 * activity is gone.
	 */
	private boolean destroyed = false;
    private boolean isNewMessage = false;
    /**
     * Photo to upload: the camera output file or the resolved gallery path. When it is non-null,
     * submitMessage uses a thread and sendMessage attaches the file.
     */
    String cameraPath = null;
    String videoPath = null;
    Handler handler = new RefreshHandler(this);
    
    /**Called when the activity is first created */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        
    	if(!exitIfNeeded())
    	{
    		requestNoTitle();
        	setContentView(R.layout.message);
			
	        replyButton = (Button) findViewById(R.id.reply_button);
	        
	        // NEW_MESSAGE selects compose mode. The recipient arrives serialized in the USER extra
	        // and there is no thread, so messagesModel, thumbnails and both enforcers stay null.
	        isNewMessage = getIntent().getBooleanExtra("NEW_MESSAGE", false);
	        
	        if(isNewMessage)
	        {
	        	Bundle args = getIntent().getExtras();
	        	ByteArrayInputStream bais = new ByteArrayInputStream(args.getByteArray("USER"));
	        	
                try
                {
					// If the USER bytes can't be read, the screen closes, because every later step
					// uses user.
					user = (UserModel) DocumentObject.read(bais);
				}
                catch (Exception e2)
                {
					finish();
					return;
				}
                try
                {
                	bais.close(); 
				}
                catch (Exception e)
                {
				}
                
                setActionButtons(-1, -1);
                
                MaleforceModel model = MaleforceModel.getModel();
                DataModel dataModel = model.getDataModel();
                
                // The avatar is only requested when a DataModel exists; its URL is the photos path
                // followed by the user's small photo name.
                if(dataModel != null)
                {
	    			StringBuilder sb =  new StringBuilder();
	    			sb.append(dataModel.getPhotosPath()).append(user.getPhotos().getSmall());
	                loadAvatar(sb.toString());
                }
                
                bindSenderInfo();
                bindViews();
	        	
	        	TextView from = (TextView) findViewById(R.id.from);
	        	
	        	if(from != null)
	        	{
	        		from.setVisibility(View.GONE);
	        	}
	        }
	        else
	        {
	        	messagesModel = MaleforceModel.getModel().getCurrentMessageModel();
	            MessageModel currentMessage = messagesModel.getCurrentMessage();
	            subject = currentMessage.getSubject();

	            // The prefix is added once and the check is case-sensitive: "Hello" becomes "Re:
	            // Hello", while "Re: Hello" is kept as is.
	            if(!subject.startsWith("Re: "))
	            {
	            	subject = "Re: " + subject;
	            }
	            
				photoEnforcer = loadMessagePhotoEnforcer();
				videoEnforcer = loadMessageVideoEnforcer();    

	            sessionId = AccountDateUtils.toDayNumber(System.currentTimeMillis());
	            
	            // defaultAvatar is the placeholder that getThumbnail returns for thumbnails that
	            // haven't arrived.
	            defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
	            thumbnails = new HashMap();
	                        
	            getRowList().setAdapter(new MessageListAdapter(this));
	            
	            setActionButtons(R.drawable.icon_action_report, -1);
	            
	            
	            user = messagesModel.getCurrentMessage().getUser();
	            MessageModel message = messagesModel.getCurrentMessage();            
	            
	            StringBuilder sb =  new StringBuilder();
				sb.append(MaleforceModel.getModel().getMessagesModel().getPhotosPath()).append(user.getPhotos().getSmall());
							
				String photoUrl = sb.toString();
				loadAvatar(photoUrl);
	            
	            // messagePath has to be set before the enqueue below, because onComplete
	            // recognises thumbnails by checking that their path contains messagePath.
	            this.messagePath = messagesModel.getMessagePath();
	                        
	            if(message.hasPhotoAttachments())
	            {
	            	StringBuilder sb3 =  new StringBuilder();
	    			sb3.append(this.messagePath).append(message.getAttachmentSmallPhoto());
	    			
	            	String pUrl = sb3.toString();
	            	FileObjectCache.getInstance().enqueue(pUrl, this, false);
	            }
	            
	            bindSenderInfo();
	            bindViews();
	            
	            MessageModel cm = messagesModel.getCurrentMessage();
	                // The mark-as-read request is only sent for a message not yet read, so
	                // reopening a read message sends nothing.
	                if(!cm.hasReadMessage())
	            {
	                	String json = "messages/markasread/"+cm.getId();	            
						new MessageReadCallback(this,this).setUrl(json).setProgressMessageId(R.string.updating).execute();	                
	            }
	            	            
	        }
    	}
    }
	
    @Override
    protected void onResume()
    {
    	super.onResume();
        // If AppState reports dirty, the screen closes rather than resuming.
        if(AppState.getInstance().isDirty())
        {
            finish();
        }
    }	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyed  = true;
	    // Only files under the app's camera_shots folder are deleted; a gallery photo's resolved
	    // path lies elsewhere and its file is kept.
	    if(cameraPath != null && cameraPath.contains("Maleforce/camera_shots/"))
	    {
	    	File imageFile = new File(cameraPath);
	    	imageFile.delete();
	    }
	    
		// Both bitmaps are recycled after super.onDestroy; destroyed is already set, so cache
		// callbacks no longer use them.
		if(attachedPhoto != null)
		{
			attachedPhoto.recycle();
		}
		
		if(avatar != null)
		{
			avatar.recycle();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String message = "onActivityResult() " + requestCode;

		// Request codes match the launchers: 37 editSubject, 200 takePhoto, 100 choosePhoto, 300
		// handleFirstAction, 400 handleSecondAction.
		switch(requestCode)
		{
			case 37: // Edit subject
				if(resultCode == RESULT_OK && data != null)
				{
					String newSubject = data.getStringExtra("EDIT_TEXT");
					if(newSubject != null)
					{
						subject = newSubject;
					}
					message = "new subject " + subject;
				}
				break;
			case 200: // Take photo
	    		try
	    		{
		    		// cameraPath was set by takePhoto before the camera started; when it is null
		    		// the result is ignored.
		    		if(resultCode == RESULT_OK && cameraPath != null)
		    		{
	    				message = "path " + cameraPath;
	    				if(isWithinSizeLimit(cameraPath,getMaxUploadBytes()))
	    				{
			    			DisplayMetrics dimens = new DisplayMetrics();
			    			this.getWindowManager().getDefaultDisplay().getMetrics(dimens);
			    			
			    			// Each bound is 90% of the screen size, e.g. on a 1080x1920 display
			    			// maxwidth = 1080 - 108 = 972 and maxheight = 1920 - 192 = 1728.
			    			int maxheight = dimens.heightPixels - (dimens.heightPixels/10);
			    			int maxwidth = dimens.widthPixels - (dimens.widthPixels/10);
			    			message = "height " + maxheight + " width " + maxwidth;
			    			
			    			this.attachedPhoto = loadBitmapSized2(cameraPath, maxwidth, maxheight);

			    			if(attachedPhoto != null)
			    			{
			    				attachmentIcon.setImageBitmap(attachedPhoto);
			    			}
			    			else
			    			{
			    				showImageLoadError();
			    			}
	    				}
	    				else
	    				{
	    					// The photo is cleared before the dialog opens, so the oversized file
	    					// can't be sent.
	    					clearPhoto();
							showConfirmDialog(15, getString(R.string.app_name), getString(R.string.max_photo_limit_reached), getString(R.string.ok), null);
	    				}
		    		}            	
	    		}
	    		catch(Exception e)
	    		{
	    			Toast.makeText(this, getResources().getString(R.string.error_loading_image), Toast.LENGTH_SHORT).show();
	    		}
	    		break;
			case 100:  // Choose photo
				
	    		if(resultCode == RESULT_OK && data != null)
	    		{
	    			Uri selectedImageUri = data.getData();
	    			
	    			if(selectedImageUri != null)
	    			{
	    				// The picked image's file path replaces cameraPath, so sendMessage uploads
	    				// this file; a null path leads to the corrupt-image toast.
	    				cameraPath = resolvePath(selectedImageUri);
	
						if(cameraPath != null)
						{
			    			if(isWithinSizeLimit(cameraPath,getMaxUploadBytes()))
			    			{
			    				message = "path: " + cameraPath;

			    				DisplayMetrics dimens = new DisplayMetrics();
			    				this.getWindowManager().getDefaultDisplay().getMetrics(dimens);
			    				
			    				int maxheight = dimens.heightPixels - (dimens.heightPixels/10);
			    				int maxwidth = dimens.widthPixels - (dimens.widthPixels/10);			    				
			    				
			    				message = "height " + maxheight + " width " + maxwidth;
			    				
			    				// Unlike the camera branch, this bitmap comes from
			    				// decodeSampledBitmap on the file; if it returns null, the icon is
			    				// left unchanged.
			    				attachedPhoto = decodeSampledBitmap(new File(cameraPath));
			    				if(attachedPhoto != null)
			    				{
				    				attachmentIcon.setImageBitmap(attachedPhoto);
			    				}
			    			}
			    			else
			    			{	    			
								clearPhoto();
								showConfirmDialog(15, getString(R.string.app_name), getString(R.string.max_photo_limit_reached), getString(R.string.ok), null);
							}
			    		}
			    		else
						{
	    					Toast.makeText(this, getResources().getText(R.string.corrupt_image), Toast.LENGTH_SHORT).show();
						}
	    			}
	    		}
	    	break;
	    	case 300:  // Choose video
				
	    		if(resultCode == RESULT_OK && data != null)
	    		{	    			
	    			// Gallery videos are resolved with getPathFromUri; a null path is ignored
	    			// without a toast, unlike the record branch.
	    			this.videoPath = this.getPathFromUri(data.getData());
	    			String filename = "filename " + videoPath;


	    			if(videoPath != null)
	    			{
		    			// The video icon is set before the size check, and clearVideo puts the
		    			// plain attachment icon back when the file is too big.
		    			attachmentIcon.setImageResource(R.drawable.icon_videoclip);
		    			if(!this.isWithinSizeLimit(videoPath, getMaxUploadBytes()))
			    		{
				    		clearVideo();
							showConfirmDialog(14, getString(R.string.app_name), getString(R.string.max_video_limit_reached), getString(R.string.ok), null);
			    		}    			
	    			}
	    		}
	    	break;

	    	case 400:  // record video
	    		if(resultCode == RESULT_OK && data != null)
	    		{
	    			this.videoPath = resolvePath(data.getData());
	    			
	    			if(videoPath != null)
	    			{
		    			attachmentIcon.setImageResource(R.drawable.icon_videoclip);
		    				
		    			if(!isWithinSizeLimit(videoPath,getMaxUploadBytes()))
		    			{
			    			clearVideo();
							showConfirmDialog(14, getString(R.string.app_name), getString(R.string.max_video_limit_reached), getString(R.string.ok), null);
		    			}
	    			}
	    			else
	    			{
	    				Toast.makeText(this, getResources().getText(R.string.corrupt_image), Toast.LENGTH_SHORT).show();
	    			}
	    		}
	    		break;
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Delete (id 11) and edit subject (id 12) only exist for a received message; in compose
    	// mode the menu is empty.
    	if(!isNewMessage)
    	{
	    	MenuItem delete = menu.add(Menu.NONE, 11, Menu.NONE,  getResources().getString(R.string.delete));
	    	delete.setIcon(android.R.drawable.ic_menu_delete);
	
	    	MenuItem editSubject = menu.add(Menu.NONE, 12, Menu.NONE,  getResources().getString(R.string.edit_subject));
	    	editSubject.setIcon(android.R.drawable.ic_menu_edit);
    	}
        
		return true;
    }

	@Override
	public final void onComplete(String path)
	{
		String message = "handleObjectCached " + path;

		if(!destroyed)
		{		
            // URLs are matched in order: the avatar URL, then any URL containing messagePath (a
            // thumbnail), and anything else counts as the avatar.
            if(avatarUrl != null && avatarUrl.equals(path))
            {
                this.needsRefresh = true;
                runOnUiThread(new PhotoMessageLoader(this));
            }
	    	else if(this.messagePath != null && path.contains(this.messagePath))
	    	{
	    		// If it downloaded the other thumbnail, reload all the thumbnails
	    		Bitmap tmp = FileObjectCache.getInstance().loadBitmap(path);
		    	
		    	if(tmp != null)
	    		{
	    			// Thumbnails get corners rounded with radius 6 before they are stored. The
	    			// list is refreshed even when loading failed, so rows fall back to the
	    			// placeholder.
	    			Bitmap rounded = BitmapUtils.roundCorners(tmp, 6);
	    			synchronized (thumbnails)
	    			{
	    				thumbnails.put(path , rounded);
	    			}
	    		}
	    		
	    		this.refreshMessages();
	    	}
	    	else
	    	{
	            // This path keeps the bitmap as loaded, without the rounding that loadAvatar
	            // applies on a fresh-cache hit.
	            avatar = FileObjectCache.getInstance().loadBitmap(path);                

	            // Reload avatar
	            runOnUiThread(new AvatarBitmapUpdater(this));
	    	}	    		
		}
	}

	Bitmap getThumbnail(String url)
	{
		synchronized (thumbnails)
		{
			// A URL not yet in the map gets defaultAvatar, so a row shows a placeholder until its
			// thumbnail arrives.
			return thumbnails.containsKey(url) ? (Bitmap) thumbnails.get(url) : defaultAvatar;
		}
	}

	@Override
	public final void onDownloadError(String path, Exception e)
	{
		String message = "handleObjectCacheError " + path;

		if(!destroyed)
		{
	        // Only a failed avatar download is reported; failures of other URLs are dropped
	        // without notice.
	        if(this.avatarUrl != null && this.avatarUrl.equals(path))
	        {
	        	this.needsRefresh = true;
	        	this.runOnUiThread(new ErrorToastRunnable(this));
	        }
		}
	}
	
	@Override
	public final void onProgress(String url, int percent)
	{

	}
    
	@Override
	protected final void onPhotoError()
	{
		clearPhoto();

		showToast(getString(R.string.photo_discarded), Toast.LENGTH_SHORT);
	}
	
	private void bindSenderInfo()
	{
		RelativeLayout from = (RelativeLayout) findViewById(R.id.from_layout);

		from.setOnClickListener(new MessageSenderClickListener(this));

		ImageView avatarImage = (ImageView) findViewById(R.id.avatar);

		if(this.avatar != null)
		{
			avatarImage.setImageBitmap(this.avatar);
		}

		ImageView onlineIcon = (ImageView) findViewById(R.id.online);

		// A null or zero online value shows the offline icon.
		if(user.getOnline() != null && user.getOnline().intValue() > 0)
		{
			onlineIcon.setImageResource(R.drawable.online_icon);
		}
		else
		{
			onlineIcon.setImageResource(R.drawable.offline_icon);
		}      

		ImageView tc = (ImageView) findViewById(R.id.taking_calls_icon);

		// Direct-connect status 3 shows the taking-calls icon and 2 the voicemail icon; any other
		// status, or no direct-connect number, clears the image.
		if(user.hasDirectConnectNo() && user.getDcStatus() != null)
		{

			if(user.getDcStatus().intValue() ==3)
			{
				tc.setImageResource(R.drawable.taking_calls_icon);
			}
			else if(user.getDcStatus().intValue() ==2)
			{
				tc.setImageResource(R.drawable.voicemail_icon);
			}
			else
			{
				tc.setImageBitmap(null);
			}
		}
		else
		{
			tc.setImageBitmap(null);
		}

		TextView profileName = (TextView) findViewById(R.id.profile_name);
		profileName.setText(user.getProfileName());
		ImageView premium = (ImageView) findViewById(R.id.premium);

		if(user.isPremium())
		{
			premium.setVisibility(View.VISIBLE);
		}
		else
		{
			premium.setVisibility(View.GONE);
		}		
	}

	@Override
	protected final void onLoadData()
	{
		showConfirmDialog(4, getString(R.string.report_this_user), getString(R.string.report_user_confirmation), getString(R.string.report), getString(R.string.cancel));
	}

	@Override
	protected final void goHome()
	{
		goToDashboard();
		
	}

	
	
    private void bindViews()
    {    	
		this.subjectBox = (EditText) findViewById(R.id.subject_box);
		
		// The subject field is only made visible in compose mode; replies take their subject from
		// the original message.
		if(this.isNewMessage)
		{
			LinearLayout subjectLayout = (LinearLayout) findViewById(R.id.subject_layout);
			subjectLayout.setVisibility(View.VISIBLE);
		}
		
        this.replyBox = (EditText) findViewById(R.id.reply_box);
        this.attachmentButton = (RelativeLayout) findViewById(R.id.attachment_button);
        this.attachmentButton.setOnClickListener(new MessageViewClickListener(this));
		attachmentIcon = (ImageView) findViewById(R.id.attachment_icon);
        replyButton.setOnClickListener(new MessageSendClickListener(this));
    }

	void submitMessage()
	{
		// A photo attachment is sent from a background thread
		if(this.cameraPath != null)
		{
			new MessageLoadThread(this).start();
		}
		else
		{
			sendMessage();
		}
	}

	void onAttachmentClicked()
	{
		// A photo takes precedence over a video. With neither attached, the attachment menu opens
		// instead.
		if(hasAttachment())
		{
			if(this.attachedPhoto != null)
			{
				showPreviewDialog(this.attachedPhoto);
			}
			else if(this.videoPath != null)
			{
				String items[] = {getString(R.string.play_video), getString(R.string.replace), getString(R.string.discard)};
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle(getResources().getString(R.string.video_attached));
				ab.setItems(items, new MessageOptionsClickListener(this, items));
				ab.show();
			}
		}
		else
		{
			showAttachmentMenu(this.attachmentButton);
		}
	}

	void playVideo()
	{
		Intent i = new Intent(this, VideoPlaybackView.class);
		i.putExtra("FILENAME", this.videoPath);
		startActivity(i);
	}
	
	@Override
	protected final void onPhotoLoaded()
	{
		// The current photo is cleared before the picker opens, so the new choice replaces it.
		clearPhoto();
		this.showPhotoPicker();
	}
	
	private void loadAvatar(String avatarUrl)
	{
		FileObjectCache loc = FileObjectCache.getInstance();
		
		// When isFresh returns true, the bitmap is read from the cache at once and scaled down.
		// Otherwise it is queued and arrives through onComplete.
		if(loc.isFresh(avatarUrl))
		{
			avatar = FileObjectCache.getInstance().loadBitmap(avatarUrl);
		
			if (avatar != null)
			{
				avatar = BitmapUtils.roundCorners(avatar, 6);
			}
		}
		else
		{
			loc.enqueue(avatarUrl, this, true);
		} 		
	}

	final void refreshMessages()
	{
		this.runOnUiThread(new MessageAdapterRefreshRunnable(this));
	}

	void loadThumbnails()
	{
		List photoUrls = new ArrayList();

		// Builds one URL per message that has a photo (messagePath plus the small photo name) and
		// queues them all in one enqueueAll call; nothing is queued when no message has a photo.
		for(MessageModel message : (List<MessageModel>) this.messagesModel.getMessages())
		{
			if(message.hasPhotoAttachments())
			{
				StringBuilder sb = new StringBuilder();
				sb.append(this.messagePath).append(message.getAttachmentSmallPhoto());
				photoUrls.add(sb.toString());
			}
		}

		if(photoUrls.size() > 0)
		{
			FileObjectCache.getInstance().enqueueAll(photoUrls, this, false);
		}
	}
	
	@Override
	protected final void editSubject()
	{
		Intent i = new Intent(this, EditTextView.class);
		i.putExtra("EDIT_TEXT", subject);			
		startActivityForResult(i, 37);
	}

	@Override
	protected final void confirmDelete()
	{
		showConfirmDialog(5, getString(R.string.app_name), getString(R.string.delete_message_confirmation), getString(R.string.yes), getString(R.string.cancel));
	}
	
	@Override
	protected final void onActionCancelled(int id)
	{
		
	}
	
	@Override
	protected final void onActionConfirmed(int id)
	{
		// Id 4 is the report dialog from onLoadData; id 5 is the delete dialog from
		// confirmDelete.
		if(id == 4)
		{
			MessageModel message = messagesModel.getCurrentMessage();

			if(message != null)
			{
				UserModel user = message.getUser();							

			   StringBuilder json = new StringBuilder();
			   json.append("mem_id=").append(user.getId());
			   List<String[]> postParams = new ArrayList<String[]>();
			   // The report posts mem_id as a form parameter, e.g. mem_id=42 for user id 42.
			   postParams.add(new String[] {"mem_id", this.user.getId()+""});
			   
			   try
			   {
				MaleforceRequest request = new MessageReportCallback(this,this);
				request.setUrl("utilities/report/user");
				request.setProgressMessageId(R.string.reporting_user);
				request.setErrorDialogId(R.string.error_reporting);
				request.setParams(postParams);
				
				request.execute();
				
			}
				catch (Exception e)
				{
					e.printStackTrace();
				}			   
			}
			else
			{
				this.showToast(getString(R.string.error_reporting), Toast.LENGTH_SHORT);
			}
		}
		else if(id == 5)
		{
			MessageModel currentMessage = this.messagesModel.getCurrentMessage();
			String json = "messages/delete/" + currentMessage.getId();
	        
	        // The messages model is marked dirty as soon as the delete is confirmed, before the
	        // request runs.
	        MaleforceModel.getModel().getMessagesModel().setDirty(true);
                                
	        MaleforceRequest request = new MessageFinishCallback(this, this);
            request.setUrl(json);
            request.setProgressMessageId(R.string.deleting_message);
            request.setErrorDialogId(R.string.error_deleting_message);
            request.execute();
		}		
	}
	
	@Override
	protected final void onAttachPhoto()
	{
		showPhotoPicker();
	}
	
	@Override
	protected final void onAttachVideo()
	{
		showVideoPicker();
	}

	void toggleHistory()
	{
		// There are three cases: hide the history if it is shown, show it if messages are loaded,
		// otherwise download it. For example, sender id 42 and page 1 give messages/history/42/1.
		if(this.showHistory)
		{
			this.showHistory = false;
			refreshMessages();
		}
		else if(this.messagesModel.getMessages().size() > 0)
		{
			this.showHistory = true;
			refreshMessages();
		}
		else
		{
			// History not loaded yet, download it first
			String json = "messages/history/" + this.messagesModel.getCurrentMessage().getUser().getId() + "/" + this.historyPage;
			MaleforceRequest request = new MessageRefreshCallback(this, this);
			request.setUrl(json);
			request.setHandler(new MessagesListController(false));
			request.setProgressMessageId(R.string.downloading);
			request.setErrorDialogId(R.string.error_downloading_history);
			request.execute();
		}
	}
	
    public final void takePhoto()
    {
    	Intent intent;
    		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	
    	try
    	{
	    	// If storage isn't mounted, the camera still starts but this call sets no cameraPath.
	    	if(ExternalStorageUtils.isExternalStorageMounted())
	    	{    		
	    		StringBuilder filename = new StringBuilder();
	    		// The file name is the current time in milliseconds followed by _original.jpg,
	    		// which keeps successive shots apart.
	    		String originalFilename = filename.append(System.currentTimeMillis()).append("_original.jpg").toString();    		

	    		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ExternalStorageUtils.getOrCreateExternalDir("Maleforce/camera_shots/"),originalFilename)));
	    		
	    		File originalFile = ExternalStorageUtils.getExternalFile("Maleforce/camera_shots/" + originalFilename);
	    		
	    		cameraPath = originalFile.getAbsolutePath();    		
	    	}
    	}
    	catch(Exception e)
    	{
    		// On any failure the camera is not launched.
    		e.printStackTrace();
    		return;
    	}
            
        startActivityForResult(intent, 200);
    }
    
	final void choosePhoto()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 100);
	}

	// Video from the gallery
	final void handleFirstAction()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startActivityForResult(intent, 300);
	}

	// New video from the camera
	final void handleSecondAction()
	{
		startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 400);
	}

	ListView getRowList()
	{
		return (ListView) findViewById(android.R.id.list);
	}

	// The view limits live in files named after their model, shared by every member on this phone.
	private DocumentObject loadEnforcer(String file, DocumentObject empty)
	{
		FileInputStream fis = null;
		try
		{
			// The file name is the model's TAG. Any failure, including a missing file on first
			// use, returns the given empty model.
			fis = openFileInput(file);
			return DocumentObject.read(new ObjectInputStream(fis));
		}
		catch(Exception e)
		{
			return empty;
		}
		finally
		{
			if(fis != null)
			{
				try
				{
					fis.close();
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	MessagePhotoEnforcerModel loadMessagePhotoEnforcer()
	{
		return (MessagePhotoEnforcerModel) loadEnforcer(MessagePhotoEnforcerModel.TAG, new MessagePhotoEnforcerModel());
	}

	MessageVideoEnforcerModel loadMessageVideoEnforcer()
	{
		return (MessageVideoEnforcerModel) loadEnforcer(MessageVideoEnforcerModel.TAG, new MessageVideoEnforcerModel());
	}

	void updatePhotoEnforcer(MessagePhotoEnforcerModel model)
	{
		// Writes the model back to the same TAG file that loadEnforcer reads.
		model.saveToFile(this, MessagePhotoEnforcerModel.TAG);
	}

	void saveMessageVideoEnforcer(MessageVideoEnforcerModel model)
	{
		model.saveToFile(this, MessageVideoEnforcerModel.TAG);
	}

	final void sendMessage()
	{
		String message = this.replyBox.getText().toString().trim();
		
		// A message needs text or an attachment. Each validation failure makes replyButton
		// clickable again so the user can retry.
		if(!hasAttachment() && message.length() == 0)
		{
			shakeView(this.replyBox);
			this.showToast(getString(R.string.message_empty_error), Toast.LENGTH_SHORT);	
			this.replyButton.setClickable(true);
		}
		else
		{
			if(isNewMessage)
			{
				subject = this.subjectBox.getText().toString().trim();
				
				if(subject.length() == 0)
				{
					shakeView(this.subjectBox);
					this.showToast(getString(R.string.subject_empty_error), Toast.LENGTH_SHORT);	
					this.replyButton.setClickable(true);					
					return;
				}
			}

			if(user != null)
			{
				try
				{
					// Subject and body are URL-encoded as UTF-8, e.g. the subject "Re: Hi" becomes
					// Re%3A+Hi.
					String json = "messages/send/?to_id="+user.getId()+"&subject="
							+ URLEncoder.encode(subject, "UTF-8") + "&body=" + URLEncoder.encode(message, "UTF-8");
				    
					MaleforceRequest request = new MessageTransactionCallback(this, this);
					request.setProgressMessageId(R.string.sending_message).setUrl(json);
					
					// A photo is checked first, so when both paths are set only the photo is
					// attached.
					if(this.cameraPath != null)
					{
						request.addFile(new FileInputStream(cameraPath),"photo","filename.jpg","content-type: image/jpeg");
					}
					else if(this.videoPath != null)
					{
						// The MIME type comes from the last dot-separated piece: clip.MP4 gives
						// video/mp4, clip.avi gives video/avi, and anything else, including a path
						// with no dot, keeps video/3gpp.
						String[] pieces = videoPath.split("\\.");
						
						String mimetype = "video/3gpp";
						
						if(pieces.length > 0)
						{
							String extension = pieces[pieces.length-1];

							if(extension.equalsIgnoreCase("mp4"))
							{
								mimetype = "video/mp4";
							}
							else if(extension.equalsIgnoreCase("3gp"))
							{
								mimetype = "video/3gpp";
							}
							else if(extension.equalsIgnoreCase("avi"))
							{
								mimetype = "video/avi";
							}
						}
						
						String mimePart = "content-type: " + mimetype;
						
						request.addFile(new FileInputStream(videoPath),"video",videoPath,mimePart);
					}

					request.execute();
					// A successful execute returns here, so showSendError is only reached with no
					// user or after an exception.
					return;
				}
				catch(Exception e)
				{
				}
			}

			// No recipient or the request could not be built
			showSendError(0, null);
		}
	}
	

	
	void showSendError(int errorId, String error)
	{		
		AlertDialog dialog = new AlertDialog.Builder(this).create();

		// A non-empty error text is shown as a toast and closes the screen; otherwise the generic
		// error dialog appears and errorId goes to its dismiss listener.
		if(error != null && error.length() != 0)
		{
			showToast(error, Toast.LENGTH_SHORT);
			this.finish();
		}
		else
		{
			dialog.setMessage(getResources().getString(R.string.error_sending_message));
			this.replyButton.setClickable(true);
			dialog.setButton(getResources().getText(R.string.ok), new MessageErrorDismissListener(this));
			dialog.setOnDismissListener(new MessageDismissListener(this,errorId));
			dialog.show();
		}
	}

	void recordSentVideo(long value)
	{
		// The defaults treat a logged-out session as premium, so nothing is recorded without a
		// login.
		long userId = 0L;
		boolean premium = true;

		if(SessionManager.getInstance().isLoggedIn())
		{
			userId = SessionManager.getInstance().getUserModel().getId();
			premium = SessionManager.getInstance().getUserModel().isPremium();
		}

		// Only non-premium members are limited
		if(!premium)
		{
			this.videoEnforcer.addRecord(userId, this.sessionId, value);
			// The record is saved straight away, so the limit holds across later sessions on this
			// device.
			saveMessageVideoEnforcer(this.videoEnforcer);
		}
	}
	
	final void clearVideo()
	{
		this.videoPath = null;
	    attachmentIcon.setImageResource(R.drawable.icon_attachement);
	}
	
	private void clearPhoto()
	{
	    attachedPhoto = null;
	    cameraPath = null;
	    attachmentIcon.setImageResource(R.drawable.icon_attachement);
	}

	private void showPhotoPicker()
	{
		String galleryString = getResources().getString(R.string.pick_gallery);
		String takePhotoString = getResources().getString(R.string.take_photo);
		String items[] ={galleryString, takePhotoString};
		AlertDialog.Builder ab=new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.attach_photo));
		ab.setItems(items, new MessageAlternateClickListener(this,items,galleryString,takePhotoString));
		AlertDialog ad=ab.create();
		ad.show();
	}
	
	final void showVideoPicker()
	{
		String galleryString = getResources().getString(R.string.pick_gallery);
		String takeNewVideo = getResources().getString(R.string.record_new_video);
		String items[] ={galleryString, takeNewVideo};
		AlertDialog.Builder ab=new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.send_a_video));
		ab.setItems(items, new MessageActionClickListener(this,items,galleryString,takeNewVideo));
		AlertDialog ad=ab.create();
		ad.show();
	}
	
	final boolean hasAttachment()
	{
		return this.attachedPhoto != null || this.videoPath != null;
	}
	
	private String resolvePath(Uri selectedImageUri)
	{
		String toReturn = null;
		
		try
		{
			String[] projection = { MediaColumns.DATA };
			
			// Reads the MediaStore DATA column for the uri. Any failure, such as a missing column
			// or a null cursor, yields null, which callers report as a corrupt file.
			Cursor cursor = managedQuery(selectedImageUri, projection, null,null, null);
			
			int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
			cursor.moveToFirst();
			
			toReturn = cursor.getString(column_index);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return toReturn; 
	}
}
