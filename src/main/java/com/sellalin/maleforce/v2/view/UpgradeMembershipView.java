/*
 * Lists membership product groups fetched from the server and walks the member through a purchase,
 * either as a web payment in PaymentView or as an in-app purchase through AFLBillingService.
 * onCreate sends the products request. onResult tells replies apart by their request path: the
 * first reply shows the groups, and the reply to initializePayment opens the payment page.
 * onItemClicked chooses the route from what the tapped group offers, and asks through
 * ChoosePaymentMethodView when both routes exist. The billing listener is set only between onStart
 * and onStop, and a finished purchase ends the activity with RESULT_OK.
 */
package com.sellalin.maleforce.v2.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sellalin.maleforce.controller.ErrorState;
import com.sellalin.maleforce.controller.ProductResponseHandler;
import com.sellalin.maleforce.controller.ProductsHandler;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.iap.AFLBillingService;
import com.sellalin.maleforce.iap.BillingBridge;
import com.sellalin.maleforce.callback.Callback;
import com.sellalin.maleforce.model.ProductIapModel;
import com.sellalin.maleforce.model.ProductModel;
import com.sellalin.maleforce.model.ProductResponseModel;
import com.sellalin.maleforce.model.ProductsGroupModel;
import com.sellalin.maleforce.model.ProductsModel;
import com.sellalin.maleforce.model.SessionManager;

import java.text.DecimalFormat;
import java.util.List;

public class UpgradeMembershipView extends BaseListView implements Callback
{
	UpgradeMembershipAdapter adapter = null;
	ProgressDialog progressDialog = null;
	ProductsModel productsModel = null;
	List<ProductsGroupModel> groups = null;
	
	/**
	 * Replaced on every request, so it always wraps the handler of the most recent one.
	 */
	private ErrorState request = null;
	
	private ProductsGroupModel selectedGroup = null;
	
	/**
	 * Set in initializePayment with spaces turned into underscores, then upper-cased as the label
	 * of each purchase tracking event; while it is null, no event is sent.
	 */
	String description = null;
	
	private AFLBillingService billingService = null;
	private MembershipIapObserver billingObserver = null;
	
	private Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestNoTitle();

		setContentView(R.layout.upgrade_membership);
		
		handler = new Handler();
		// The Handler is created inside onCreate, so it is bound to the main thread's looper,
		// which the observer receives along with this view as its callback.
		billingObserver = new MembershipIapObserver(this, this, handler);
		
		billingService = new AFLBillingService();
		billingService.attachContext(this);
		
		showDownloadProgress();
		
		request = new ErrorState(new ProductsHandler());
		
		// The reply arrives in onResult or onError, and onResult recognises it by this exact path
		// string.
		RequestManager.getInstance().sendRequest(this, this, "payment_membership/products?combined=1",request);
		
		MaleforceView.trackPage("/UpgradeMembershipView");
		
