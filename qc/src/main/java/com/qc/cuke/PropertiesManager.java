/*
 * Builds Appium DesiredCapabilities from the loaded properties for three cases: a mobile browser,
 * an APK installed from a file, and an app already on the device. A lazily created singleton
 * returns the only instance. Each method reads LoadProperties on every call, so property changes
 * show up in the next set of capabilities. Every set shares the platform, version, device and
 * automation name keys and the same timeouts.
 */
package com.qc.cuke;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.utils.LoadProperties;

import io.github.bonigarcia.wdm.WebDriverManager;

import java.io.File;

import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Builds the Appium desired capabilities from the loaded properties.
 */
public class PropertiesManager {
	
	private static final String APPIUM_LOG_LEVEL = "APPIUM_LOG_LEVEL";
	private static final String DEVICE_NAME = "DEVICE_NAME";
	private static final String PLATFORM_VERSION = "PLATFORM_VERSION";
	private static final String PLATFORM_NAME = "PLATFORM_NAME";
	private static final String APP_PATH = "APP_PATH";
	private static final String PLATFORM = "PLATFORM";
	
    private static PropertiesManager instance;

    private PropertiesManager() {}

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    static public PropertiesManager getInstance() {
        if (instance == null) {
            instance = new PropertiesManager();
        }
        return instance;
    }
    
    public DesiredCapabilities getDesiredCapabilitiesForMobileBrowser() throws  ConfigPropertyException, FrameworkException {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", LoadProperties.getPropertyValue("Mobile_Platform"));
		capabilities.setCapability("platformVersion", LoadProperties.getPropertyValue("Mobile_Platform_Version"));
		capabilities.setCapability("deviceName", LoadProperties.getPropertyValue("Mobile_Device_Name"));
		capabilities.setCapability("automationName", LoadProperties.getPropertyValue("Mobile_Automation_Name"));
		String mobileBrowserType = LoadProperties.getPropertyValue("mobileBrowserType");
		// Removes every lowercase "mobile" from the configured type, for example "mobilechrome"
		// becomes "chrome"; the match is case-sensitive, so "MobileChrome" is left unchanged.
		mobileBrowserType = mobileBrowserType.replace("mobile", "");
		capabilities.setCapability("browserName", mobileBrowserType);
		capabilities.setCapability("noReset", true);
		// In Appium, adbExecTimeout is in milliseconds and newCommandTimeout is in seconds.
		capabilities.setCapability("adbExecTimeout", 50000);
		capabilities.setCapability("newCommandTimeout",50000 );
		// Points Appium at the chromedriver binary that WebDriverManager resolves for the
		// configured mobile Chrome version.
		capabilities.setCapability("chromedriverExecutable", WebDriverManager.chromedriver().driverVersion(LoadProperties.getPropertyValue("mobileChrome.version")).getBinaryPath());
		return capabilities;
	}
    
    public DesiredCapabilities getDesiredCapabilitiesForAndroidApk() throws ConfigPropertyException, FrameworkException {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", LoadProperties.getPropertyValue("Mobile_Platform"));
		capabilities.setCapability("platformVersion", LoadProperties.getPropertyValue("Mobile_Platform_Version"));
		capabilities.setCapability("deviceName", LoadProperties.getPropertyValue("Mobile_Device_Name"));
		capabilities.setCapability("automationName", LoadProperties.getPropertyValue("Mobile_Automation_Name"));
		// The APK path is resolved against the working directory, and fullReset asks Appium to
		// reinstall the app from it for a clean session.
		capabilities.setCapability("app", System.getProperty("user.dir") + File.separator + LoadProperties.getPropertyValue("APK_FILE_PATH"));
		capabilities.setCapability("appPackage", LoadProperties.getPropertyValue("APP_PACKAGE"));
		capabilities.setCapability("appActivity", LoadProperties.getPropertyValue("APP_ACTIVITY"));
		capabilities.setCapability("fullReset", true); 
		capabilities.setCapability("adbExecTimeout", 50000);
		capabilities.setCapability("newCommandTimeout",50000 );
		return capabilities;
	}
    
    public DesiredCapabilities getDesiredCapabilitiesForAlreadyInstalledAndroidApk() throws ConfigPropertyException, FrameworkException {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("platformName", LoadProperties.getPropertyValue("Mobile_Platform"));
		capabilities.setCapability("platformVersion", LoadProperties.getPropertyValue("Mobile_Platform_Version"));
		capabilities.setCapability("deviceName", LoadProperties.getPropertyValue("Mobile_Device_Name"));
		capabilities.setCapability("automationName", LoadProperties.getPropertyValue("Mobile_Automation_Name"));
		// With no "app" capability, Appium launches the package and activity that are already
		// installed on the device.
		capabilities.setCapability("noReset", false);
		capabilities.setCapability("appPackage", LoadProperties.getPropertyValue("APP_PACKAGE"));
		capabilities.setCapability("appActivity", LoadProperties.getPropertyValue("APP_ACTIVITY"));
		capabilities.setCapability("adbExecTimeout", 50000);
		capabilities.setCapability("newCommandTimeout",50000 );
		return capabilities;
	}

}
