package com.qc.qa;

import io.appium.java_client.AppiumDriver;

/**
 * Base for mobile drivers. Subclasses start the service, build the driver and keep it in
 * appiumDriver so quitDriver can close it.
 */
public abstract class MobileDriverProvider {

	protected AppiumDriver appiumDriver;
	
	/**
	 * Starts the Appium service
	 */
	public abstract void startAndroidDriverService();
	
	/**
	 * Creates a new {@link AppiumDriver} instance
	 */
	public abstract AppiumDriver createAppiumDriver() throws ConfigPropertyException, FrameworkException;
	
	/**
	 * Stops the Appium service
	 */
	public abstract void stopAndroidDriverService();
	
	 /**
     * Kills the Appium Instance.
     */
    public void quitDriver() {
        if (null != appiumDriver) {
            appiumDriver.quit();
            // Clearing the field makes a second quitDriver call do nothing instead of quitting a
            // closed session.
            appiumDriver = null;
        }
    }
}
