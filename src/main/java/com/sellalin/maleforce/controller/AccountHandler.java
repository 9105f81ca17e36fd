package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

/**
 * Account element handler
 */
final class AccountHandler extends ElementHandler {



/**
 * User-account document parser reference
 */

    private UserAccountParser owner = null;  


/**
 * Constructor for the class
 * @param parser user-account document parser
 * @param elementName element name
 */

    AccountHandler(UserAccountParser parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening the account element        
 */

    @Override
    public final void onElementStart() {
      
        // Only the type and the expiry date come from this element. Transactions are added
        // separately, by TransactionHandler.
        owner.userAccount.setAccountType(getIntAttribute("account_type"));        
        owner.userAccount.setAccountExpireDate(getDateAttribute("account_expires_date"));
        
    }


}
