/*
 * Checked exception marking that a parse was stopped because the local model already holds the
 * newest data.
 */
package com.sellalin.maleforce.controller;

public class ModelUpToDateException extends Exception {

	private static final long serialVersionUID = 4343868650051045729L;
	public static final String MESSAGE = "ModelUpToDateException";

	public ModelUpToDateException(String className)
	{
		super("Model up to date: " + className);
	}
}
