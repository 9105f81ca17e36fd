package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.TransactionModel;

/**
 * Single transaction element handler
 */
final class TransactionHandler extends ElementHandler {



/**
 * User-account document parser reference
 */

    private UserAccountParser owner = null;  


/**
 * Constructor for the class
 * @param parser user-account document parser
 * @param elementName element name
 */

    TransactionHandler(UserAccountParser parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening a transaction element        
 */

    @Override
    public final void onElementStart() {
      
        // A new model is built per transaction and appended in document order. The
        // membership_extended_to attribute feeds the expire date, and recurring is read as an int.
        TransactionModel transaction = new TransactionModel();        

        transaction.setTransactionId(getLongAttribute("id"));
        transaction.setDate(getDateAttribute("date"));
        transaction.setPlatform(getAttribute("platform"));
        transaction.setRecurring(getIntAttribute("recurring"));
        transaction.setProduct(getAttribute("product"));        
        transaction.setExpireDate(getDateAttribute("membership_extended_to"));
        
        owner.userAccount.addTransaction(transaction);
        
    }


}
