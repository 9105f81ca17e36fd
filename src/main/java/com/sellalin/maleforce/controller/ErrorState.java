package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.common.xml.RootElementHandler;

/**
 * Parses a server error message.
 */
public final class ErrorState extends RootElementHandler {
	private String errorCode = null;
	private String errorMessage = null;


	/**
	 * Constructor parses any error elements
	 * contained under the root element.
	 *
	 * @param handler this is the handler that processes any child elements below
	 * 				  the default handler.
	 */
	public ErrorState(final ElementHandler handler) {
		// The error handler is added before the caller's handler, so both are children of the
		// root.
		addChild(new ErrorParser(this, "error"));
		addChild(handler);
	}


	/**
	 * Sets the error code.
	 *
	 * @param errorCode the error code the server has sent
	 */
	public final void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}


	/**
	 * Sets the error message.
	 *
	 * @param errorMessage the error message that describes the error to
	 * 					   the user.
	 */
	public final void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}


	/**
	 * Is authorisation currently required to sign in?
	 *
	 * @return true if the error code asks for authorisation
	 */
	public final boolean isAuthorisationRequired() {
		if (errorCode == null) {
			return false;

		} else {
			// The comparison ignores case, so authorisation_required also matches.
			return errorCode.equalsIgnoreCase("AUTHORISATION_REQUIRED");
		}

	}


	/**
	 * Does the returned document contain an error code?
	 *
	 * @return error code flag
	 */
	public final boolean hasErrorCode() {

		// An empty code counts as no error code.
		if (errorCode != null && errorCode.length() > 0) {
			return true;
		} else {
			return false;
		}

	}

}
