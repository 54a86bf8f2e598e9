/*
 * Downloads the chromedriver binary used for mobile Chrome runs.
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
public enum AndroidBrowserManager {
	MOBILECHROME {

		@Override
		public void setUp() {
			try
			{
				// The driver version comes from mobileChrome.version. A config error is printed
				// and not rethrown, so the caller continues without the download.
				WebDriverManager.chromedriver().driverVersion(LoadProperties.getPropertyValue("mobileChrome.version")).setup();
			}
			catch(FrameworkException |ConfigPropertyException e)
			{
				System.out.println(e.getMessage());
			}
		}
	};

	public abstract void setUp();
}
