/*
 * Parses the user's own photos into MaleforceModel's photos model. The model is reset when the
 * parser is constructed, and a photo handler is nested inside a my_photos settings handler.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MyPhotosModel;

public final class MyPhotosParser extends ElementHandler
{
	MyPhotosModel myPhotos;
	
	public MyPhotosParser()
	{
		super ("data");

		MaleforceModel.getModel().getMyPhotosModel().reset();
		myPhotos = MaleforceModel.getModel().getMyPhotosModel();

		ElementHandler mainlist = new PhotosSettingsHandler(this, "my_photos");
		mainlist.addChild(new PhotoHandler(this, "photo"));
		addChild(mainlist);
	}
}
