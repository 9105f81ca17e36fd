package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.UserModel;

/**
 * For parsing hotlist  
 * model
 */
public final class LoginController extends DataParser implements UserCallback {
    
/**
 * Reference to the login data model
 */        
    
    LoginModel login = null;
    
/**
 * Class constructor - initializes xml tags hierarchy
 */
    
    public LoginController() {
       
        super(MaleforceModel.getModel().getLoginModel());
        
        login = MaleforceModel.getModel().getLoginModel(); 
        
        
    /* Root-level element handler */
                    
    ElementHandler responseHandler = new LoginResponseHandler(this, "response");

     
    // Unlike AccountController, the user data and the hotlist sit under a response element handled
    // by LoginResponseHandler, and the hotlist uses the Login-prefixed handlers.
    ElementHandler userController = new UserController(this);

    responseHandler.addChild(userController);         


    
    /*   hotlist element handler   */
            
    ElementHandler hotlistHandler = new LoginHotlistResetHandler(this,"hotlist");                
            
    ElementHandler hotlistUserHandler = new LoginHotlistUserHandler(this,"item");
            
    hotlistHandler.addChild(hotlistUserHandler);
            
    responseHandler.addChild(hotlistHandler);
    
    addChild(responseHandler);
     

        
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
