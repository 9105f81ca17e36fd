/*
 * Shows the signed-in user's own profile as a list, loads the account config from the server and
 * turns the results of child screens, dialogs and pickers into profile updates. onCreate checks
 * the session, builds the layout and action bar, keeps any pending action and calls loadConfig.
 * loadConfig sends the "config" request, and the outcome arrives in onResult or onError. onResult
 * replaces loginModel with the freshly loaded one, queues the avatar download (finished in
 * onComplete), sets the membership tagline and then runs the pending action once. Edits change the
 * UserModel in place, send an edit_profile request and set needsRefresh.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.widget.Toast;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.common.graphics.BitmapUtils;
import com.sellalin.maleforce.controller.AccountController;
import com.sellalin.maleforce.controller.ErrorState;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.KeyedValues;
import com.sellalin.maleforce.model.KeyedValuesRegistry;
import com.sellalin.maleforce.model.LocationModel;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.TwitterSettingsModel;
import com.sellalin.maleforce.model.UserModel;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class UserProfileView extends BaseListView implements DownloadListener, ResultListener {
	
    /**
     * Copied into orderList in onCreate, so the list starts in this sequence and the array itself
     * is not changed.
     */
    private static final Integer[] defaultOrder = {1, 0, 3, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    
    static final int[] layoutIds = {
    	R.id.user_profile_av_buttons_layout,
    	R.id.add_shout_layout,
		R.id.location_layout,
		R.id.direct_connect_layout,
		R.id.info_layout,
    	R.id.account_settings_layout 
    };

	/**
	 * Action captured from desiredView in onCreate; onResult carries it out once after a config
	 * load, and it is reset to 0 after handling or on error.
	 */
	private int pendingExtra;
	/**
	 * Wraps the controller of the latest config request; onResult and onError check
	 * isAuthorisationRequired on it to decide whether to drop the login and go to the launcher.
	 */
	private ErrorState controller;
	LoginModel loginModel = null;
	private TwitterSettingsModel twitterSettings = null;
	ArrayList orderList = new ArrayList<>(UserProfileView.defaultOrder.length);
	/**
	 * Rounded avatar set by onComplete; stays null until a download finishes and loads.
	 */
	Bitmap avatar = null;
	/**
	 * Formats the birthday for updatePersonalInfo; for example 5 March 1990 becomes "1990-03-05".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set true whenever a profile edit or config reload is sent, and false again in onError.
	 */
	private boolean needsRefresh = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Returning here skips all setup, including filling orderList and loading config.
		if(exitIfNeeded()) {
			return;
		}
		
		// init the order list
		orderList.addAll(Arrays.asList(defaultOrder));
		
		// get the local login model
		this.loginModel = SessionManager.getInstance().getLoginModel();
		// The login model is read first but only used if the session is logged in; otherwise the
		// activity goes to the launcher without setting a layout.
		if(!SessionManager.getInstance().isLoggedIn()) {
			goToLauncher();
			return;
			
		}
		
		// set the layout
		requestNoTitle();
		setContentView(R.layout.user_profile);
		
		// set the list adapter
		bindAdapter(new UserProfileAdapter(this));
		
		this.hideSubHeaderText();
		this.twitterSettings = loadTwitterSettings(this);
		setTabButtons(BaseView.profileTabs, 9);
        initActionBar();
        setActionButtons(R.drawable.icon_action_home, R.drawable.icon_action_preview);
        // Reads the user model from the session's login model; a null user model here would throw
        // before loadConfig runs.
        setHeaderText(loginModel.getUserModel().getProfileName());
		
		// remember the pending action and clear it
		pendingExtra = desiredView;
		// desiredView is cleared so the same action is not replayed; the copy in pendingExtra is
		// handled in onResult once config has loaded.
		desiredView = 0;
		MaleforceView.trackPage("/ME");
		// Called last so the progress indicator and request start after the views exist.
		loadConfig();
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// All items use order 0, so they appear in the order added; the item ids are what the
		// options handler receives.
		menu.add(0, 8, 0, getResources().getString(R.string.menu_home)).setIcon(R.drawable.ic_menu_home);
        menu.add(0, 9, 0, getResources().getString(R.string.share_lw)).setIcon(R.drawable.icon_menu_share);
		menu.add(0, 2, 0, getResources().getString(R.string.menu_about)).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 3, 0, getString(R.string.settings)).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, 16, 0, getResources().getString(R.string.sign_out)).setIcon(R.drawable.icon_menu_logout);
        menu.add(0, 17, 0, getResources().getString(R.string.delete_account)).setIcon(R.drawable.icon_menu_delete_acc);

		return true;
	}
	
	@Override
	public final void onSubnavReset() {
	    finish();
	}

    
    final void loadConfig() {
    	showDownloadProgress();
    	// A new ErrorState is made on each call, so the authorisation check in onResult and
    	// onError reflects only this request.
    	controller = new ErrorState(new AccountController());
    	RequestManager.getInstance().sendRequest(this, this, "config", controller);
    }
    
    
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		String logMessage = "onActivityResult " + requestCode + ", " + resultCode;
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
		// A membership change hides the upgrade bar and reloads config so the premium tagline is
		// rebuilt.
		case 35: {
			if (resultCode == RESULT_OK) {
				String message = getString(R.string.membership_updated);
				showToast(message, Toast.LENGTH_LONG);
				setUpgradeBar(false, "");
				loadConfig();
			}
			break;
		}
		// On RESULT_OK the chooser's DESIRED_VIEW extra selects the next screen, opened with its
		// own code, so its result comes back to this same case. For example, 22 opens
		// PhotoCameraView for code 22; when that returns without the extra, getInt gives 0 and
		// nothing more opens.
		case 32:
		case 21:
		case 22:
		case 24:
		case 25:
		case 26: {
			if(resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				int viewId = extras.getInt("DESIRED_VIEW");
				switch(viewId) {
				case 21:
					openViewByNameForResult("PhotoGalleryView", 21);
					break;
				case 22:
					openViewByNameForResult("PhotoCameraView", 22);
					break;
				case 24:
					openViewByNameForResult("VideoGalleryView", 24);
					break;
				case 25:
					openViewByNameForResult("VideoCamcorderView", 25);
					break;
				}
			}
			else if (resultCode == RESULT_CANCELED && loginModel.isDirty()) {
				needsRefresh = true;
				loadConfig();
				loginModel.setDirty(false);
			}
			break;
		}
		case 33: {
			if(resultCode == RESULT_OK) {
				loadConfig();
			}
			break;
		}
		// The new shout is applied locally with the current date and shown at once; it is posted
		// to Twitter only when shout posting is enabled in the settings loaded in onCreate and
		// AppState reports not notified.
		case 44: {
			if (resultCode == RESULT_OK && data != null) {
				String newShout = data.getStringExtra("EXTRA_SHOUT");
				if(newShout != null) {
					logMessage = "new shout: " + newShout;
					loginModel.getUserModel().getShout().setText(newShout);
					loginModel.getUserModel().getShout().setDate(new Date());
					refreshView();
					if(twitterSettings.isShoutEnabled() && !AppState.getInstance().isNotified()) {
						postTwitterUpdate(1, null);
					}
				}
			}
			break;
		}
		case 20: {
			if(resultCode == RESULT_OK && data != null) {
				// -1 means the picker returned no value; otherwise the value is converted to
				// pounds before being stored.
				int pounds = data.getIntExtra("RESULT_EXTRA", -1);
				if(pounds != -1) {
					pounds = MaleforceModel.getModel().getSettingsModel().convertToPounds(pounds);
					loginModel.getUserModel().setWeight(pounds);
					updatePersonalInfo();
				}
			}
			break;
			
		}
		case 10: {
			if(resultCode == RESULT_OK && data != null) {
				// Height is stored as returned, with no unit conversion, then the whole personal
				// profile is resent.
				int height = data.getIntExtra("RESULT_EXTRA", -1);
				if(height != -1) {
					loginModel.getUserModel().setHeight(height);
					updatePersonalInfo();
				}
			}
			break;
			
		}
		// location chooser result
		case 27: {
			if(resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				try {
					// The LOCATION extra holds a serialized LocationModel; any exception here,
					// such as a missing extra, is swallowed and nothing is changed.
					ByteArrayInputStream bis = new ByteArrayInputStream(extras.getByteArray("LOCATION"));
					LocationModel locationModel = (LocationModel) DocumentObject.read(bis);
					bis.close();
					// The manual coordinates are stored on the global model as well as sent to the
					// profile.
					MaleforceModel.getModel().setManualLatitude(locationModel.getLatitude());
					MaleforceModel.getModel().setManualLongitude(locationModel.getLongitude());
					updateProfileLocation(locationModel.getLatitude(), locationModel.getLongitude());
				}
				catch(Exception e) {
				}
			}
			break;
		}
		}
	}
	
	@Override
	protected final void onLoadData() {
		goToDashboard();
	}
	
	@Override
	protected final void onRefresh() {
		// Opens the user's own profile in member view as a preview.
		openMemberProfile(this.loginModel.getUserModel(), this.loginModel);
	}
	
	@Override
	protected final void goHome() {
		goToDashboard();
	}
	
	/**
	 * The model is changed and saved locally before the request, so the local change stays even if
	 * the request fails. Coordinates go into the path as given; for example 51.5 and -0.12 give
	 * edit_profile/location/51.5/-0.12.
	 */
	private void updateProfileLocation(final String latitude, final String longitude) {
		String logMessage = "updateProfileLocation() " + latitude + " " + longitude;
		needsRefresh = true;
		loginModel.getUserModel().setLatitude(latitude);
		loginModel.getUserModel().setLongitude(longitude);
		saveLoginModel(loginModel);
		try {
			String url = "edit_profile/location/" + latitude + "/" + longitude;
			MaleforceRequest request = MaleforceRequest.create(this);
			request.setUrl(url);				
			request.setProgressMessageId(R.string.updating);
			request.setErrorDialogId(R.string.error_updating);
			request.setUiCallbackId(R.string.updated).execute();
        }
        catch(Exception e) {
        }
	}
	
	@Override
	public final void onResult(String id) {

		hideProgress();
		// An authorisation failure clears the stored login and key and sends the user back to the
		// launcher.
		if(controller != null && controller.isAuthorisationRequired()) {
    		clearLoginData();
    		RequestManager.getInstance().deleteBcKey();
    		goToLauncher();
    		return;
    	}
		// The fresh model from the config load replaces the local one; the session's token,
		// message and status are copied onto it so the saved model keeps them.
		loginModel = MaleforceModel.getModel().getLoginModel();
		loginModel.setLoginToken(SessionManager.getInstance().getLoginModel().getLoginToken());
		loginModel.setLoginMessage(SessionManager.getInstance().getLoginModel().getLoginMessage());
		loginModel.setLoginStatus(SessionManager.getInstance().getLoginModel().getLoginStatus());
		saveLoginModel(loginModel);
		
		// Without a user model the profile cannot be shown, so the login is cleared and the
		// activity closes.
		if(loginModel.getUserModel() == null) {
			clearLoginData();
			goToLauncher();
			finish();
			return;
		}

		
		// get avatar image
		if(loginModel.getUserModel().getPhotos().getSmall() != null) {
			// The avatar URL is the photos path plus the small photo name; the cache calls
			// onComplete when it is ready.
			String url = loginModel.getPhotosPath() + loginModel.getUserModel().getPhotos().getSmall();
			FileObjectCache.getInstance().enqueue(url, this, true);
		}
		refreshView();
    	if(MaleforceModel.getModel().isNewUser()) {
    		runOnUiThread(new NewUserRunnable(this));
    	}
    	
    	if(loginModel.getUserModel().isPremium()) {
    		UserModel userModel = loginModel.getUserModel();
    		StringBuilder text = new StringBuilder();
    		int daysLeft = userModel.getDaysToExpire();
    		String message = daysLeft + " days to expire";
    		// Outside 0..7 days only the VIP label is shown. 0 gives expires today, 1 gives
    		// tomorrow, and 2 to 7 give the count; for example 3 gives vip_expires, " in 3 days!".
    		if(daysLeft < 0 || daysLeft > 7) {
    			text.append(getString(R.string.vip_member_uc));
    		}
    		else {
    			switch(daysLeft) {
    			case 0:
    				text.append(getString(R.string.vip_expires))	
    						.append(" ")
    						.append(getString(R.string.today_lc))
    						.append("!");
    				break;
    			case 1:
    				text.append(getString(R.string.vip_expires))	
    						.append(" ")
    						.append(getString(R.string.tomorrow))
    						.append("!");
    				break;
    			default:
    				text.append(getString(R.string.vip_expires))	
    						.append(" ")
    						.append(getString(R.string.in))
    						.append(" ")
    						.append(daysLeft)
    						.append(" ")
    						.append(getString(R.string.days))
    						.append("!");
    				break;
    			}
    		}
        	message = text.toString();
        	final String tagline = message;
        	runOnUiThread(new LoadTagRunnable(this, tagline));
    	}
    	else {
    		// Free members get two lines, each with its own font colour: the membership type, then
    		// the upgrade prompt.
    		String member = "<font color=\"#ffffff\">" + getString(R.string.membership_type_free) + "</font>";
    		String upgrade = "<font color=\"#D3B400\">" + getString(R.string.upgrade_unlock_features) +"</font>";
    		Spanned message = Html.fromHtml(member + "<br/>" + upgrade);
        	runOnUiThread(new MessageRunnable(this, message));
    	}

    	String logMessage = "extra " + pendingExtra;
    	// 7 opens the photo chooser under code 32, handled by the media case above. 6 opens video
    	// upload under 46, which onActivityResult does not handle. 5 opens audio recording and 4
    	// opens add shout.
    	if(pendingExtra > 0) {
	    	switch(this.pendingExtra) {
	    	case 7: {
	    		this.openViewByNameForResult("PhotoChooserView", 32);
	    		break;
	    	}
	    	case 6: {
	    		this.openActivityForResult(UploadVideoView.class, 46);
	    		break;
	    	}
	    	case 5:
	    		this.openViewByName("AudioRecordView");
	    		break;
	    	case 4: {
	    		openAddShout();
	    		break;
	    	}
	    	}
	    	
	    	// reset extra
	    	pendingExtra = 0;
    	}

	}
	
	@Override
	protected final void onActionConfirmed(int confirmId) {
		
		if(confirmId == 6) {
			// Opens the store page.
			openUrl("https://market.android.com/details?id=com.example.profileapp");
		}
		else if(confirmId == 9) {
			logout();
		}
		else if(confirmId == 10) {
			Intent intent = new Intent(this, HelpView.class);
			startActivity(intent);
		}
	}
	
	@Override
	public final void openPremiumInfo() {
		Intent intent = new Intent(this, MembershipAccountView.class);
		startActivity(intent);
	}
	
	/**
	 * Static so listeners can call it with the view; the single button hands off to
	 * DirectConnectDialogListener.
	 */
	static void showDirectConnectPrompt(UserProfileView view) {
		AlertDialog dialog = new AlertDialog.Builder(view).create();
		dialog.setMessage(view.getResources().getText(R.string.get_a_direct_connect_number));
		dialog.setButton(view.getResources().getText(R.string.more_info), new DirectConnectDialogListener(view));
		dialog.show();
	}

	@Override
	public final void onError(String t, Exception e) {
		if(controller != null && controller.isAuthorisationRequired()) {
    		clearLoginData();
    		RequestManager.getInstance().deleteBcKey();
    		goToLauncher();
    		return;
    	}
		// The pending action is dropped, so a later successful reload does not run it.
		pendingExtra = 0;
		hideProgress();
		needsRefresh = false;
		notifyFailureOnUi();

	}
	
	@Override
	public final void onComplete(String url) {
		// If the cached file yields no bitmap, avatar stays null; the list is refreshed either
		// way.
		avatar = FileObjectCache.getInstance().loadBitmap(url);
		if(avatar != null) {
			avatar = BitmapUtils.roundCorners(avatar, 6);
		}
		refreshView();
	}
	
	@Override
	public final void onDownloadError(String url, Exception e) {
		
	}
	
	@Override
	public final void onProgress(String url, int percent) {
		
	}
	
	@Override
	public final void onItemClicked(int actionId) {
		// 2 opens dialog 3, the direct-connect status list; 3 applies the user's chosen location
		// only when one is set.
		switch(actionId) {
		case 2: {
			showDialog(3);
			break;
		}
		case 3: {
			LocationModel location = MaleforceModel.getModel().getUserDesiredLocation();
			if(location != null) {
				updateProfileLocation(location.getLatitude(), location.getLongitude());
			}
			break;
		}
		}
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
	   AlertDialog.Builder builder = null;
	    Dialog dialog = null;
		switch(id) {
		case 0:
            
			// Seeds the date picker with the stored birthday; Calendar.MONTH is zero-based, as
			// DatePickerDialog expects.
			DatePickerDialog.OnDateSetListener dateListener = new BirthdayDateListener(this);
            GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
            calendar.setTime(loginModel.getUserModel().getBirthday());
            dialog = new DatePickerDialog(this, dateListener, 
                    calendar.get(Calendar.YEAR),   
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case 1: {
			dialog = createHereForDialog(); 
			break;
		}
		case 2: {
			dialog = createMoodDialog();
			break;
		}
		// Cases 6 to 9 list the values registered under one key; each listener gets the same
		// array, so the clicked index maps back to its string.
		case 6: {
	        List builds = new ArrayList();
			KeyedValues values = KeyedValuesRegistry.getInstance().findByKey("build");
			builds = values.getValues();
			String[] buildValues = (String[])builds.toArray(new String[builds.size()]);
	        builder = new AlertDialog.Builder(this);
	        builder.setTitle(getResources().getString(R.string.build));
	        builder.setItems(buildValues, new BuildClickListener(this, buildValues));
	        dialog = builder.create();
	        break;
		}
        
		case 7: {
	        List ethnics = new ArrayList();
			KeyedValues values = KeyedValuesRegistry.getInstance().findByKey("ethnic");
			ethnics = values.getValues();
			String[] ethnicValues = (String[])ethnics.toArray(new String[ethnics.size()]);
	        builder = new AlertDialog.Builder(this);
	        builder.setTitle(getResources().getString(R.string.ethnicity));
	        builder.setItems(ethnicValues, new EthnicClickListener(this, ethnicValues));
	        dialog = builder.create();
	        break;
		}
		
		case 8: {
	        List bodyHairs = new ArrayList();
			KeyedValues values = KeyedValuesRegistry.getInstance().findByKey("body_hair");
			bodyHairs = values.getValues();
			String[] bodyHairValues = (String[])bodyHairs.toArray(new String[bodyHairs.size()]);
	        builder = new AlertDialog.Builder(this);
	        builder.setTitle(getResources().getString(R.string.body_hair));
	        builder.setItems(bodyHairValues, new BodyHairClickListener(this, bodyHairValues));
	        dialog = builder.create();
	        break;
		}
		
		case 9: {
	        List facialHairs = new ArrayList();
			KeyedValues values = KeyedValuesRegistry.getInstance().findByKey("facial_hair");
			// Without a facial_hair entry the dialog stays null and null is returned.
			if(values != null) {
			    facialHairs = values.getValues();
			    String[] facialHairValues = (String[])facialHairs.toArray(new String[facialHairs.size()]);
		        builder = new AlertDialog.Builder(this);
		        builder.setTitle(getResources().getString(R.string.facial_hair));
		        builder.setItems(facialHairValues, new FacialHairClickListener(this, facialHairValues));
		        dialog = builder.create();
			}
	        break;
		}

		case 3:
			// The status listener receives the position: 0 for taking calls, 1 for voicemail.
			ArrayList items = new ArrayList();
			items.add(getResources().getText(R.string.taking_calls));
			items.add(getResources().getText(R.string.voicemail));
		   
	        builder = new AlertDialog.Builder(this);
	        builder.setItems((CharSequence[]) items.toArray(new CharSequence[items.size()])
	        		, new DcStatusClickListener(this));
	        dialog = builder.create();
	        break;
			
		}
		// Ids not handled here return null.
		return dialog;
	}
	
	static void updateShareLocation(UserProfileView view, int share) {
		String logMessage = "share=" + share;
		List params = new ArrayList();
		// Sent as a POST with one name/value pair, the share flag as a decimal string.
		params.add(new String[] {"share", String.valueOf(share)});
		try {
			MaleforceRequest request = new ProfileUpdateCallback(view, view);
			request.setUrl("edit_profile/share_location");
			request.setProgressMessageId(R.string.updating);
			request.setParams(params);
			request.usePost();
			request.execute();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	static void openNumberPicker(UserProfileView view, int pickerType) {
		Intent intent = new Intent(view, NumberPickerView.class);
		intent.putExtra("PICKER_EXTRA", pickerType);
		// the picker type doubles as the request code
		view.startActivityForResult(intent, pickerType);
	}
	
	private Dialog createHereForDialog() {
		ArrayList items = new ArrayList();
		int index = 0;
		// Reads "here for" labels from index 0 until the empty-string resource marks the end, so
		// list position equals the index passed to getIntoResource.
		while(true) {
			int resId = UserModel.getIntoResource(index);
			if(resId == R.string.empty) {
				break;
			}
			items.add(getResources().getText(resId));
			index++;
		}
		
		Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.here_for));
        builder.setItems((CharSequence[]) items.toArray(new CharSequence[items.size()]), new IntoClickListener(this));
        dialog = builder.create();
        return dialog;
	}
	
	private Dialog createMoodDialog() {
		ArrayList items = new ArrayList();
		// Mood labels start at index 1, so list position 0 shows mood index 1.
		int index = 1;
		while(true) {
			int resId = UserModel.getMoodResource(index);
			if(resId == R.string.empty) {
				break;
			}
			items.add(getResources().getText(resId));
			index++;
		}
		
		Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.mood));
        builder.setItems((CharSequence[]) items.toArray(new CharSequence[items.size()]), new MoodClickListener(this));
        dialog = builder.create();
        return dialog;
	}
	
	final void updatePersonalInfo() {
		needsRefresh = true;
		UserModel user = loginModel.getUserModel();
		String location = user.getCurrentLocation();
		// Null location, weight and height are sent as empty values rather than omitted.
		if(location == null) location = "";
		String weight = "";
		String height = ""; 
		if(user.getWeight() != null) {
			weight = user.getWeight().toString();
		}
		if(user.getHeight() != null) {
			height = user.getHeight().toString();
		}
		
		try {
			
			String url;
			// Every personal field goes into one query, so any single edit resends the whole set.
			// The text fields are URL-encoded; into, mood, coordinates and dc_status are appended
			// as they are.
			url = "edit_profile/personal/?height=" + height
			+ "&weight=" + weight
			+ "&build=" + URLEncoder.encode(user.getBuild())
			+ "&ethnic=" + URLEncoder.encode(user.getEthnic())
			+ "&body_hair=" + URLEncoder.encode(user.getBodyHair())
			+ "&facial_hair=" + URLEncoder.encode(user.getFacialHair())
			+ "&into=" + user.getInto()
			+ "&mood=" + user.getMood()
			+ "&birthday=" + dateFormat.format(user.getBirthday())
			+ "&current_location=" + URLEncoder.encode(location, "UTF-8")
			+ "&latitude=" + user.getLatitude()
			+ "&longitude=" + user.getLongitude()
			+ "&dc_status=" + user.getDcStatus();
			
	        MaleforceRequest request = new ProfileUpdateTask(this, this);
	        request.setUrl(url);
	        request.setProgressMessageId(R.string.updating);
	        request.setErrorDialogId(R.string.error_updating);
	        request.setUiCallbackId(R.string.updated);
	        request.execute();

        }
        catch(Exception e) {
        }	

	}
	
	final void refreshView() {
		// Posted to the UI thread so request and download callbacks can call it.
		runOnUiThread(new UserProfileListRefreshRunnable(this));
	}
	
	static void openUpdateLocation(UserProfileView view) {
		Intent intent = new Intent(view, UpdateLocationView.class);
		intent.putExtra("update_location", "update_location");
		// Code 27 routes the result to the location case in onActivityResult.
		view.startActivityForResult(intent, 27);
	}
	
	final void openAddShout() {
		// Code 44 routes the new shout text to the shout case in onActivityResult.
		openActivityForResult(AddShoutView.class, 44);
	}
}
