/*
 * Runs Microsoft Edge through an EdgeDriverService on a free port and creates Edge WebDriver
 * sessions. The service is started and stopped separately from driver creation.
 */
package com.qc.qa.drivers;

import com.qc.qa.DriverProvider;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.edge.EdgeDriverService;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Edge Manger using webdriver
 * 
 */
public class EdgeDriverManager extends DriverProvider {

	private static final Logger logger = LoggerFactory.getLogger(EdgeDriverManager.class);
	private EdgeDriverService edgeDriverService;

	public EdgeDriverManager() {
		super();
	}

	/**
	 * Starts the Edge server.
	 */
	@Override
	public void startBrowserService() {
		// Once the field is set, later calls do nothing. If start throws after build succeeds, the
		// field stays set and is not rebuilt.
		if (null == edgeDriverService) {
			try {
				edgeDriverService = new EdgeDriverService.Builder().usingAnyFreePort().build();
				edgeDriverService.start();
				logger.info("Edge service started");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("While Starting edge webDriver --- " + e.getMessage());

			}
		}
	}

	/**
	 * Stops the Edge server if it is running.
	 */
	@Override
	public void stopBrowserService() {
		// Stopping happens only for a running service, so a call before startBrowserService does
		// nothing.
		if (null != edgeDriverService && edgeDriverService.isRunning())
			edgeDriverService.stop();
	}

	/**
	 * Creates a new WebDriver instance.
	 * 
	 * @return A WebDriver instance
	 */
	@Override
	public WebDriver createDriver() {
		// The driver is built from these capabilities alone, without passing edgeDriverService.
		DesiredCapabilities capabilities = DesiredCapabilities.edge();
		capabilities.setJavascriptEnabled(true);
		capabilities.setCapability("ignoreProtectedModeSettings", true);
		capabilities.setCapability("ensureCleanSession", true);
		return new EdgeDriver(capabilities);
	}
}
