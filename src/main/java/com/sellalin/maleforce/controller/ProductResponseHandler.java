package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.ProductResponseModel;

/**
 * Root element handler for the product response document
 */

public final class ProductResponseHandler extends ElementHandler {
        
    
/**
 * Constructor for the class
 */
    
    public ProductResponseHandler() {
        
        super("response");      
    
    }
    
/**
 * Method overriding the superclass handler for opening the element start tag
 */

    @Override
    public final void onElementStart() {        
        
        // The singleton is cleared first, so each response starts from a fresh model and not from
        // the previous response's values.
        ProductResponseModel.resetModel();
        
        ProductResponseModel.getInstance().setStatus(getIntAttribute("status"));
        ProductResponseModel.getInstance().setMessage(getAttribute("message"));
        
    }


}
