package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.PhotosModel;

/**
 * Photo element handler
 */
final class PhotoHandler extends ElementHandler {


/**
 * Photos document parser reference
 */

    private MyPhotosParser owner = null;  


/**
 * Constructor for the class
 * @param parser photos document parser
 * @param elementName element name
 */

    PhotoHandler(MyPhotosParser parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening a photo element        
 */

    @Override
    public final void onElementStart() {
      

        // A new model is built for each photo element and appended to the shared list in document
        // order. The id is read as a long, and the four size urls are kept as plain strings.
        PhotosModel photoModel = new PhotosModel();
        photoModel.setPhotoId(getLongAttribute("id"));
        photoModel.setMain(getIntAttribute("main"));
        photoModel.setApproved(getIntAttribute("approved"));
        photoModel.setSmall(getAttribute("small"));
        photoModel.setMedium(getAttribute("medium"));
        photoModel.setLarge(getAttribute("large"));
        photoModel.setXtraLarge(getAttribute("extra_large"));
        owner.myPhotos.addPhoto(photoModel);
        
        
    }


}
