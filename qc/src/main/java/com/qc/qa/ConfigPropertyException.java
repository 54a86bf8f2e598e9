package com.qc.qa;

/**
 * Thrown when a key is absent from the framework's settings.
 */
public class ConfigPropertyException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigPropertyException(String message) {
		super(message);
	}
}
