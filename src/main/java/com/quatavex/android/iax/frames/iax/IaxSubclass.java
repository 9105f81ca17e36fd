/*
 * Maps each IAX frame subclass to its number, which IaxFrame stores through setFrameTimestamp and
 * reads back through forValue in getSubclass.
 */
package com.quatavex.android.iax.frames.iax;

/**
 * IAX frame subclasses (RFC 5456 section 8.4; 0x26-0x28 are later additions).
 */
public enum IaxSubclass {
	NEW(0x01),
	PING(0x02),
	PONG(0x03),
	ACK(0x04),
	HANGUP(0x05),
	REJECT(0x06),
	ACCEPT(0x07),
	AUTHREQ(0x08),
	AUTHREP(0x09),
	INVAL(0x0a),
	LAGRQ(0x0b),
	LAGRP(0x0c),
	REGREQ(0x0d),
	REGAUTH(0x0e),
	REGACK(0x0f),
	REGREJ(0x10),
	REGREL(0x11),
	VNAK(0x12),
	DPREQ(0x13),
	DPREP(0x14),
	DIAL(0x15),
	TXREQ(0x16),
	TXCNT(0x17),
	TXACC(0x18),
	TXREADY(0x19),
	TXREL(0x1a),
	TXREJ(0x1b),
	QUELCH(0x1c),
	UNQUELCH(0x1d),
	POKE(0x1e),
	RESERVED1(0x1f),
	MWI(0x20),
	UNSUPPORT(0x21),
	TRANSFER(0x22),
	RESERVED2(0x23),
	RESERVED3(0x24),
	RESERVED4(0x25),
	TXMEDIA(0x26),
	RTKEY(0x27),
	CALLTOKEN(0x28);

	private final int value;

	IaxSubclass(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return the subclass with this value, or null
	 */
	public static IaxSubclass forValue(long value) {
		// A linear scan over all constants, comparing the long argument with the widened int
		// value: 0x0d gives REGREQ, and a value with no constant, such as 0 or 0x29, gives null.
		for (IaxSubclass s : values()) {
			if (s.value == value) {
				return s;
			}
		}
		return null;
	}
}
