/*
 * Builds a VodStreamModel from the progressive, phone-file and message video attributes of the
 * vod_stream element and sets it on the owning DataParser's model. DataParser publishes that model
 * only once a stream has been set this way.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.VodStreamModel;

final class VodStreamParser extends ElementHandler
{
	private DataParser owner;
	
	VodStreamParser (DataParser owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		VodStreamModel vodStream = new VodStreamModel();
		vodStream.setVideoProgressive(getAttribute(
			"video_progressive"));
		vodStream.setVideoIphoneFile(
			getAttribute("video_iphone_file"));
		vodStream.setVideoMessageProgressive(
			getAttribute("video_messages_progressive"));
	
		owner.dataModel.setVodStream(vodStream);
	}
}
