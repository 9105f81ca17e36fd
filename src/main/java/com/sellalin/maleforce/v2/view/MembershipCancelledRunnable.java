/*
 * When run, shows a long toast saying the membership was cancelled on the holder's view, then
 * finishes that view.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

/* 
 * Show a toast and exit on cancellation
 * 
 */
final class MembershipCancelledRunnable implements Runnable 
{
	private MembershipTransactionCallback holder;
	
	MembershipCancelledRunnable(MembershipTransactionCallback callback) {
		holder = callback;
	}
	
	@Override
	public final void run() 
	{
		holder.view.showToast("The membership has been cancelled", Toast.LENGTH_LONG);
		holder.view.finish();
	}
}
