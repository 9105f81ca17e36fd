package com.sellalin.maleforce.v2.view;

final class BaseMapRefreshTask implements Runnable
{

  private BaseMapView view;

  BaseMapRefreshTask(BaseMapView view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    // This runnable only calls detectLocationChanges on the view.
    this.view.detectLocationChanges();
  }
}
