package com.quatavex.android.iax.runnables;

/**
 * Something that runs between a start and a stop, such as a transmitter or receiver loop.
 */
public interface Task {

	void startTask();

	void stopTask();
}
