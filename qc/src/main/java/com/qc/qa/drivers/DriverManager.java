package com.qc.qa.drivers;

import org.openqa.selenium.WebDriver;

/**
 * Holds a webdriver object.
 */
public class DriverManager {
	/**
	 * Public and mutable. Callers assign and read the driver directly.
	 */
	public WebDriver driver;
}
