package com.sellalin.maleforce.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.sellalin.common.xml2.XmlLoader;
import com.sellalin.common.xml.ElementHandler;
import com.sellalin.common.xml.RootElementHandler;

/**
 * The aim of this class is to provide a convenient means of executing and following up
 * important server requests.
 */
public class MaleforceRequest extends XmlLoader {

	/**
	 * A -1 in status, progressMessageId, uiCallbackId or errorDialogId means not set.
	 */
	protected String errorCode = null;
	public String errorMessage = null;
	protected Integer status = new Integer(-1);
	private ProgressDialog progressDialog = null;
	private int progressMessageId = -1;

	int uiCallbackId = -1;
	int errorDialogId = -1;

	private RootElementHandler responseParsers = null;
	private String endpoint = null;


	/**
	 * Creates a request that parses the response and error elements.
	 *
	 * @param context the context the request runs in
	 */
	public MaleforceRequest(final Context context) {
		super(context);

		// Both the response and the error element are parsed from the root, so one response can
		// fill either path.
		responseParsers = new RootElementHandler();
		responseParsers.addChild(new ResponseHandler(this, "response"));
		responseParsers.addChild(new ErrorElementHandler(this, "error"));
		super.setListener(responseParsers);
	}


	/**
	 * @param context the context the request runs in
	 * @return a new request
	 */
	public static MaleforceRequest create(final Context context) {
		return new MaleforceRequest(context);
	}


	/**
	 * Prefixes the base URL to the given endpoint path.
	 */
	@Override
	public final MaleforceRequest setUrl(final String endpoint) {
		RequestManager.getInstance();
		// Prepends the base URL; setUrl("payment_membership/verify?") requests the base URL
		// followed by that path.
		final String endpointUrl = RequestManager.getBaseUrl() + endpoint;
		super.setUrl(endpointUrl);
		this.endpoint = endpointUrl;
		return this;
	}


	/**
	 *  Sets the fully qualified WS path; a relative path gets the base URL as in setUrl.
	 */
	public final MaleforceRequest setEndpoint(final String endpoint) {
		if (!endpoint.contains("://")) {
			return setUrl(endpoint);
		}
		super.setUrl(endpoint);
		this.endpoint = endpoint;
		return this;
	}


	/**
	 * Enables the progress dialog using the text obtained by the ID string referenced.
	 *
	 * @param id the id of the string resource id for the progress bar text .
	 * @return A reference to this request.
	 */
	public final MaleforceRequest setProgressMessageId(final int id) {
		progressMessageId = id;
		return this;
	}


	/**
	 * Sets the error dialog shown when the request fails.
	 *
	 * @param errorDialogId the id of the error dialog
	 * @return A reference to this request.
	 */
	public final MaleforceRequest setErrorDialogId(final int errorDialogId) {
		this.errorDialogId = errorDialogId;
		return this;
	}


	/**
	 * Sets the UI callback run on success.
	 *
	 * @param uiCallbackId the id of the UI callback
	 * @return A reference to this request.
	 */
	public final MaleforceRequest setUiCallbackId(final int uiCallbackId) {
		this.uiCallbackId = uiCallbackId;
		return this;
	}
	
	/**
	 * Sets the handler for the document's content. It is offered each element before the response
	 * and error handlers, so a content handler for response (or an ErrorState for error) takes it.
	 */
	public final MaleforceRequest setHandler(final ElementHandler handler) {
		responseParsers = new RootElementHandler();
		responseParsers.addChild(handler);
		responseParsers.addChild(new ResponseHandler(this, "response"));
		responseParsers.addChild(new ErrorElementHandler(this, "error"));
		super.setListener(responseParsers);
		return this;
	}

	@Override
	public final void execute() {
		// If progress text specified, show progress bar.
		if (progressMessageId != -1) {
			// The dialog is shown before super.execute so it is visible for the whole request.
			final CharSequence progressMessage = context.getResources().getText(progressMessageId);
			progressDialog = ProgressDialog.show(context, null, progressMessage);
		}

		super.execute();
	}

	@Override
	protected final void onTransactionCompleted(final int responseCode) {
		final String TAG = "transactionCompleted() " + responseCode;


		// Hide progress bar if shown.
		dismissProgress();

		// Transaction is assumed a success. Now to check if an error exists
		// using the error code property.
		if (this.errorCode != null) {
			// A non-null errorCode sends the request down the error path even though the
			// transaction itself completed.
			final String error = "error: " + this.errorMessage;
			
			showError(new Exception(this.errorCode + ": " + this.errorMessage));

		} else {
			final String success = "success: status = " + status;

			// The toast is only posted when a callback id is set and the context is an Activity.
			if (this.uiCallbackId != -1 && this.context instanceof Activity) {
				((Activity) this.context).runOnUiThread(new ToastRunnable(this));
			}

			// A status of -1 means none was parsed, so the HTTP response code is passed to
			// onSuccess instead.
			if (status.intValue() == -1) {
				onSuccess(responseCode);
			} else {
				onSuccess(status.intValue());
			}

		}

	}


	/**
	 * If an error event was fired during the request this event handler will be
	 * sent the error.
	 *
	 * The default error handler will invoke the error dialog if one is set.
	 *
	 * @param error the exception thrown during the Http transaction.
	 */
	@Override
	protected final void onError(final Exception error) {
		if (error != null) {
			if (error.getMessage() != null && error.getMessage().equalsIgnoreCase("ModelUpToDateException")) {
			}
		}

		// The progress dialog is closed before any error dialog is shown.
		dismissProgress();
		showError(error);
	}

	/**
	 * Clearing the reference makes a second call a no-op.
	 */
	private void dismissProgress() {

		// Hide progress bar if shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * With an error dialog set and an Activity context, the dialog is shown on the UI thread;
	 * otherwise onRequestError is called directly on the current thread.
	 */
	private void showError(final Exception error) {

		// If an error dialog has been set, show it on the UI thread.
		if (errorDialogId != -1) {

			if (this.context instanceof Activity) {
				((Activity) context).runOnUiThread(
						new ErrorDialogRunnable(this, error));

			} else {
				onRequestError(error);
			}


		} else {
			onRequestError(error);
		}

	}

	/**
	 * Handles a successful request
	 *
	 * @param status Contains the status code returned by the Maleforce server.
	 */
	protected void onSuccess(final int status) {

	}


	/**
	 * Handles an error of the request once any error dialog has been dealt with.
	 *
	 * @param error the exception thrown during the Http transaction.
	 */
	protected void onRequestError(final Exception error) {

	}

}
