package com.quatavex.android.iax.frames.control;

import com.quatavex.android.iax.frames.FrameType;
import com.quatavex.android.iax.frames.FullFrame;

/**
 * A FullFrame that carries a call control event (ringing, answer, hangup, ...) in its subclass.
 */
public final class ControlFrame extends FullFrame {

	public ControlFrame() {
		this((short)0, null);
	}

	public ControlFrame(short sourceCallNumber, ControlSubclass subclass) {
		super(sourceCallNumber);
		super.setFrameType(FrameType.CONTROL);
		if (subclass != null) {
			setFrameTimestamp(subclass.getValue());
		}
	}

	/**
	 * @return the control event, or null for a value not in ControlSubclass
	 */
	public final ControlSubclass getSubclass() {
		return ControlSubclass.forValue(getFrameTimestamp());
	}
}
