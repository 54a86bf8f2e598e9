package com.qc.qa.drivers;

import com.qc.qa.DriverProvider;

import java.util.HashMap;

import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerDriverService;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IE Manger using webdriver
 * 
 */
public class IEDriverManager extends DriverProvider {

	private static final Logger logger = LoggerFactory
			.getLogger(IEDriverManager.class);
	private InternetExplorerDriverService ieService;

	/**
	 * Read once at class load. The backslash separator gives a Windows-style path.
	 */
	public static String workingDir = System.getProperty("user.dir");
	public static String downloadPath = workingDir + "\\Downloads";

	public IEDriverManager() {
		super();
	}

	/**
	 * Starts the IE server.
	 */
	@Override
	public void startBrowserService() {
		if (null == ieService) {
			try {
				ieService = new InternetExplorerDriverService.Builder()
						.usingAnyFreePort().build();
				ieService.start();
				logger.info("IE service started");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("While starting IE service " + e.getMessage());
			}
		}
	}

	/**
	 * Stops the IE server if not null and if already running.
	 */
	@Override
	public void stopBrowserService() {
		if (null != ieService && ieService.isRunning())
			ieService.stop();
		// Logged even when no service was running.
		logger.info("IE service stopped");
	}

	/**
	 * Creates a new WebDriver instance.
	 * 
	 * @return A WebDriver instance
	 */
	@Override
	public WebDriver createDriver() {
		logger.info("Starting IE webDriver");
		DesiredCapabilities capabilities = DesiredCapabilities
				.internetExplorer();
		capabilities.setCapability("ignoreZoomSetting", true);
		capabilities.setCapability("ignoreProtectedModeSettings", true);
		capabilities.setCapability("ie.ensureCleanSession", true);
		capabilities.setJavascriptEnabled(true);
		HashMap<String, Object> prefs = new HashMap<String, Object>();
		prefs.put("profile.default_content_settings.popups", 0);
		prefs.put("download.default_directory", downloadPath);
		InternetExplorerOptions options = new InternetExplorerOptions();
		options.ignoreZoomSettings();
		options.merge(capabilities);
		// Alert handling is set on options, into which the capabilities above are merged; options
		// is the object passed to the driver.
		options.setCapability("unexpectedAlertBehaviour",
				UnexpectedAlertBehaviour.IGNORE);
		// Unlike the other managers, this driver is bound to ieService, so startBrowserService
		// should run first.
		return new InternetExplorerDriver(ieService, options);
	}
}
