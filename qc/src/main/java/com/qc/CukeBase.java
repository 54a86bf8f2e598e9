/*
 * Cucumber hooks, chosen by scenario tag, that set up and tear down the drivers a scenario needs
 * and attach failure details to the report. For @Web, each scenario starts a browser service and a
 * WebDriver held per thread. For @MobileWeb and @MobileApk, an order 0 hook does one-time JVM
 * setup: it restarts the emulator and starts the Appium service. An order 1 hook then creates the
 * Appium driver from that provider. Drivers reach the steps through the shared ScenarioContext,
 * and the after hooks read them back from it to close them. @RestAPI scenarios only report the
 * last request and response stored in the context when they fail.
 */
package com.qc;

import com.qc.cuke.ScenarioContext;
import com.qc.qa.ConfigPropertyException;
import com.qc.qa.DriverProvider;
import com.qc.qa.FrameworkException;
import com.qc.qa.MobileDriverProvider;
import com.qc.qa.drivers.AndroidBrowserFactory;
import com.qc.qa.drivers.BrowserFactory;
import com.qc.qa.drivers.DriverType;
import com.qc.qa.ui.BasePage;
import com.qc.qa.utils.LoadProperties;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.service.local.AppiumDriverLocalService;
import io.cucumber.core.api.Scenario;
import io.cucumber.java.After;
import io.cucumber.java.Before;
import io.restassured.response.Response;
import io.restassured.specification.FilterableRequestSpecification;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CukeBase {

    private static final Logger logger = LoggerFactory.getLogger(CukeBase.class);
    // ** WEB DRIVER defintions **//
    protected static ThreadLocal<WebDriver> webDriverThreadLocal = new ThreadLocal<WebDriver>();
    private static DriverProvider provider;
    //** MOBILE DRIVER definitions **//
    private static MobileDriverProvider mobileDriverProvider;
    private AppiumDriverLocalService appiumDriverLocalService;
    public WebDriver driver;
    public AppiumDriver<MobileElement> appiumDriver;
    private ScenarioContext context;
    /**
     * One Appium driver per thread, filled by setAppiumDriver and read by getAppiumDriver.
     */
    public static ThreadLocal<AppiumDriver> appiumDriverThreadLocal = new ThreadLocal<AppiumDriver>();
    /**
     * Static, so the emulator restart, service start and shutdown hook registration happen once
     * per JVM, not once per scenario.
     */
    private static boolean startFlag = false;

    /**
     * The ScenarioContext is supplied by Cucumber's dependency injection, so hooks and steps in
     * the same scenario share this one instance.
     */
    public CukeBase(ScenarioContext context) {
        this.context = context;
    }

    /**
     * @param scenario
     * @throws ConfigPropertyException
     * @throws FrameworkException
     */
    @Before(order = 0, value = "@Web")
    public void beforeAllWebScenarios(Scenario scenario) throws ConfigPropertyException, FrameworkException {
        logger.info("Cucumber Before web scenario - " + scenario.getName());
        // The configured name is upper-cased to match a DriverType constant; an unknown name makes
        // valueOf throw IllegalArgumentException before any browser starts.
        String browserType = LoadProperties.getBrowserType().toUpperCase();
        provider = BrowserFactory.getManager(DriverType.valueOf(browserType));
        // The browser service must be running before setDriver asks the same provider for a
        // driver.
        provider.startBrowserService();
        setDriver();
        getDriver().manage().window().maximize();
        // Steps and afterAllWebScenarios reach the browser through the context rather than the
        // thread-local.
        context.webDriver = getDriver(); // set web driver in context
    }

    //** WEB DRIVER **//
    @After(order = 0, value = "@Web")
    public void afterAllWebScenarios(Scenario scenario) {
        // The screenshot is taken before the driver is closed below, because it needs the live
        // browser window.
        if (scenario.isFailed()) {
            final byte[] screenshot = ((TakesScreenshot) getDriver()).getScreenshotAs(OutputType.BYTES);
            scenario.embed(screenshot, "image/png");
        }
        // Closing sits inside a try so that a failed close is only logged and stopBrowserService
        // below still runs.
        try {
            if (BasePage.isAlertPresent(context.webDriver)) {
                context.webDriver.close();
                logger.info("Closing driver");
            } else {
                context.webDriver.close();
                logger.info("Closing driver");
            }
        } catch (Exception e) {
            logger.info("Issue while closing driver" + e.getMessage());
        }
        provider.stopBrowserService();
    }

    /**
     * @param scenario
     * @throws ConfigPropertyException
     * @throws FrameworkException
     */
    @Before(order = 1, value = "@MobileWeb")
    public void beforeMobileWebScenarios(Scenario scenario) throws ConfigPropertyException, FrameworkException {
        logger.info("Cucumber Before Mobile web scenario - " + scenario.getName());
        // Only an "Android" platform value, compared without regard to case, creates a driver; any
        // other value leaves context.appiumDriver unset.
        if (LoadProperties.getPropertyValue("Mobile_Platform").equalsIgnoreCase("Android")) {
            setAppiumDriver();
            context.appiumDriver = getAppiumDriver();
        }
    }

    /**
     * @param scenario
     * @throws ConfigPropertyException
     * @throws FrameworkException
     */
    @Before(order = 1, value = "@MobileApk")
    public void beforeMobileApkScenarios(Scenario scenario) throws ConfigPropertyException, FrameworkException {
        logger.info("Cucumber Before Mobile APK scenario - " + scenario.getName());
        if (LoadProperties.getPropertyValue("Mobile_Platform").equalsIgnoreCase("Android")) {
            setAppiumDriver();
            context.appiumDriver = getAppiumDriver();
        }
    }

    @Before(order = 0, value = "@RestAPI")
    public void beforeScenario() {
        logger.info("Starting cucumber rest api scenario");
    }

    @After(order = 0, value = "@RestAPI")
    public void afterScenario(Scenario scenario) {
        // These fields are filled by the REST step code; this hook only reads them and writes them
        // to the report on failure.
        FilterableRequestSpecification previousRequest = context.previousRequest;
        Response previousResponse = context.previousResponse;
        if (scenario.isFailed()) {
            if (previousRequest != null) {
                scenario.write("Request Details ->");
                scenario.write("Method: " + previousRequest.getMethod());
                scenario.write("URI: " + previousRequest.getURI());
                // A null request or response gets a placeholder message instead, so the report
                // always shows both sections.
                scenario.write("Headers: " + previousRequest.getHeaders().toString());
            } else {
                scenario.write("Request Details ->");
                scenario.write("Request object is not set , Please set previous request details in context");
            }
            if (previousResponse != null) {
                scenario.write("Response Details ->");
                scenario.write(previousResponse.prettyPrint());
            } else {
                scenario.write("Response Details ->");
                scenario.write("Response Details are not set, Please set previous response in context ");
            }
        }
    }

    //** WEB DRIVER PRIVATE FUNTIONS **//
    private void setDriver() {
        // The provider must already have been set by beforeAllWebScenarios; the new driver is
        // stored only for the current thread.
        webDriverThreadLocal.set(provider.createDriver());
        logger.info("Set new webDriver");
    }

    private WebDriver getDriver() {
        logger.info("Getting webDriver");
        return webDriverThreadLocal.get();
    }

    public AppiumDriver getAppiumDriver() {
        return appiumDriverThreadLocal.get();
    }

    public void setAppiumDriver() throws ConfigPropertyException, FrameworkException {
        if (this.appiumDriver == null) {
            // The driver is built by the provider that the order 0 mobile hook set up, which is
            // why that hook has to run first.
            appiumDriverThreadLocal.set(mobileDriverProvider.createAppiumDriver());
        }
    }

    //** MOBILE DRIVER FUNTIONS **//
    public void stopService(Scenario scenario) {
        // Runs from the JVM shutdown hook; any failure is logged rather than thrown, so shutdown
        // continues.
        try {
            mobileDriverProvider.stopAndroidDriverService();
        } catch (Exception e) {
            logger.info("Issue while stopping Appium Service: " + e);
        }
    }

    @After(order = 0, value = "@MobileWeb")
    public void closeAppiumBrowserDriver() {
        try {
            // Both branches close the mobile browser; errors, including a null context driver, are
            // caught and logged.
            if (BasePage.isMobileAlertPresent(context.appiumDriver)) {
                context.appiumDriver.close();
                logger.info("Closing Appium Browser driver");
            } else {
                context.appiumDriver.close();
                logger.info("Closing Appium Browser driver");
            }
        } catch (Exception e) {
            logger.info("Issue while closing Appium Browser driver" + e.getMessage());
        }
    }

    @After(order = 0, value = "@MobileApk")
    public void closeAppiumDriver() {
        try {
            if (BasePage.isMobileAlertPresent(context.appiumDriver)) {
                // resetApp runs before closeApp, and a failure in either skips the rest and goes
                // to the catch.
                context.appiumDriver.resetApp();
                context.appiumDriver.closeApp();
                logger.info("Closing Appium App driver");
            } else {
                context.appiumDriver.resetApp();
                context.appiumDriver.closeApp();
                logger.info("Closing Appium App driver");
            }
        } catch (Exception e) {
            logger.info("Issue while closing Appium App driver" + e.getMessage());
        }
    }

    /**
     * @param scenario
     * @throws ConfigPropertyException
     * @throws FrameworkException
     */
    @Before(order = 0, value = "@MobileWeb")
    public void beforeAllMobileWebScenarios(Scenario scenario) throws ConfigPropertyException, FrameworkException {

        // Cucumber runs @Before hooks in ascending order, so this order 0 hook sets up
        // mobileDriverProvider before beforeMobileWebScenarios creates the driver at order 1.
        if (!startFlag) {
            // The hook stops the Appium service when the JVM exits, which covers the end of the
            // whole suite rather than each scenario.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    stopService(scenario);
                    logger.info("***** --------- END OF ANDROID SUITE EXECUTION --------- *****");
                }
            });
            // A stale emulator is killed first so that the bat file below starts a fresh one.
            killEmulator(); // kill ongoing emulator sessions
            startEmulatorBatFile(LoadProperties.getPropertyValue("Mobile_Device_Name"));
            String browserType = LoadProperties.getMobileBrowserType().toUpperCase();
            mobileDriverProvider = AndroidBrowserFactory.getManager(DriverType.valueOf(browserType));
            mobileDriverProvider.startAndroidDriverService();
            startFlag = true;
        }
    }

    /**
     * @param scenario
     * @throws ConfigPropertyException
     * @throws FrameworkException
     */
    @Before(order = 0, value = "@MobileApk")
    public void beforeAllMobileApkScenarios(Scenario scenario) throws ConfigPropertyException, FrameworkException {

        if (!startFlag) {
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    stopService(scenario);
                    logger.info("***** --------- END OF ANDROID SUITE EXECUTION --------- *****");
                }
            });
            killEmulator(); // kill ongoing emulator sessions
            startEmulatorBatFile(LoadProperties.getPropertyValue("Mobile_Device_Name"));
            String appType = LoadProperties.getMobileAppType().toUpperCase();
            // Identical to the web variant except that the DriverType comes from the configured
            // app type instead of the browser type.
            mobileDriverProvider = AndroidBrowserFactory.getManager(DriverType.valueOf(appType));
            mobileDriverProvider.startAndroidDriverService();
            startFlag = true;
        }
    }

    static public void killEmulator() {
        try {
            // Lists running processes with the Windows tasklist tool found under the windir
            // environment variable, and reads its output line by line.
            Process p = Runtime.getRuntime().exec(System.getenv("windir") + "\\system32\\" + "tasklist.exe");
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String process;
            while ((process = input.readLine()) != null) {
                if (process.contains("qemu-system-")) {
                    // Stops at the first matching line; taskkill then force-ends every process
                    // with that image name, and any error is only printed.
                    Runtime.getRuntime().exec("taskkill /F /IM qemu-system-x86_64.exe");
                    break;
                }
            }
            input.close();
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    // check emulator from emulatorname bat File --> start emulator
    public static void startEmulatorBatFile(String emulatorName) throws ConfigPropertyException, FrameworkException {
        logger.info("Starting emulator for '" + emulatorName + "' ...");
        // The bat path is resolved against the working directory, and the emulator name is passed
        // to it as its single argument.
        ProcessBuilder processBuilder = new ProcessBuilder(System.getProperty("user.dir") + File.separator +
                LoadProperties.getPropertyValue("FILEPATH_FOR_START_ANDROID_EMULATOR_BAT_FILE"), emulatorName);
        try {
            // The emulator is launched only when the list script reports the name; otherwise
            // nothing starts and the method returns quietly.
            if (listOfEmulators(emulatorName)) {
                // wait here till the Emulator gets started
                Process process = processBuilder.start();
                // The configured timeout is parsed as milliseconds of blocking wait, for example
                // "60000" waits one minute before going on.
                Thread.sleep(Long.valueOf(LoadProperties.getPropertyValue("timeoutForAndroidEmulator")));
                // Only the launcher process is destroyed after the wait; checkEmulatorStarted then
                // scans tasklist and logs once a matching process is found.
                process.destroy();
                CukeBase.checkEmulatorStarted();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    static public boolean checkEmulatorStarted() throws InterruptedException {
        // Stays false when no tasklist line matches or when listing fails, since errors are only
        // printed.
        Boolean flag = false;
        String process;
        try {
            Process p = Runtime.getRuntime().exec(System.getenv("windir") + "\\system32\\" + "tasklist.exe");
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((process = input.readLine()) != null) {
                if (process.contains("qemu-system-")) {
                    flag = true;
                    logger.info("ANDROID EMULATOR STARTED SUCCESSFULLY");
                    break;
                }
            }
            input.close();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return flag;
    }

    public static boolean listOfEmulators(String emulatorName) throws ConfigPropertyException, FrameworkException {
        ProcessBuilder processBuilder = new ProcessBuilder(
                System.getProperty("user.dir") + File.separator + LoadProperties
                        .getPropertyValue("FILEPATH_FOR_LIST_OF_EMULATORS_BAT_FILE"));
        boolean flag = false;
        BufferedReader reader;
        String line;
        try {
            Process process = processBuilder.start();
            StringBuilder output = new StringBuilder();

            // All output is read before waitFor, so a child process that writes a lot cannot block
            // on a full pipe while this thread waits.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while ((line = reader.readLine()) != null) {
                output.append(line + "\n");
            }
            reader.close();

            int exitVal = process.waitFor();
            // True only when the script exits with 0 and its output contains the name. The test is
            // a substring match, so the name "Pixel" would also match a listed "Pixel_3".
            if (exitVal == 0) {
                if (output.toString().contains(emulatorName)) {
                    logger.info("The given Emulator " + emulatorName + " is listed/created in this System");
                    flag = true;
                } else {
                    logger.info("The given Emulator " + emulatorName + " is NOT listed/created in this System");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

}
