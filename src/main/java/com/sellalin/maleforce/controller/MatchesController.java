package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MatchModel;
import com.sellalin.maleforce.model.MatchesModel;
import com.sellalin.maleforce.model.UserModel;

/**
 * The controller for parsing matches-document xml
 */
public final class MatchesController extends DataParser implements UserCallback {
        
    private MatchesModel matchesModel = null;
    
    MatchModel match = null;
    
    
/** 
 * Constructor, parsing parts of xml documents
 */        
            
    public MatchesController() {
               
        // The base parser and matchesModel refer to the same matches model.
        super(MaleforceModel.getModel().getMatchesModel());
        
        matchesModel = MaleforceModel.getModel().getMatchesModel();

        /* members element handler */
                
        ElementHandler membersHandler = new ElementHandler("members");   
        // Handler tree: members > member (MatchDateHandler) > user data from UserController.
        addChild(membersHandler);
        
        /* member element handler */
        
        ElementHandler memberHandler = new MatchDateHandler(this, "member");
            
        ElementHandler detailsHandler = new UserController(this);
           
        memberHandler.addChild(detailsHandler);                        

        membersHandler.addChild(memberHandler);            
                         
           
    }
            
            
/**
 * Handler invoking after the member data part is parsed
 * @param mUser new user model instance with parsed data
 */            
            
    @Override
    public final void onUserLoaded(UserModel mUser) {
                        
//Saving completed match model in the matches model collection of all matches
        match.setUser(mUser);
        // The match field must already hold the current member's model when its user data
        // finishes. That object is added once for each member.
        matchesModel.addMatch(match);
        
    }
        
           
}
