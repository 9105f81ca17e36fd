package com.sellalin.maleforce.v2.view;

final class BaseMapCheckRunnable
		implements Runnable
{
	private BaseMapView mapView;
	
	BaseMapCheckRunnable(BaseMapView mapView)
	{
		this.mapView = mapView;
	}

	@Override
	public final void run()
	{
		// Map points load only when startLoading reports that loading may begin.
		if (mapView.startLoading())
			mapView.markReloading();
	}
}
