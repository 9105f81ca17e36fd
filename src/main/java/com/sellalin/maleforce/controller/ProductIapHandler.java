package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.ProductIapModel;

/**
 * IAP product element handler
 */
final class ProductIapHandler extends ElementHandler {


/**
 * Products document parser reference
 */

    private ProductsHandler owner = null;  


/**
 * Constructor for the class
 * @param parser products document parser
 * @param elementName element name
 */

    ProductIapHandler(ProductsHandler parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening <product_iap> element        
 */

    @Override
    public final void onElementStart() {
      
        // Unlike ProductHandler, this one keeps the id as a string and reads no value or currency.
        // The model is added to the group opened by the enclosing product_group.
        ProductIapModel prodModel = new ProductIapModel();        

        prodModel.setProductId(getAttribute("id"));
        prodModel.setActive(getIntAttribute("active"));
        prodModel.setQuantity(getIntAttribute("quantity"));        
        prodModel.setTitle(getAttribute("title"));
        prodModel.setDiscount(getAttribute("discount"));        
        prodModel.setDescription(getAttribute("description"));
        
        owner.productsGroup.addIapProduct(prodModel);
        
    }


}
