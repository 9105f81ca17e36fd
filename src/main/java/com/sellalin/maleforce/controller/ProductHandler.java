package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.ProductModel;

/**
 * Single product element handler
 */
final class ProductHandler extends ElementHandler {


/**
 * Products document parser reference
 */

    private ProductsHandler owner = null;  


/**
 * Constructor for the class
 * @param parser products document parser
 * @param elementName element name
 */

    ProductHandler(ProductsHandler parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening <product> element        
 */

    @Override
    public final void onElementStart() {
      
        // Product elements are registered only under product_group, so owner.productsGroup is
        // already set by that group's start handler. The value attribute is parsed as a double,
        // and description2 feeds the summary.
        ProductModel prodModel = new ProductModel();        

        prodModel.setProductId(getLongAttribute("id"));
        prodModel.setActive(getIntAttribute("active"));
        prodModel.setQuantity(getIntAttribute("quantity"));        
        prodModel.setValue(getDoubleAttribute("value"));
        prodModel.setCurrencyCode(getAttribute("currency_code"));
        prodModel.setDescription(getAttribute("description"));
        prodModel.setSummary(getAttribute("description2"));
        prodModel.setDiscount(getAttribute("discount"));

        owner.productsGroup.addProduct(prodModel);
                
    }


}
