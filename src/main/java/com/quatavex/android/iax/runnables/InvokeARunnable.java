package com.quatavex.android.iax.runnables;

/**
 * Runnable that stops the given Task when it is run.
 */
final class InvokeARunnable implements Runnable {

	private Task target;
	
	InvokeARunnable( Task target ) {
		this.target = target;
	}
	
	public final void run() {
		// The target is fixed at construction, and every run calls stopTask on that same target.
		target.stopTask();
	}
}
