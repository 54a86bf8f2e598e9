package com.qc.qa;

import org.openqa.selenium.WebDriver;

/**
 * Base for web drivers. CukeBase starts the service, creates the driver and stops the service
 * through it.
 */
public abstract class DriverProvider {

	/**
	 * Starts the browser's driver service
	 */
	public abstract void startBrowserService();

	/**
	 * Stops the browser's driver service
	 */
	public abstract void stopBrowserService();

	/**
	 * Creates a new {@link WebDriver} instance
	 */
	public abstract WebDriver createDriver();
}
