package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.KeyedValues;
import com.sellalin.maleforce.model.KeyedValuesRegistry;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MobileSettingsModel;
import com.sellalin.maleforce.model.UserModel;

/**
 * Controller for user's account parsing
 */
public final class AccountController extends DataParser implements UserCallback {
    
/**
 * Reference to the login data model
 */        
    
    LoginModel login = null;
    
/**
 * Reference to the keyed values data model
 */
        
    KeyedValuesRegistry keyedValuesRegistry = null;        
    
/**
 * Reference to the keyed value data model
 */
        
    KeyedValues keyedValues = null;
    
    
/**
 * Reference to the mobile settings data model
 */
        
    MobileSettingsModel mobileSettings = null;
    
    
/**
 * Keyed value's name attribute value holder
 */
        
    String settingId = null;
    
    
/**
 * Class constructor - initializes xml tags hierarchy
 */
    
    public AccountController() {
       
        // The base parser and the login field refer to the same login model.
        super(MaleforceModel.getModel().getLoginModel());
        
        login = MaleforceModel.getModel().getLoginModel();        
        
    
        /* Root-level element handler */
                                        
        ElementHandler responseHandler = new UserController(this);
        
        // Top-level children are the user data, profile_settings > select > option,
        // mobile_settings > setting, and hotlist > item.
        addChild(responseHandler);
                
                                                    
        /* profile_settings element handler */
         
        ElementHandler profileHandler = new ConfigLoader(this,"profile_settings");
                        
        ElementHandler selectHandler = new NoticeHandler(this,"select");            
        profileHandler.addChild(selectHandler);

                
        ElementHandler optionHandler = new SettingValueHandler(this,"option");
        selectHandler.addChild(optionHandler);
                    
                   
        addChild(profileHandler);
        
        
            
        /*  mobile_settings element handler  */
                    
        MobileSettingsModel.resetModel();
        // The mobile settings model is reset only here, when the controller is built. It is not
        // reset again when another document is parsed with this same instance.
        mobileSettings = MobileSettingsModel.getInstance();

                       
        // A plain handler is used because mobile_settings itself needs no start action; only its
        // setting children do work.
        ElementHandler mobileHandler = new ElementHandler("mobile_settings");         

        ElementHandler settingsOtherHandler = new SettingHandler(this,"setting");            
        mobileHandler.addChild(settingsOtherHandler);
                    
        addChild(mobileHandler);
                    

        /*   hotlist element handler   */
                    
        ElementHandler hotlistHandler = new HotlistResetHandler(this,"hotlist");                
                    
        ElementHandler hotlistUserHandler = new HotlistUserHandler(this,"item");
                    
        hotlistHandler.addChild(hotlistUserHandler);
                    
        addChild(hotlistHandler);        

            
    }
        

/**
 * Handler invoking after successful completion
 * of parsing another controller's callback
 * @param mUser new instance of UserModel with
 * parsed user's data
 */        
        
    @Override
    public final void onUserLoaded(UserModel mUser ) {
        
        // The parsed user replaces any user model the shared login model held.
        login.setUserModel(mUser);        
        
    }      
       
    

}
