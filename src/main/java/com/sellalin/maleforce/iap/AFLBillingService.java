package com.sellalin.maleforce.iap;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sellalin.common.base64.Base64;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.controller.TransactionsController;
import com.sellalin.maleforce.callback.Callback;
import com.sellalin.maleforce.v2.view.MaleforceView;
import com.market.billing.aidl.MarketBillingService;
import com.market.billing.aidl.MarketBillingServiceStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;


/**
 * Service that runs queued billing requests against the Android Market
 * billing service and sends purchase state changes to the server
 * for verification.
 */
public class AFLBillingService extends Service implements ServiceConnection {

	/**
	 * Static fields are shared by every instance of the service and live as long as the process.
	 */
	static MarketBillingService marketService;
	/**
	 * Requests run in queue order once the Market service connects.
	 */
	static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	static HashMap<Long, BillingRequest> requestsById = new HashMap<Long, BillingRequest>();
	
	static Callback billingListener = null;
	

	public static void setBillingListener(final Callback listener) {
		AFLBillingService.billingListener = listener;
	}

	/**
	 * Binds to the Android Market Billing Service
	 *
	 * @return boolean value
	 */
	final boolean bindMarketService() {
		try {
			// Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the Market service if needed. The
			// market's package makes the intent explicit, as services may only be bound since Android 5.
			final boolean jobDone = this.bindService(
					new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), this, 1);
			
			return jobDone;

		} catch (final SecurityException e) {
			// A SecurityException reports failure instead of propagating.
			return false;
		}
	}

	public final void attachContext(final Context context) {
		this.attachBaseContext(context);
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		AFLBillingService.marketService = MarketBillingServiceStub.asInterface(service);
		int maxStartID = -1;

		while (true) {
			// Get the next request.
			BillingRequest request = AFLBillingService.pendingRequests.peek();

			if (request == null) {
				break;
			}

			// Remove successful request only.
			if (request.execute()) {
				AFLBillingService.pendingRequests.remove();

				// Tracks the highest getCode() of the requests that ran.
				if (maxStartID < request.getCode()) {
					maxStartID = request.getCode();
				}

			} else {
				// No billing service so re-binds and stops loop.
				this.bindMarketService();
				return;
			}

		}

		if (maxStartID >= 0) {
			final String TAG = "Stopping the Service, Start ID: " + maxStartID;
			// Android's stopSelf(int) only stops the service if this is its most recent start id.
			this.stopSelf(maxStartID);
		}

	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		AFLBillingService.marketService = null;
	}

	/**
	 * Binder is just a place holder and not used
	 */
	@Override
	public IBinder onBind(final Intent arg0) {
		return null;
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		/**
		 * Handles the command only once the MaleforceView is ready;
		 * otherwise the service stops itself.
		 */
		if (MaleforceView.activityReady) {

			final String action = intent.getAction();
			String TAG = "handleServiceCommand() intentAction: " + action;

			if (".CONFIRM_NOTIFICATION".equals(action)) {
				final String[] notifyIds = intent.getStringArrayExtra(
						"notification_id");
				this.confirmNotifications(startId, notifyIds);

			} else if (".GET_PURCHASE_INFORMATION".equals(action)) {
				final String notifyId = intent.getStringExtra(
						"notification_id");
				final String[] notifyIds = { notifyId };
				final PurchaseInfoRequest request = new PurchaseInfoRequest(
						this, startId, notifyIds);
				request.queue();
				/**
			 	 * intent that processes inapp purchase state
			 	 **/
			} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
				final String signedData = intent.getStringExtra("inapp_signed_data");
				final String signature = intent.getStringExtra("inapp_signature");
				
				TAG = "SignedData:\n" + signedData;
				String TAGSIGNATURE = "Signature:\n" + signature;
				TAG = "Signed Data: " + signedData;
				
				// Both extras are dereferenced here, so the intent must carry them; they are
				// Base64-encoded from their default-charset bytes.
				String receiptStrBase64 = new String(Base64.encode(signedData.getBytes()));
				String signatureStrBase64 = new String(Base64.encode(signature.getBytes()));
				
				String dataToSend = "receipt=" + receiptStrBase64;
				String TAG2 = "url payment_membership/verify? - post " + dataToSend + "&signature=" + signatureStrBase64;
				
				//Instantiate a list to send the data
				List<String[]> params = new ArrayList<String[]>();   
				// The encoded receipt and signature are posted as the receipt and signature
				// parameters.
				params.add(new String[] { "receipt", receiptStrBase64 });
				params.add(new String[] { "signature" , signatureStrBase64 });
				
				final MaleforceRequest purchaseVerificationRequest = new PurchaseVerificationRequest(this, this.getBaseContext(),startId);
	    		// setUrl prepends the base URL to this path.
	    		purchaseVerificationRequest.setUrl("payment_membership/verify?");
	    		purchaseVerificationRequest.setParams(params);
	    		purchaseVerificationRequest.setListener(new TransactionsController());
	            purchaseVerificationRequest.usePost();
	            purchaseVerificationRequest.execute();
	            
			} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
				// Response code for an earlier request
				final long requestId = intent.getLongExtra("request_id", -1L);
				final int responseCodeIndex = intent.getIntExtra("response_code",
						AFLIAPConsts.ResponseCode.RESULT_ERROR.ordinal());
				// An out-of-range index maps to RESULT_ERROR.
				AFLIAPConsts.ResponseCode responseCode = AFLIAPConsts.ResponseCode
						.valueOf(responseCodeIndex);
				BillingRequest request = requestsById.get(requestId);
				if (request != null) {
					TAG = request.getClass().getSimpleName()
							+ ": " + responseCode;
					request.onResponseCode(responseCode);
				}
				// The id is removed whether or not a request was found, so each response code is
				// delivered once.
				requestsById.remove(requestId);
			}
		} else {
			this.stopSelf();
		}
	}

	/**
	 * Queues a {@link CheckSupportRequest}.
	 */
	public final boolean restorePurchases() {
		return new CheckSupportRequest(this).queue();
	}


	/**
	 * Queues a {@link PurchaseRequest} for the given notification id.
	 */
	public final boolean queryPurchase(final String notificationId) {
		return new PurchaseRequest(this, notificationId).queue();
	}


	/**
	 * Confirms the receipt of purchases with the given notification ids.
	 *
	 * @param notifyIds identifies transaction.
	 * @return true when the request was queued, otherwise false
	 */
	protected final boolean confirmNotifications(final int startId,
			final String[] notifyIds) {
		return new ConfirmNotificationRequest(this, startId, notifyIds).queue();
	}

	/**
	 * Unbinds from the service.
	 *
	 * An IllegalArgumentException thrown when the service is not bound is ignored.
	 */
	public final void unbindMarketService() {
		try {
			// An IllegalArgumentException from unbinding is ignored.
			this.unbindService(this);
		} catch (final IllegalArgumentException e) {
			// This might happen if the service was disconnected
		}
	}
}
