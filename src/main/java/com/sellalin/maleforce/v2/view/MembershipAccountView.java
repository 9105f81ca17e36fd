/*
 * Shows the signed-in member's membership expiry date and, for a recurring membership, offers to
 * cancel it. onCreate sends an account-history request through RequestManager with this view as
 * the listener. onResult then reads the shared UserAccountModel, keeps its last transaction, and
 * posts the detail update to the UI thread; with no transactions it posts an error and closes.
 * showMembershipDetails relies on lastTransaction having been set by onResult first. Cancelling
 * opens a confirm dialog with id 3, and onActionConfirmed answers it with the cancel-recurring
 * request.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellalin.maleforce.controller.ErrorState;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.UserAccountParser;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.TransactionModel;
import com.sellalin.maleforce.model.UserAccountModel;

public class MembershipAccountView extends BaseView
{
	
	TextView membershipDetails = null;
	
	private LoginModel loginModel = null;
	private ErrorState historyRequest = null;
	Button cancelButton;
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// When exitIfNeeded returns true, the layout is never set and no request is sent.
		if(!exitIfNeeded())
		{
			requestNoTitle();
			setContentView(R.layout.membership_account);
			loginModel = SessionManager.getInstance().getLoginModel();
			membershipDetails = (TextView) findViewById(R.id.membership_details);
			cancelButton = (Button) findViewById(R.id.cancel_btn);
			upgradeButton = (Button) findViewById(R.id.upgrade_btn);
			upgradeButton.setOnClickListener(new ReloadClickListener(this));
			// The request goes out after both buttons are bound, because its result leads to
			// showMembershipDetails, which writes to membershipDetails and cancelButton.
			loadHistory();
			
			MaleforceView.trackPage("/MembershipAccountView");
		}
	}

	private void loadHistory()
	{
		showDownloadProgress();
		// A new ErrorState wrapping a UserAccountParser is made for each load and replaces the
		// previous one in historyRequest.
		historyRequest = new ErrorState(new UserAccountParser());

		RequestManager.getInstance().sendRequest(this,this,"edit_profile/account/history",historyRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 35 triggers a reload only on RESULT_OK, so a cancelled child activity
		// leaves the shown details unchanged.
		if(requestCode == 35 && resultCode == RESULT_OK)
		{
			loadHistory();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	TransactionModel lastTransaction = null;
	
	@Override
	public final void onResult(String requestPath)
	{		
		hideProgress();

		UserAccountModel uam = UserAccountModel.getInstance();
		// Without a transaction there is nothing for showMembershipDetails to read, so the view
		// reports the error and finishes instead.
		if(uam.hasTransactions())
		{
			lastTransaction = uam.getLastTransaction();
			
			// runOnUiThread keeps the view updates on the UI thread, whichever thread delivers
			// onResult.
			runOnUiThread(new MembershipRefreshRunnable(this));
		}
		else
		{
			runOnUiThread(new MembershipErrorRunnable(this));
			this.finish();
		}		
	}
	
	private Button upgradeButton;
	
	void showMembershipDetails()
	{
		// Both branches produce the same text: the expires string, a space, then the formatted
		// account expire date. recurring only decides whether the cancel button is shown.
		boolean recurring = lastTransaction.isRecurring();
		StringBuilder details = new StringBuilder();

		if(recurring)
		{
			details.append(getString(R.string.expires)).append(" ")
					.append(formatDate(UserAccountModel.getInstance().getAccountExpireDate()));
		}
		else
		{
			details.append(getString(R.string.expires)).append(" ")
					.append(formatDate(UserAccountModel.getInstance().getAccountExpireDate()));
		}

		membershipDetails.setText(details.toString());

		// Only recurring memberships can be cancelled
		if(recurring)
		{
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new MembershipRefreshClickListener(this));
		}
		else
		{
			cancelButton.setVisibility(View.GONE);
		}
	}

	void confirmCancelMembership()
	{
		showConfirmDialog(3, getString(R.string.app_name), getString(R.string.vip_cancelation), getString(R.string.yes), getString(R.string.no));
	}

	@Override
	protected final void onActionConfirmed(int id)
	{
		// Id 3 is the dialog opened by confirmCancelMembership; any other id does nothing here.
		if(id ==  3)
		{
			MaleforceRequest r = new MembershipTransactionCallback(this,this);
			r.setUrl("membership/cancel_recurring").setProgressMessageId(R.string.updating).execute();
		}
		
	}

	@Override
	protected final void onActionCancelled(int id)
	{
		
		
	}

	@Override
	public final void onError(String requestPath, final Exception e)
	{
		// The progress shown by loadHistory is hidden before the failure is reported.
		hideProgress();
		
		notifyFailureOnUi();

	}
}
