/*
 * Root handler for a products document. When the products tag opens, it resets the shared
 * ProductsModel and records the reference id. Its child handlers then fill the model through the
 * package-visible products and productsGroup fields.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.ProductsGroupModel;
import com.sellalin.maleforce.model.ProductsModel;

/**
 * Products root element handler
 */
public final class ProductsHandler extends ElementHandler {

/**
 * Products document model 
 */   

     ProductsModel products;

/**
 * Products group model 
 */
        
      ProductsGroupModel productsGroup;
      
/**
 * Constructor for the class
 */
    
    public ProductsHandler() {

        super("products");
        
        ElementHandler productGroupHandler = new ProductGroupHandler(this,"product_group");
                        
        ElementHandler productIapHandler = new ProductIapHandler(this,"product_iap");    
        
        ElementHandler productHandler = new ProductHandler(this,"product");
                    
        // Product and IAP entries are registered only under product_group, since both add to the
        // group that ProductGroupHandler creates when that tag opens.
        productGroupHandler.addChild(productHandler);        
        productGroupHandler.addChild(productIapHandler);                              
        
        addChild(productGroupHandler);                    
                                        
    }
    

/**
 * Handler for opening <products> element        
 */

    @Override
    public final void onElementStart() {

        ProductsModel.resetModel();
        products = ProductsModel.getInstance();
        products.setReferenceId(getIntAttribute("reference_id"));

    }


}
