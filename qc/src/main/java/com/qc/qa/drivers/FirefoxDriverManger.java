package com.qc.qa.drivers;

import com.qc.qa.DriverProvider;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxBinary;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.GeckoDriverService;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Firefox Manger using webdriver
 * 
 */
public class FirefoxDriverManger extends DriverProvider {

	private static final Logger logger = LoggerFactory.getLogger(FirefoxDriverManger.class);

	private GeckoDriverService geckoDriverService;

	/**
	 * Creates a new Manager to control Firefox.
	 */
	public FirefoxDriverManger() {
		super();
	}

	/**
	 * Starts the Gecko server, if not already created.
	 * 
	 */
	@Override
	public void startBrowserService() {
		// Created once per manager. A service that was built but failed to start keeps the field
		// non-null, so it is not retried.
		if (null == geckoDriverService) {
			try {
				// Uses the default FirefoxBinary lookup.
				FirefoxBinary binary = new FirefoxBinary();
				geckoDriverService = new GeckoDriverService.Builder().usingFirefoxBinary(binary)
						.usingAnyFreePort().build();
				geckoDriverService.start();
				logger.info("Firefox service started");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("While starting firefox webDriver --" + e.getMessage());
			}
		}
	}

	/**
	 * Stops the Gecko server, if it is running.
	 */
	@Override
	public void stopBrowserService() {
		// Only a running service is stopped, so repeated calls are harmless.
		if (null != geckoDriverService && geckoDriverService.isRunning())
			geckoDriverService.stop();
	}

	/**
	 * Creates a new WebDriver instance.
	 * 
	 * @return A WebDriver instance
	 */
	@Override
	public WebDriver createDriver() {
		DesiredCapabilities capabilities = DesiredCapabilities.firefox();
		// Built from capabilities only. geckoDriverService is not passed to the driver.
		return new FirefoxDriver(capabilities);
	}
}
