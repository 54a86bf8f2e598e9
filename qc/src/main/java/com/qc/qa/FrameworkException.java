package com.qc.qa;

/**
 * Thrown when the framework cannot read a file it needs, such as the settings or a test data file,
 * or when the app under test is not installed on the device.
 */
public class FrameworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public FrameworkException(String message) {
		super(message);
	}

	public FrameworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
