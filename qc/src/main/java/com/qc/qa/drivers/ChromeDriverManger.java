package com.qc.qa.drivers;

import com.qc.qa.DriverProvider;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chrome Manger using webdriver
 * 
 */
public class ChromeDriverManger extends DriverProvider {

	private static final Logger logger = LoggerFactory.getLogger(ChromeDriverManger.class);
	private ChromeDriverService chromeDriverService;

	public ChromeDriverManger() {
		super();
	}

	/**
	 * Starts the Chrome driver server, if not already created.
	 */
	@Override
	public void startBrowserService() {
		if (null == chromeDriverService) {
			try {
				chromeDriverService = new ChromeDriverService.Builder().usingAnyFreePort().build();
				chromeDriverService.start();
				logger.info("Chrome service started");
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("While starting chrome webDriver --" + e.getMessage());
			}
		}
	}

	/**
	 * Stops the Chrome driver server, if it is running.
	 */
	@Override
	public void stopBrowserService() {
		if (null != chromeDriverService && chromeDriverService.isRunning())
			chromeDriverService.stop();
	}

	/**
	 * Creates a new WebDriver instance on the started service.
	 * 
	 * @return A WebDriver instance
	 */
	@Override
	public WebDriver createDriver() {
		return new ChromeDriver(chromeDriverService, new ChromeOptions());
	}
}
