/*
 * When a list animation ends and the list view's animating flag is false, shows the results and
 * schedules a list refresh 400 ms later. Start and repeat events are ignored.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Handler;
import android.view.animation.Animation;

final class BaseListAnimationListener
		implements Animation.AnimationListener
{
	private BaseListView listView;
	
	BaseListAnimationListener(BaseListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onAnimationEnd(Animation anim)
	{
		if (!listView.animating)
		{
			// displays the results to the user
			listView.showResults();
			// refreshes the list after a short delay
			Handler handler = new Handler();
			BaseListRefreshRunnable refresh = new BaseListRefreshRunnable(listView);
			handler.postDelayed(refresh, 400);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}

}
