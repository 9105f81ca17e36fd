package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

/**
 * XML response handler
 */
final class ResponseHandler extends ElementHandler {

/**
 * Reference to the maleforce presenter request
 */
        
      private MaleforceRequest request = null;
     
    
/**
 * Constructor for the class with parsed element name
 */

    ResponseHandler(MaleforceRequest loaderRequest, String elementName) {
        // The request passed in receives the status and message attributes of the response
        // element, written straight into its fields.
        super(elementName);
        request = loaderRequest;       
    }


/**
 * Handler for opening <response> element        
 */

    @Override
    public final void onElementStart() {

        //Status of the performed query
        request.status = getIntAttribute("status");
//If some errors occured - read the corresponding message
        request.errorMessage = getAttribute("message");

String message = "responseHandler.handleStartElement() <response>\nstatus= " +
                    request.status + " message= " + request.errorMessage;
                    
    }


}
