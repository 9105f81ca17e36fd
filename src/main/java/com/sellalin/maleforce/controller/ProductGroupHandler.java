package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.ProductsGroupModel;

/**
 * Products-group element handler
 */
final class ProductGroupHandler extends ElementHandler {


/**
 * Products document parser reference
 */

    private ProductsHandler owner = null;  


/**
 * Constructor for the class
 * @param parser products document parser
 * @param elementName element name
 */

    ProductGroupHandler(ProductsHandler parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening <product_group> element        
 */

    @Override
    public final void onElementStart() {
      
        // A new group is made for each element, so products of one group never land in the next.
        owner.productsGroup = new ProductsGroupModel();
        owner.productsGroup.setQuantity(getIntAttribute("quantity"));
        
    }


/**
 * Handler for closing element        
 */

    @Override
    public final void onElementEnd() {

        // The group is added only on the closing tag, after all of its products and IAP products.
        owner.products.addGroupProduct(owner.productsGroup);
    
    }    


}
