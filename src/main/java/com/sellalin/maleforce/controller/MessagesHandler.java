package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

/**
 * Messages document element handler
 */
final class MessagesHandler extends ElementHandler {

    
/**
 * Reference to the parent messages document controller
 */
    
      private MessagesController owner = null;     

    
    
/** 
 * Constructor for the subsection of the parsed xml document
 * @param controller messages document controller
 * @param elementName parsed tag name         
 */
    
    MessagesHandler(MessagesController controller, String elementName) {
      super(elementName);
      owner = controller;
        
    }



/**
 * Handler for opening the messages element
 */        
    
    @Override
    public final void onElementStart() {

        
                    // Both counters are taken from this element's attributes and overwrite what
                    // the shared messages model held before.
                    owner.messagesModel.setNewMessages(getIntAttribute("new"));        
                    owner.messagesModel.setAllMessages(getIntAttribute("all"));

String message = "" + (owner.messagesModel.getAllMessages());                            
        
    }
            
}
