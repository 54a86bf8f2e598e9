package com.qc.qa.drivers;

import com.qc.cuke.PropertiesManager;
import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.MobileDriverProvider;
import com.qc.qa.utils.LoadProperties;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.service.local.AppiumDriverLocalService;
import io.appium.java_client.service.local.AppiumServiceBuilder;
import io.appium.java_client.service.local.flags.GeneralServerFlag;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.remote.DesiredCapabilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileDriverManager extends MobileDriverProvider {

	private static final Logger logger = LoggerFactory.getLogger(MobileDriverManager.class);
	private AppiumDriverLocalService service;
	public static ThreadLocal<AppiumDriver> appiumDriverThreadLocal = new ThreadLocal<AppiumDriver>();

	/**
	 * Starts the local Appium service.
	 */
	@Override
	public void startAndroidDriverService() {

		// The null check means repeated calls reuse the first service. Start errors are printed
		// and not rethrown.
		if (null == service) {
			try {
				logger.info("Starting Appium Server");
				// The port must match the hub URL used in createAppiumDriver. SESSION_OVERRIDE
				// lets a new session replace an existing one, and the server logs only errors.
				service = new AppiumServiceBuilder().withIPAddress("127.0.0.1").usingPort(4723)
						.withArgument(GeneralServerFlag.SESSION_OVERRIDE)
						.withArgument(GeneralServerFlag.LOG_LEVEL, "error").build();
				service.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the AppiumDriver instance from the configured capabilities.
	 */
	@Override
	public AppiumDriver createAppiumDriver() throws ConfigPropertyException, FrameworkException {
		DesiredCapabilities capabilities = null;
		// Android with mobilechrome gets browser capabilities. Android with No gets install or
		// already-installed APK capabilities when the flag is true or false. Any other combination
		// leaves capabilities null.
		if (LoadProperties.getPropertyValue("Mobile_Platform").equalsIgnoreCase("Android")
				&& LoadProperties.getPropertyValue("mobileBrowserType").equalsIgnoreCase("mobilechrome")) {
			// for mobile Chrome
			capabilities = PropertiesManager.getInstance().getDesiredCapabilitiesForMobileBrowser();
		} else if (LoadProperties.getPropertyValue("Mobile_Platform").equalsIgnoreCase("Android")
				&& LoadProperties.getPropertyValue("mobileBrowserType").equalsIgnoreCase("No")) {
			if (LoadProperties.getPropertyValue("Install_New_App_Flag").equalsIgnoreCase("true")) {
				// for android APK
				capabilities = PropertiesManager.getInstance().getDesiredCapabilitiesForAndroidApk();
			} else if (LoadProperties.getPropertyValue("Install_New_App_Flag").equalsIgnoreCase("false")) {
				capabilities = PropertiesManager.getInstance().getDesiredCapabilitiesForAlreadyInstalledAndroidApk();
			}
		}

		try {
			if (LoadProperties.getPropertyValue("Mobile_Platform").equalsIgnoreCase("Android")) {
				// For Android, the driver is rejected with a FrameworkException when the
				// APP_PACKAGE app is not installed on the device.
				appiumDriver = new AndroidDriver<>(new URL("http://127.0.0.1:4723/wd/hub"), capabilities);
				// Fails the driver's creation when APP_PACKAGE is not installed.
				if (!appiumDriver.isAppInstalled(LoadProperties.getPropertyValue("APP_PACKAGE"))) {
					logger.info("APP IS NOT INSTALLED IN THE EMULATOR, STOPPING THE EXECUTION");
					throw new FrameworkException("App " + LoadProperties.getPropertyValue("APP_PACKAGE") + " is not installed on the device");
				}
			} else if (LoadProperties.getPropertyValue("Mobile_Platform").equalsIgnoreCase("iOS"))
				appiumDriver = new IOSDriver<>(new URL("http://127.0.0.1:4723/wd/hub"), capabilities);

			// resetApp runs on whichever driver was just created, for both Android and iOS.
			appiumDriver.resetApp();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return appiumDriver;
	}

	/**
	 * Stops the Appium service.
	 */
	@Override
	public void stopAndroidDriverService() {
		// Any exception, including when service was never started and is still null, is logged at
		// info level and not rethrown.
		try {
			service.stop();
			logger.info("Stopping Appium Service");
		} catch (Exception e) {
			logger.info("Issue while stopping Appium service" + e.getMessage());
		}
	}
}
