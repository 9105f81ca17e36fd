/*
 * Home screen of navigation tiles that can also open a screen on its own at start. onCreate builds
 * the tiles and then chooses a screen from the intent extras, a widget extra or the saved default
 * screen. Every screen starts through launchActivity, which uses the screen id as the request code
 * so onActivityResult can tell which one returned. The pendingActivity field links the two.
 * launchActivity clears it for every id but 28, and a successful return for 28 opens whatever it
 * still holds.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.SessionManager;

public class DashboardView extends BaseView {

	private LinearLayout guysButton;
	private LinearLayout activityButton;
	private LinearLayout placesButton;
	private LinearLayout messagesButton;
	private LinearLayout hotlistButton;
	private LinearLayout matchesButton;
	private LinearLayout liveChatButton;
	private Button loginButton;
	
	/**
	 * Screen id to open after a successful return for request code 28, and -1 means none. It
	 * survives only a launch of 28, because launchActivity resets it for every other id.
	 */
	int pendingActivity = -1;

	/**
	 * One listener is shared by all seven tiles, and each setupViews call attaches it again to the
	 * freshly inflated views.
	 */
	private final View.OnClickListener clickListener = new DashboardNavClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returning here leaves the activity with no layout, so nothing after this line may run.
		if (exitIfNeeded()) {
			return;
		}
		
		requestNoTitle();
		
		setupViews();
		
		if (!isAppCurrent()) {
			showAppAlert();
		}

		// check for first run
		if (AppState.getInstance().isFirstRun()) {
			AppState.getInstance().clearFirstRun();
		}

		final Bundle extras = getIntent().getExtras();
		// getInt gives 0 for a missing EXTRA_ACTIVITY key, so a missing key fails the > 0 test and
		// falls through to the widget branch, as does a logged-out user.
		if (extras != null) {
			final int activityExtra = extras.getInt("EXTRA_ACTIVITY");
			final boolean loggedIn = isLoggedIn();
			
			if (activityExtra > 0 && loggedIn) {
				launchActivity(activityExtra);
			} else {
				extras.getBoolean("HOME");
				if (extras.getBoolean("FROM_WIDGET")) {
					final int openAtStart = extras.getInt("ACTIVITY_WIDGET");
					if (openAtStart > 0) {
						launchActivity(openAtStart);
					}
				}
			}
			
		} else {
			// Without extras the saved default screen decides. With 41 nothing opens, with 10, 13
			// or 39 the screen opens only when logged in, any other positive id always opens, and
			// zero or less opens nothing.
			final int defaultActivity = SettingsViewNative.getDefaultScreen(this);
			
			if (defaultActivity > 0) {
				switch (defaultActivity) {
				case 41:
					break;

				case 10:
				case 13:
				case 39:
					if(isLoggedIn()){
						launchActivity(defaultActivity);
					}
					break;
					
				default:
					launchActivity(defaultActivity);
					break;
				}
			}
		}

		if (shouldShowRateDialog()) {
			openPromoMessage(getString(R.string.rate_maleforce),
					getString(R.string.rate_maleforce_message), false);
		}
		
		MaleforceView.trackPage("/DashboardView");

	}

	/**
	 * Inflates the layout and looks up every tile again. Callers rely on this because the field
	 * references would otherwise point at views from a discarded layout.
	 */
	private void setupViews() {
		setContentView(R.layout.dashboard);

		guysButton = (LinearLayout) findViewById(R.id.guys_btn);
		activityButton = (LinearLayout) findViewById(R.id.activity_btn);
		placesButton = (LinearLayout) findViewById(R.id.places_btn);
		messagesButton = (LinearLayout) findViewById(R.id.messages_btn);
		hotlistButton = (LinearLayout) findViewById(R.id.hotlist_btn);
		matchesButton = (LinearLayout) findViewById(R.id.matches_btn);
		liveChatButton = (LinearLayout) findViewById(R.id.livechat_btn);
		loginButton = (Button) findViewById(R.id.login_me_button);
		
		// Must run after loginButton is looked up, since it sets the text and listener on that
		// field.
		updateLoginButton();

		guysButton.setOnClickListener(clickListener);
		activityButton.setOnClickListener(clickListener);
		placesButton.setOnClickListener(clickListener);
		messagesButton.setOnClickListener(clickListener);
		hotlistButton.setOnClickListener(clickListener);
		matchesButton.setOnClickListener(clickListener);
		liveChatButton.setOnClickListener(clickListener);

	}
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Inflating the layout again drops the old badge view, so the badge state has to be
		// applied once more right after.
		setupViews();
		
		updateMessagesBadge();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it is shown, and clearing first stops items from piling
		// up. The login or logout item follows the current session.
		menu.clear();

		if(isLoggedIn()) {
			menu.add(0, 16, 0, getResources().getString(R.string.sign_out)).setIcon(R.drawable.icon_menu_logout);
		} else {
			menu.add(0, 15, 0, getResources().getString(R.string.menu_login)).setIcon(R.drawable.icon_menu_login);
		}
		
		menu.add(0, 9, 0, getResources().getString(R.string.share_lw)).setIcon(R.drawable.icon_menu_share);
		menu.add(0, 2, 0, getResources().getString(R.string.menu_about)).setIcon(
				android.R.drawable.ic_menu_info_details);

		menu.add(0, 3, 0, getString(R.string.settings)).setIcon(
				android.R.drawable.ic_menu_preferences);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unread counts can change while another screen is in front, so the badge is refreshed on
		// every return.
		updateMessagesBadge();
	}

	@Override
	protected final void onActionConfirmed(final int action) {
		// Action 9 is the only one handled, and it logs the user out.
		if (action == 9) {
		 logout();
		}
	}

	@Override
	protected final void onCamcorderSelected() {
		// Clearing the pending id first means a successful return for 28 opens nothing further.
		this.pendingActivity = -1;
		this.launchActivity(28);
	}
	
	/**
	 * The badge shows the unread count only when logged in and the model reports unread messages,
	 * and otherwise it is hidden. A null lookup result is simply skipped.
	 */
	void updateMessagesBadge() {
		final TextView badge = (TextView) findViewById(R.id.messages_badge);
		if(isLoggedIn()){
			
			if(badge != null){
				if(SessionManager.getInstance().getUserModel().hasUnreadMessages()){
					badge.setVisibility(View.VISIBLE);
					badge.setText(SessionManager.getInstance().getUserModel().getUnreadMessages()+"");
				} else {
					badge.setVisibility(View.GONE);
				}
				
			}
		} else {
			if(badge != null){
				badge.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return for request code 28 launches any pending screen after the runnable
		// is scheduled. Any other successful return opens the screen it names under DESIRED_VIEW.
		if (requestCode != 28 && resultCode == RESULT_OK && data != null) {
			launchActivity(data.getIntExtra("DESIRED_VIEW", 0));
		}
		if ((requestCode == 28) && (resultCode == RESULT_OK)) {
			this.animateLoginButton(true);
			
		    // The Handler is created on the main thread, so DashboardPostRunnable runs there 500
		    // ms later. The pending screen below does not wait for it.
		    new Handler().postDelayed(new DashboardPostRunnable(this), 500);
			if (pendingActivity != -1) {
				launchActivity(this.pendingActivity);
			}
		}
	}
	
	/**
	 * Replaces the login button's listener on each call. Logged-in users get the alternate panel
	 * listener, and others get the login panel listener.
	 */
	final void updateLoginButton() {
		if(isLoggedIn()) {
			loginButton.setText(getString(R.string.me));
			loginButton.setOnClickListener(new DashboardOpenAltPanelClickListener(this));
		} else {
			loginButton.setText(getString(R.string.menu_login));
			loginButton.setOnClickListener(new DashboardOpenPanelClickListener(this));
		}

	}
	
	/**
	 * true fades the button out and false fades it in slowly. Only true is passed in this file.
	 */
	private void animateLoginButton(boolean showPanel) {
		Animation anim;
		
		if (showPanel) {
			anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		} else {
			anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_slow);
		}
		
		this.loginButton.startAnimation(anim);
	}

	/**
	 * A null intent from createViewIntent starts nothing but still resets pendingActivity. For
	 * example, launchActivity(10) sets it to -1, while launchActivity(28) leaves it unchanged.
	 */
	void launchActivity(final int launchActivity) {
		final Intent intent = createViewIntent(this, launchActivity);
		if (intent != null) {
			startActivityForResult(intent, launchActivity);
		}
		if (launchActivity != 28) {
			this.pendingActivity = -1;
		}
	}

}
