/*
 * Shows the voicemail list under the message tabs. onCreate requests "voice_messages/list/10"
 * through MessagesController. onResult either refreshes the adapter or posts
 * VoicemailPromoRunnable, depending on the first message. A click opens the sender's profile or
 * shows a guest toast. markReloadNeeded sets a flag that the next onResume uses to refresh the
 * adapter.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.widget.Toast;

import com.sellalin.maleforce.controller.MessagesController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.MessagesModel;
import com.sellalin.maleforce.model.SessionManager;

import java.util.List;

public class ChatVoicemailView extends BaseListView implements ResultListener {
	private MessagesModel messagesModel = null;
	List messages = null;
	/**
	 * Set by markReloadNeeded and cleared in onResume before the adapter refresh.
	 */
	boolean reloadNeeded = false;

	private LoginModel loginModel = null;

	static void markReloadNeeded(ChatVoicemailView view) {
		view.reloadNeeded = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (exitIfNeeded()) {
			return;
		}

		messagesModel = MaleforceModel.getModel().getMessagesModel();

		requestNoTitle();

		loginModel = SessionManager.getInstance().getLoginModel();

		setContentView(R.layout.chat_voicemail);
		bindAdapter(new ChatVoicemailAdapter(this));
		hideSubHeaderText();

		setTabButtons(BaseView.messageTabs, 12);

		showDownloadProgress();
		RequestManager.getInstance().sendRequest(this, this, "voice_messages/list/10", new MessagesController());

		setActionButtons(-1, -1);

		loadAd();
		MaleforceView.trackPage("/ChatVoicemailView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadNeeded) {
			reloadNeeded = false;
			loadVoicemails();
		}
	}

	@Override
	protected final void goHome() {
		finish();
	}

	@Override
	public final void onResult(String responseData) {
		hideProgress();
		messages = messagesModel.getMessages();
		// Only the first message's guest value is checked: a non-null value shows the list, while
		// an empty list or a null value shows the promo.
		if ((messages != null) && (messages.size() > 0) && (((MessageModel) messages.get(0)).getGuest() != null)) {
			loadVoicemails();
		} else {
			runOnUiThread(new VoicemailPromoRunnable(this));
		}
	}

	/**
	 * Posts an adapter refresh only; no new request is sent.
	 */
	private void loadVoicemails() {
		runOnUiThread(new AdapterRefreshRunnable(this));
	}

	@Override
	public final void onError(String msg, Exception ex) {
		hideProgress();
		notifyFailureOnUi();
	}

	@Override
	public final void onItemClicked(int position) {
		// A non-zero guest value opens the sender's profile; zero shows the guest toast.
		if (((MessageModel) messages.get(position)).getGuest().intValue() != 0) {
			openMemberProfile(((MessageModel) messages.get(position)).getUser(), messagesModel);
		} else {
			Toast.makeText(this, R.string.guest_users_msg, Toast.LENGTH_LONG).show();
		}
	}
}