		return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		
		//for IAP
		BillingBridge.setListener(billingObserver);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		BillingBridge.clearListener();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if(billingService != null)
			billingService.unbindMarketService();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 42 returns from ChoosePaymentMethodView, where 2000 starts initializePayment and
		// 1000 starts purchaseIap; any other result code does nothing. Request 36 returns from
		// PaymentView.
		switch (requestCode)
		{
			case 42:
			{
				switch(resultCode)
				{
					case 2000:
					{
						initializePayment();
						
						break;
					}
					case 1000:
					{
						purchaseIap();

						break;
					}
				}

				break;
			}
			case 36:
			{
				if (resultCode == RESULT_OK)
				{
					Bundle extras = data.getExtras();
					
					int result = extras.getInt("PURCHASE_RESULT");

					// Only a positive PURCHASE_RESULT counts as paid. Zero, a negative value or a
					// result other than RESULT_OK are tracked as cancelled, and the view stays
					// open.
					if(result > 0)
					{
						if(description != null)
							MaleforceView.trackEvent("Purchase", description.toUpperCase(), "TRANSACTION_SUCCESSFUL");
						
						setResult(RESULT_OK);

						finish();
					}
					else
					{
						if(description != null)
							MaleforceView.trackEvent("Purchase", description.toUpperCase(), "TRANSACTION_CANCELLED");
					}
				}
				else
				{
					if(description != null)
						MaleforceView.trackEvent("Purchase", description.toUpperCase(), "TRANSACTION_CANCELLED");
				}
			}
		}
	}

	@Override
	public final void onItemClicked(int position)
	{
		selectedGroup  = ((ProductsGroupModel)groups.get(position));

		boolean iap = selectedGroup.hasIapProducts();
		boolean paypal = selectedGroup.hasProducts();
		
		// With only in-app products, purchaseIap runs only when restorePurchases returns true.
		// Otherwise the chain falls through to the toast because paypal is false, as it also does
		// for a group with neither route.
		if(iap && paypal)
			openActivityForResult(ChoosePaymentMethodView.class, 42);
		else if(iap && billingService.restorePurchases())
			purchaseIap();
		else if(paypal)
			initializePayment();
		else
			showToast(getString(R.string.error), Toast.LENGTH_LONG);
	}

	private void initializePayment()
	{
		// Only the first web product of the selected group is initialised.
		ProductModel model = (ProductModel)selectedGroup.getProducts().get(0);

		description = model.getDescription();
		
		// For example, "Gold Monthly" becomes "Gold_Monthly" and is tracked as "GOLD_MONTHLY". A
		// description without a space is kept as is, including its surrounding whitespace.
		if(description != null && description.contains(" "))
		{
			try
			{
				description = description.trim();
				description = description.replaceAll(" ", "_");
			}
			catch(Exception e)
			{}
		}
		
		long productId = model.getProductId();

		showDownloadProgress();
		
		request = new ErrorState(new ProductResponseHandler());
		
		RequestManager.getInstance().sendRequest(this, this, "payment_membership/initialize?id=" + productId, request);
	}

	private void purchaseIap()
	{
		ProductIapModel productIap = (ProductIapModel)selectedGroup.getIapProducts().get(0);
		
		// Registers this view, as a Callback, with the billing service before the purchase query
		// starts.
		AFLBillingService.setBillingListener(this);

		// The numeric product id is passed as its decimal string, and a false return is reported
		// to the member as billing being unsupported.
		if(!billingService.queryPurchase(productIap.getProductId() + ""))
		{
			showToast("Billing Not Supported", Toast.LENGTH_LONG);
		}
	}

	// Only a logged-in, verified member gets the product list.
	final void showProducts()
	{
		if(SessionManager.getInstance().isLoggedIn()
			&& SessionManager.getInstance().getLoginModel().getUserModel().isVerified())
		{
			groups = productsModel.getGroupProducts();
			adapter = new UpgradeMembershipAdapter(this);
			bindAdapter(adapter);
			animateListIn();
		}
		else
			showErrorHolder();
	}
	
	@Override
	public final void onResult(String result)
	{
		hideProgress();
		
		// Replies are matched by containing the request path, so any change to a path in
		// sendRequest must also be made here.
		if(result.contains("payment_membership/products?combined=1"))
		{
			productsModel = ProductsModel.getInstance();
			
			if(productsModel.hasProducts())
			{
				productsModel.sortProducts();
				runOnUiThread(new UpgradeResumeRunnable(this));
			}
			else
			{
				runOnUiThread(new UpgradeCheckAltRunnable(this));
			}
		}
		else if(result.contains("payment_membership/initialize?id="))
		{
			ProductResponseModel model = ProductResponseModel.getInstance();
			
			// On success, the reply's message is used as the payment page URL for PaymentView. An
			// unsuccessful reply only hides the progress.
			if(model.isSuccessful())
			{
				if(description != null)
					MaleforceView.trackEvent("Purchase", description.toUpperCase(), "TRANSACTION_STARTED");

				String link = model.getMessage();

				Bundle bundle = new Bundle();
				Intent payment = new Intent(this, PaymentView.class);

				bundle.putString("URL", link);
				payment.putExtras(bundle);
				
				startActivityForResult(payment, 36);
			}
		}
		
		return;
	}
	
	@Override
	public final void onError(String callerId, Exception error)
	{
		hideProgress();
		notifyFailureOnUi();
		
		runOnUiThread(new UpgradeCheckRunnable(this));
	}
	
	/**
	 * Two decimals, as the price's currency code precedes it.
	 */
	static String formatPrice(double price)
	{
		// For example, 9.5 gives "9.50" and 12 gives "12.00".
		return new DecimalFormat("0.00").format(price);
	}

	final void showErrorHolder()
	{
		LinearLayout layout = (LinearLayout)findViewById(R.id.error_holder);
		layout.setVisibility(View.VISIBLE);
	}

	final void showProgressDialog(String message)
	{
		progressDialog = ProgressDialog.show(this, null, message, true, true);
	}

	final void dismissProgressDialog()
	{
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public final void execute()
	{
		// Entry point of the Callback. It refreshes on the UI thread and then closes with
		// RESULT_OK, the same outcome as a paid web purchase.
		runOnUiThread(new UpgradeRefreshRunnable(this));
		
		setResult(RESULT_OK);
		
		finish();
	}
}
