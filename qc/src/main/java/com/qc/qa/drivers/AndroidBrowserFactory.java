/*
 * Maps a mobile DriverType to a MobileDriverManager, downloading chromedriver first only for
 * MOBILECHROME.
 */
package com.qc.qa.drivers;

import com.qc.qa.MobileDriverProvider;

/**
 * Returns the mobile driver manager instance
 */
public class AndroidBrowserFactory {

	public static MobileDriverProvider getManager(DriverType type) {

		MobileDriverProvider driverProvider = null;

		switch (type) {
		case MOBILECHROME:
			AndroidBrowserManager.MOBILECHROME.setUp();
			driverProvider = new MobileDriverManager();
			break;
		case ANDROIDAPK:
			driverProvider = new MobileDriverManager();
			break;
		// Every other type, including MOBILESAFARI, returns null.
		default:
			break;
		}

		return driverProvider;
	}
}
