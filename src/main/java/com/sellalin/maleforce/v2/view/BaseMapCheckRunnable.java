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
		// The map is marked reloading only when startLoading reports that a load began.
		if (mapView.startLoading())
			mapView.markReloading();
	}
}
