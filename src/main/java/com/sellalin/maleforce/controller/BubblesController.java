package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MemberModel;
import com.sellalin.maleforce.model.UserModel;

/**
 * The controller for parsing members bubbles xml document
 * including member's data
 */
public final class BubblesController extends DataParser implements UserCallback {
        
/**
 * Reference to the users model
 */
        
    MemberModel members = null;
        
/** 
 * Constructor, parsing parts of xml documents
 * @param aMembers users model reference
 */        
            
    public BubblesController(MemberModel aMembers) {
        
        super(aMembers);
                
        members = aMembers;

        // Handler tree: bubbles > item (BubbleHandler) > details (UserController). The details
        // handler reports each parsed user through onUserLoaded.
        ElementHandler bubblesHandler = new ElementHandler("bubbles");   
        addChild(bubblesHandler);
                
        ElementHandler memberHandler = new BubbleHandler(this, "item");                        
        bubblesHandler.addChild(memberHandler);            
                         
        ElementHandler detailsHandler = new UserController(this, "details");            
        memberHandler.addChild(detailsHandler);            
                        
                                    
    }
         
/**
 * Handler for the opening xml document element
 */
    
    @Override
    public final void onElementStart() {
        
        // The model is emptied before the base handler runs, so a second parse does not append to
        // the previous result.
        members.reset();
        
        super.onElementStart();
    
    }
        
        
        
/**
 * Handler invoking after the member data part is parsed
 * @param mUser new user model instance with parsed data
 */
    
    @Override
    public final void onUserLoaded(UserModel mUser) {
        
        // This is called once per details element, so users keep their document order.
        members.addUser(mUser);
        
    }
    

        
}
