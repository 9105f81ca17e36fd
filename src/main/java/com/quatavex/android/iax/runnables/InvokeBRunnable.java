package com.quatavex.android.iax.runnables;

/**
 * Runnable that starts the given Task when it is run.
 */
final class InvokeBRunnable implements Runnable {

	private Task target;

	InvokeBRunnable( Task target ) {
		this.target = target;
	}
	
	public final void run() {
		// The target is fixed at construction, and every run calls startTask on that same target.
		target.startTask();
	}
}
