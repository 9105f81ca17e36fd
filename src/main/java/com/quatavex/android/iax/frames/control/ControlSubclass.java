package com.quatavex.android.iax.frames.control;

/**
 * Control frame subclasses (RFC 5456 section 8.3; 0x12-0x14 and 0xff are later additions).
 */
public enum ControlSubclass {
	HANGUP(0x01),
	RESERVED1(0x02),
	RINGING(0x03),
	ANSWER(0x04),
	BUSY(0x05),
	RESERVED2(0x06),
	RESERVED3(0x07),
	CONGESTION(0x08),
	FLASH_HOOK(0x09),
	RESERVED4(0x0a),
	OPTION(0x0b),
	KEY_RADIO(0x0c),
	UNKEY_RADIO(0x0d),
	CALL_PROGRESS(0x0e),
	CALL_PROCEEDING(0x0f),
	HOLD(0x10),
	UNHOLD(0x11),
	VIDUPDATE(0x12),
	T38(0x13),
	SRCUPDATE(0x14),
	STOPSOUNDS(0xff);

	private final int value;

	ControlSubclass(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return the subclass with this value, or null
	 */
	public static ControlSubclass forValue(long value) {
		for (ControlSubclass s : values()) {
			if (s.value == value) {
				return s;
			}
		}
		return null;
	}
}
