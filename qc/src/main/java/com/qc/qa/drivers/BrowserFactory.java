/*
 * Maps a desktop DriverType to its driver manager after calling the matching BrowserManager setUp,
 * which prepares the driver binary.
 */
package com.qc.qa.drivers;

import com.qc.qa.DriverProvider;

/**
 * Returns the WebDriver Manager instance
 */
public class BrowserFactory {

	public static DriverProvider getManager(DriverType type) {

		DriverProvider driverProvider = null;

		switch (type) {
		case CHROME:
			BrowserManager.CHROME.setUp();
			driverProvider = new ChromeDriverManger();
			break;
		case FIREFOX:
			BrowserManager.FIREFOX.setUp();
			driverProvider = new FirefoxDriverManger();
			break;
		case IE:
			BrowserManager.IE.setUp();
			driverProvider = new IEDriverManager();
			break;
		case EDGE:
			BrowserManager.EDGE.setUp();
			driverProvider = new EdgeDriverManager();
			break;
		// SAFARI and the mobile types reach this branch and return null.
		default:
			break;
		}

		return driverProvider;
	}
}
