package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.LocationModel;

/**
 * Location element handler
 */
final class GeolocationHandler extends ElementHandler {

    
/**
 * Geolocate document parser reference
 */    

    private GeolocateParser owner = null;  


/**
 * Constructor for the class
 * @param parser geolocate document parser
 * @param elementName element name
 */

    GeolocationHandler(GeolocateParser parser, String elementName) {
        super(elementName);
        owner = parser;       
    }


/**
 * Handler for opening a location element        
 */

    @Override
    public final void onElementStart() {         
    
                    // One model is built per location element and appended in document order.
                    // Longitude and latitude stay as the attribute strings and are not parsed into
                    // numbers.
                    LocationModel locationModel = new LocationModel();
                    
                    locationModel.setAddress(getAttribute("address"));
                    locationModel.setPostcode(getAttribute("postcode"));
                    locationModel.setLongitude(getAttribute("longitude"));
                    locationModel.setLatitude(getAttribute("latitude"));                                     

                    owner.geolocateModel.addLocation(locationModel);
                       
                    
    }


}
