/*
 * Launcher activity that sets up shared services and then moves the user between screens by
 * starting activities for a result. onCreate first sets the static context and initialises the
 * image cache, the alert helper, the request manager and the model. It then copies stored settings
 * into default shared preferences once, records analytics values, restores any saved login and
 * opens the splash screen with request code 0. onActivityResult uses the request code and result
 * to finish, show the network picker, open the dashboard or open the screen named by the
 * DESIRED_VIEW extra. Other screens share the static tracker and context through trackPage,
 * trackEvent and getAppContext.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.controller.LoginBackup;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.model.NetworkModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.SettingsModel;
import com.sellalin.maleforce.utils.AlertUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class MaleforceView extends Activity {
	/**
	 * These are public, static and mutable, and onCreate sets all five back to these same values
	 * each time it runs.
	 */
	public static int loginState = 2;
	public static int previewState = 3;
	public static int tabState = 6;
	public static int maxState = 11;
	public static int defaultState = 0;
	/**
	 * The hotlist tab last chosen: 0 my hotlist, 1 who hotlisted me.
	 */
	public static int selectedTab = 0;
	
	/**
	 * Set in onCreate; trackPage, trackEvent and onDestroy check it for null, so calls made before
	 * any onCreate do nothing.
	 */
	private static com.google.android.apps.analytics.o analyticsTracker; 

	/**
	 * Holds this activity once onCreate runs; other code reads it through getAppContext.
	 */
	private static Context appContext = null;
	public static boolean activityReady = false;
	private FileObjectCache imageLoader = null;
	private MaleforceModel model = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setAppContext(this);
        activityReady = true;
        setContentView(R.layout.main);
		
        /**
         * Initialise analytics
         */
        analyticsTracker = com.google.android.apps.analytics.o.a();
        analyticsTracker.a("UA-XXXXXXXX-X", this);
        
		// The cache is a singleton that is initialised with this activity and cleared again in
		// onDestroy.
		imageLoader = FileObjectCache.getInstance();
		imageLoader.init(this);
		
		AlertUtils.init();

		MaleforceView.loginState = 2;
		MaleforceView.previewState = 3;
		MaleforceView.tabState = 6;
		MaleforceView.maxState = 11;
		MaleforceView.defaultState = 0;
		
		RequestManager.getInstance();
		
		model = MaleforceModel.getModel();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to true, so the one-time copy below can run on a fresh install.
		boolean savePrevKey = prefs.getBoolean("SAVE_PREV_KEY", true);

		// Loads the settings model from storage; this must happen before isInitialised is checked
		// and before its values are copied below.
		MaleforceModel.getModel().getSettingsModel().internalize(this);

		final SettingsModel settingsModel = MaleforceModel.getModel().getSettingsModel();
		settingsModel.isInitialised();
		// Runs only while the flag is still true and the settings model is initialised, and
		// commits the flag as false first, so the copy happens on one start only.
		if(savePrevKey && settingsModel.isInitialised()) {
			SharedPreferences.Editor editor = prefs.edit();
	        editor.putBoolean("SAVE_PREV_KEY", false);
	        editor.commit();
	        
	        SettingsViewNative.saveNetworkOperator(this, settingsModel.getNetworkName());
	        
	        SettingsViewNative.saveGpsEnabled(this, settingsModel.getAllowLocationServices());
	        
	        Boolean messageKey = settingsModel.getEnableNotifications();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("MESSAGES_KEY", messageKey);
			edit.commit();

	        // AUTO_UPDATE_KEY is filled from the location services setting.
	        Boolean autoUpdate = settingsModel.getAllowLocationServices();
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			edit = pref.edit();
			edit.putBoolean("AUTO_UPDATE_KEY", autoUpdate);
			edit.commit();
			
	        // A value of 0 stores the imperial label string; any other value stores the metric
	        // one.
	        if(settingsModel.getImperialOrMetric() == 0)
	        	SettingsViewNative.saveUnitKey(this, this.getString(R.string.imperial));
	        else 
		        SettingsViewNative.saveUnitKey(this, this.getString(R.string.metric));
	        
	        SettingsViewNative.saveLoginEnabled(this, settingsModel.getSaveUsername());
	        SettingsViewNative.saveCredentials(this, settingsModel.getUsername(), settingsModel.getPassword());
		}
		
		// Runs on every start, after the optional one-time copy, so it reads whatever that copy
		// just saved.
		SettingsViewNative.loadSettings(this);

		model.getSettingsModel().getAllowLocationServices().booleanValue();
		
		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true and is committed as false, so device model, API version and
		// installation source are sent only on the first start.
		boolean firstTime = prefs2.getBoolean("PREFS_FIRST_TIME_KEY", true);
		com.google.android.apps.analytics.o tracker = com.google.android.apps.analytics.o.a();
		tracker.a("UA-XXXXXXXX-X", this);
		if(firstTime) {
			SharedPreferences.Editor editor2 = prefs2.edit();
	        editor2.putBoolean("PREFS_FIRST_TIME_KEY", false);
	        editor2.commit();
	        tracker.a(1, "Device_Model", Build.MODEL);
			tracker.a(2, "API_Version", Build.VERSION.SDK);
			tracker.a(4, "Installation_Source", this.getString(R.string.installation_source));
		}

		// The app version is sent on every start, unlike the first-run values above.
		tracker.a(3, "App_Version", this.getString(R.string.version));
		
		tracker.b();
		
		// Restores any saved session before the splash screen opens.
		loadLoginData(this);
		
        // Request code 0 sends the splash result to the first case of onActivityResult.
        showView("SplashView", 0);
	}
	
	/**
	 * Rebuilds the session from the private file login_data by parsing it as a LoginModel and
	 * handing it to the session manager; for a logged-in login the token becomes the API key and
	 * the backup is written again. A missing file, a read or parse failure, or a logged-out login
	 * all delete the backup instead, and the stream is closed whenever it was opened.
	 */
	public static void loadLoginData(Context context) {
		SessionManager.clearInstance();
		FileInputStream fin = null;
		try {
			fin = context.openFileInput("login_data");
			MaleforceModel model = MaleforceModel.getModel();
			model.getLoginModel();
			// If the file holds another document type, the cast throws ClassCastException, which
			// the general catch below handles by deleting the backup.
			LoginModel loginModel = (LoginModel) DocumentObject.read(fin);
			SessionManager manager = SessionManager.getInstance();
			manager.setLoginModel(loginModel);
			if (manager.isLoggedIn()) {			
				AppState.getInstance().setApiKey(
						manager.getLoginModel().getLoginToken());
				
				String msg = manager.getLoginModel().getNickName() + " "
						+ manager.getLoginModel().getLoginToken() + " "
						+ manager.getUserModel().getLatitude() + " "
						+ manager.getUserModel().getLongitude();
				
				LoginBackup.backup(manager.getLoginModel(), "login_data");
			}
			else {
				LoginBackup.deleteBackup("login_data");
			}
		} catch (FileNotFoundException e) {
			LoginBackup.deleteBackup("login_data");
			e.printStackTrace();
		} catch (Exception e) {
			LoginBackup.deleteBackup("login_data");
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static Context getAppContext() {
		return appContext;
	}
	
	public static void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * The tracker call is skipped when onCreate never set it.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        
        imageLoader.clear();
        
        if(analyticsTracker != null) 
        	analyticsTracker.d(); 
        
        AppState.clearInstance();
	}
	
	private void showDashboard() {
		showView("DashboardView", 41);
	}

	/**
	 * Each screen is started with its own code as the request code, so its result comes back here
	 * under that code. Code 0 is the splash screen: on cancel a network is chosen and the
	 * dashboard opens, and on OK the app finishes. Any other cancelled screen finishes this
	 * activity, except code 14, which returns to the dashboard.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		String msg = "request code " + requestCode;

		switch(requestCode) {
		// returned from the splash screen
		case 0:
			if(resultCode == RESULT_CANCELED) {
				NASModel nasModel = MaleforceModel.getModel().getNASModel();
				SettingsModel settingsModel = MaleforceModel.getModel().getSettingsModel();
				msg = settingsModel.getNetworkName() + " NETOWRK NAME ";
				
				
				// No network chosen yet: if the list should be shown and the saved name is null or
				// empty, ask the user; otherwise look the saved name up in the user's country.
				if(nasModel.getUserSelectedNetworkModel() == null) {	
					msg = "" + settingsModel.getHasSelectedNetwork();
					if (nasModel.getShowNetworkList() && (settingsModel.getNetworkName() == null ||
						settingsModel.getNetworkName().length() == 0))
					{
						showNetworkPicker();
					}
					else if(nasModel.hasSetUserCountryModel()) {
						NetworkModel networkModel = nasModel.getUserCountryModel().getNetworkByName(settingsModel.getNetworkName());
						if(networkModel != null) {
							nasModel.setUserSelectedNetworkModel(networkModel);
							msg = "Network Model Found and Loaded From Settings: " + networkModel.getNetworkName();
							showDashboard();
						}
						else {
							// The saved name matched no network, so ask the user if the country
							// allows selection, or else take the country's first network.
							if(nasModel.getUserCountryModel().isNetworkSelection()) {
								showNetworkPicker();
							}
							else {
								// Requires the country to list at least one network.
								networkModel = (NetworkModel) nasModel.getUserCountryModel().getNetworks().get(0);
								nasModel.setUserSelectedNetworkModel(networkModel);
								msg = "Network does not exist, loading first network: " + networkModel.getNetworkName();
								showDashboard();
							}
						}
					} else {
						showDashboard();
					}
				} else {
					// An existing choice is written to the settings model, to the network operator
					// preference and to stored settings before the dashboard opens.
					settingsModel.setNetworkName(nasModel.getUserSelectedNetworkModel().getNetworkName());
					SettingsViewNative.saveNetworkOperator(this, nasModel.getUserSelectedNetworkModel().getNetworkName());
					MaleforceModel.getModel().getSettingsModel().externalize(this);
					showDashboard();
				}
			}
			else if(resultCode == RESULT_OK) {
				finish();
			}
			break;
		default:
			if (resultCode == RESULT_CANCELED) {
				// Code 14 is the UserProfileView screen, whose cancel leads back to the dashboard.
				if (requestCode != 14) {
					finish();
				} else {
					showView("DashboardView", 41);
				}
			} 
			else if (resultCode == RESULT_OK) {
				// On RESULT_OK the returned intent must carry extras; if DESIRED_VIEW is missing,
				// getInt gives 0, which matches no case, so no screen opens.
				Bundle extras = data.getExtras();
				int responseCode = extras.getInt("DESIRED_VIEW");

				switch (responseCode) {
				case 1:
					showView("UserMapView", 1);
					break;
				case 2:
					showView("UserGalleryView", 2);
					break;
				case 3:
					showView("UserShoutsView", 3);
					break;
				case 4:
					showView("UserVideoView", 4);
					break;
				case 5:
					showView("UserVoiceView", 5);
					break;
				case 6:
					// Only the places map receives the returned extras; the other screens get this
					// activity's own intent extras through the two-argument showView.
					showView("PlacesMapView", 6, extras);
					break;
				case 7:
					showView("PlacesHotspotView", 7);
					break;
				case 8:
					showView("PlacesAddPlaceView", 8);
					break;
				case 10:
					showView("LivePhoneChatView", 10);
					break;
				case 11:
					showView("ChatView", 11);	
					break;
				case 12:
					showView("ChatVoicemailView", 12);
					break;
				case 13:
					showView("HotlistView", 13);
					break;
				case 19:
					showView("SettingsView", 19);
					break;
				case 16:
					showView("InfoView", 16);
					break;
				case 14:
					showView("UserProfileView", 14);
					break;
				case 15:
					showView("CallsView", 15);
					break;
				case 21:
					showView("PhotoGalleryView", 21);
					break;
				case 22:
					showView("PhotoCameraView", 22);
					break;
				case 24:
					showView("VideoGalleryView", 24);
					break;
				case 25:
					showView("VideoCamcorderView", 25);
					break;
				case 35:
					showView("UpgradeMembershipView", 35);
					break;
				case 39:
					showView("MatchesView", 39);
				}
			}
		}
	}

	/**
	 * Passes on the extras of the intent that started this activity, which may be null.
	 */
	public final void showView(String viewName, int responseCode) {
		showView(viewName, responseCode, getIntent().getExtras());
	}
	
	/**
	 * Does nothing until onCreate has set the tracker.
	 */
	public static void trackPage(String page) {
		if(analyticsTracker != null) {
			analyticsTracker.a(page);
			analyticsTracker.b();
			String msg = page + " tracked";
		}
	}
	
	public static void trackEvent(String category, String action, 
			String label) {
		if(analyticsTracker != null) {
			analyticsTracker.a(category, action, label);
			analyticsTracker.b();
		}
	}
	
	/**
	 * Shows a picker for the networks of the user's country.
	 */
	private void showNetworkPicker() {
		// Requires the user's country model to be set; the picker itself is posted to the UI
		// thread.
		List<NetworkModel> networks = MaleforceModel.getModel().
			getNASModel().getUserCountryModel().getNetworks();
		
		runOnUiThread(new NetworkSelectRunnable(this, networks));
	}
	
	/**
	 * Builds an explicit intent whose class name is the package name, a dot and viewName, so
	 * DashboardView becomes the package name followed by .DashboardView. The screen is started for
	 * a result under the given code.
	 */
	private void showView(String viewName, int responseCode, Bundle bundle) {
		Intent intent = new Intent();
		
		if(bundle != null)
			intent.putExtras(bundle);
		
		intent.setClassName(getPackageName(), 
				(new StringBuilder(String.valueOf(getPackageName()))).
					append(".").append(viewName).toString());
        startActivityForResult(intent, responseCode);
   }

}
