/*
 * Prepares the driver binary for each desktop browser through WebDriverManager, using a browser
 * version read from config. In every constant, config errors are printed to standard output and
 * not rethrown, so setup continues without a prepared driver.
 */
package com.qc.qa.drivers;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.utils.LoadProperties;

import io.github.bonigarcia.wdm.WebDriverManager;

/**
 * Enum provides the browser driver within SetUp abstract method
 * 
 */
public enum BrowserManager {
	FIREFOX {

		@Override
		public void setUp() {
			try
			{
				// Check the properties for a browser version; by
				// default no need to provide the version here

				String firefoxVersion = "";
				// firefox.version takes precedence over ffVersion. If neither key is present, the
				// empty string is passed as the browser version.
				if(LoadProperties.isPropertyKeyPresent("firefox.version")) {
					firefoxVersion = LoadProperties.getPropertyValue("firefox.version");
					}
				else if(LoadProperties.isPropertyKeyPresent("ffVersion")) {
					firefoxVersion = LoadProperties.getPropertyValue("ffVersion");
				}
				WebDriverManager.firefoxdriver().browserVersion(firefoxVersion).setup();
			}
			catch(FrameworkException |ConfigPropertyException e)
			{
				System.out.println(e.getMessage());
			}
		}
	},
	CHROME {
		@Override
		public void setUp() {
			try
			{
				WebDriverManager.chromedriver().browserVersion(LoadProperties.getPropertyValue("chrome.version")).setup();
			}
			catch(FrameworkException |ConfigPropertyException e)
			{
				System.out.println(e.getMessage());
			}
		}
	},
	IE {
		@Override
		public void setUp() {
			try
			{
				// arch32 requests the 32-bit IE driver binary.
				WebDriverManager.iedriver().browserVersion(LoadProperties.getPropertyValue("ie.version")).arch32().setup();
			}
			catch(FrameworkException |ConfigPropertyException e)
			{
				System.out.println(e.getMessage());
			}
		}
	},
	EDGE {
		@Override
		public void setUp() {
			try
			{
				WebDriverManager.edgedriver().browserVersion(LoadProperties.getPropertyValue("edge.version")).setup();
			}
			catch(FrameworkException |ConfigPropertyException e)
			{
				System.out.println(e.getMessage());
			}
		}

	};

	public abstract void setUp();
}
