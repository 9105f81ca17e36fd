/*
 * Parses a geolocation response into the GeolocateModel held by MaleforceModel. It resets the
 * model when the data element starts, stores the query and response attributes, and hands each
 * nested location element to a GeolocationHandler.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.GeolocateModel;
import com.sellalin.maleforce.model.MaleforceModel;

public final class GeolocateParser extends ElementHandler
{
	GeolocateModel geolocateModel = null;

	public GeolocateParser()
	{
		super("data");

		geolocateModel = MaleforceModel.getModel().getGeolocateModel();

		ElementHandler locations = new ElementHandler("locations");
		locations.addChild(new GeolocationHandler(this, "location"));
		addChild(locations);
	}

	@Override
	public final void onElementStart()
	{
		geolocateModel.reset();
		geolocateModel.setQuery(getAttribute("query"));
		geolocateModel.setResponse(getAttribute("response"));
	}
}
