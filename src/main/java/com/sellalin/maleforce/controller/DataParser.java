/*
 * Base parser for a data root element. It copies the media paths, query and response attributes
 * into the given DataModel and lets a nested vod_stream handler attach stream details. When the
 * element ends, it publishes the model to the global MaleforceModel.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.MaleforceModel;

public class DataParser extends ElementHandler
{
	protected DataModel dataModel = null;
	
	public DataParser (DataModel model)
	{
		super ("data");

		dataModel = model;
		addChild (new VodStreamParser (this, "vod_stream"));
	}

	@Override
	public void onElementStart()
	{
		dataModel.setPhotosPath(getAttribute("path_photos"));
		dataModel.setAudioPath(getAttribute("path_audios"));
		dataModel.setVideoPath(getAttribute("path_videos"));
		dataModel.setMessagePath(getAttribute("path_messages"));
		dataModel.setQuery(getAttribute("query"));
		dataModel.setResponse(getAttribute("response"));
	}

	@Override
	public final void onElementEnd()
	{
		// Publishing happens only when a vod_stream child has set a stream; a response without one
		// leaves the global data model unchanged.
		if (dataModel!= null && dataModel.getVodStream() != null)
			MaleforceModel.getModel().setDataModel(dataModel);
	}
}
