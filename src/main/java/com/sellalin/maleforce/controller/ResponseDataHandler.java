/*
 * Registers TariffDetailsHandler for the response child and keeps three string slots that start
 * null and are set through public setters; only the first two have getters.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

public final class ResponseDataHandler extends ElementHandler {
	String firstValue = null;
	String secondValue = null;
	String thirdValue = null;

	public ResponseDataHandler() {
		super("data");
		this.addChild(new TariffDetailsHandler(this, "response"));
	}

	@Override
	public final void onElementStart() {}

	public final void setFirstValue(String value) {
		firstValue = value;
	}
	
	public final String getFirstValue() {
		return this.firstValue;
	}
	
	public final void setSecondValue(String value) {
		this.secondValue = value;
	}
	
	public final String getSecondValue() {
		return this.secondValue;
	}
	
	public final void setThirdValue(String value) {
		this.thirdValue = value;
	}

}
