package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

/**
 * Photos settings element handler
 */
final class PhotosSettingsHandler extends ElementHandler {

/**
 * Photos document parser reference
 */

    private MyPhotosParser owner = null;  


/**
 * Constructor for the class
 * @param parser photos document parser
 * @param elementName element name
 */

    PhotosSettingsHandler(MyPhotosParser parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening the photos settings element        
 */

    @Override
    public final void onElementStart() {
      
        // The three counters come from attributes of this one element. The photos themselves are
        // added separately, by PhotoHandler, one per photo element.
        owner.myPhotos.setAllPhotos(getIntAttribute("all_photos"));
        owner.myPhotos.setPhotosInModeration(getIntAttribute("in_moderation"));
        owner.myPhotos.setMaxPhotos(getIntAttribute("max_photos"));      
        
    }


}
