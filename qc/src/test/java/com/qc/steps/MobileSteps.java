/*
 * Cucumber steps that run the order test page in mobile Chrome, and an installed app, through the
 * Appium driver kept in the ScenarioContext, checking typing, the keyboard, taps, swipes, back
 * navigation, alerts, Wi-Fi and the device log. Page steps share the OrderPage created when the
 * page is opened, and the device-log step stores the lines it read so the no-install check can
 * search them later. A Before hook for @InstalledApp sets a system property ahead of the scenario,
 * and the refused-driver step sets and clears APP_PACKAGE around its own call.
 */
package com.qc.steps;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.qc.CukeBase;
import com.qc.cuke.ScenarioContext;
import com.qc.pages.OrderPage;
import com.qc.qa.FrameworkException;
import com.qc.qa.utils.LoadProperties;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.appmanagement.ApplicationState;
import io.cucumber.java.Before;
import io.cucumber.java.en.Given;
import io.cucumber.java.en.Then;
import io.cucumber.java.en.When;

import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.logging.LogEntry;
import org.openqa.selenium.support.ui.WebDriverWait;

public class MobileSteps {

	private final ScenarioContext context;
	private OrderPage page;
	private List<String> deviceLog;

	public MobileSteps(ScenarioContext context) {
		this.context = context;
	}

	/**
	 * The cast fails at once if the context holds a driver that is not an AndroidDriver; the
	 * element type parameter is not checked.
	 */
	@SuppressWarnings("unchecked")
	private AndroidDriver<MobileElement> driver() {
		return (AndroidDriver<MobileElement>) context.appiumDriver;
	}

	/**
	 * Casts a page field to MobileElement so it can be passed where the page methods need one.
	 */
	private static MobileElement mobile(Object element) {
		return (MobileElement) element;
	}

	/**
	 * Selenium returns script numbers as Long or Double, so the result is read through Number.
	 */
	private long scrollY() {
		return ((Number) ((JavascriptExecutor) driver()).executeScript("return window.pageYOffset")).longValue();
	}

	@Given("the order page is open in mobile Chrome")
	public void theOrderPageIsOpenInMobileChrome() throws Exception {
		// Opens the same local file URL that the desktop steps use.
		driver().get(WebSteps.testPageUrl());
		page = new OrderPage((AppiumDriver<MobileElement>) driver());
		assertTrue(page.isElementDisplayed(mobile(page.firstName)));
	}

	@When("the first name {string} and the notes {string} are typed")
	public void theFirstNameAndNotesAreTyped(String firstName, String notes) throws Exception {
		page.enterText(mobile(page.firstName), firstName);
		page.enterTextSlowly(mobile(page.notes), notes);
	}

	@Then("the first name field holds {string} and the keyboard is hidden")
	public void theFirstNameFieldHolds(String firstName) {
		assertEquals(page.getAttributesValue(mobile(page.firstName), "placeholder"), "First name");
		// Reads the live value property by script, since the placeholder checked above stays First
		// name whatever is typed.
		assertEquals(((JavascriptExecutor) driver()).executeScript("return arguments[0].value", page.firstName), firstName);
		// The keyboard must still be up after typing, so that hiding it can be seen to work.
		assertTrue(driver().isKeyboardShown());
		page.getHideKeyBoard();
		assertFalse(driver().isKeyboardShown());
	}

	@When("the order button is tapped")
	public void theOrderButtonIsTapped() {
		page.tapByElement(mobile(page.order));
	}

	@Then("the result reads {string}")
	public void theResultReads(String result) {
		assertEquals(page.getText(mobile(page.result)), result);
	}

	@Then("a swipe up scrolls the page down")
	public void aSwipeUpScrollsThePageDown() {
		// The swipe starts from the top of the page, so any positive offset shows that it
		// scrolled.
		assertEquals(scrollY(), 0);
		page.verticalSwipeByPercentages(0.8, 0.2, 0.5);
		// Scrolling may settle after the gesture returns, so this polls for up to 5 seconds for a
		// positive offset instead of reading it once.
		new WebDriverWait(driver(), 5).until(d -> scrollY() > 0);
	}

	@Then("the details link leads away and BACK returns to the order page")
	public void theDetailsLinkAndBack() throws Exception {
		page.click(mobile(page.detailsLink));
		assertTrue(driver().getCurrentUrl().endsWith("#details"), driver().getCurrentUrl());
		page.clickAndroidBack();
		assertTrue(driver().getCurrentUrl().endsWith("testpage.html"), driver().getCurrentUrl());
	}

	@Then("the confirm alert is found and accepted")
	public void theConfirmAlertIsFoundAndAccepted() throws Exception {
		page.click(mobile(driver().findElementById("confirm")));
		assertTrue(page.isMobileAlertPresent());
	}

	@Then("a single tap and a double tap on the heading are counted by the page")
	public void aSingleAndADoubleTapAreCounted() {
		MobileElement heading = driver().findElementById("heading");
		page.performSingleTap(heading);
		assertEquals(page.getAttributesValue(heading, "data-clicks"), "1");
		// The page counts a double tap as two more clicks, so one single tap and one double tap
		// give 1 + 2 = 3 clicks and 1 double click.
		page.performDoubleTap(heading);
		assertEquals(page.getAttributesValue(heading, "data-clicks"), "3");
		assertEquals(page.getAttributesValue(heading, "data-double-clicks"), "1");
	}

	@Then("toggling Wi-Fi turns it off and leaves mobile data on")
	public void togglingWifi() {
		// Wi-Fi has to be on at the start; the second toggle turns it back on for later scenarios.
		assertEquals(driver().getConnection().isWiFiEnabled(), true);
		page.toggleWifi();
		assertFalse(driver().getConnection().isWiFiEnabled());
		assertTrue(driver().getConnection().isDataEnabled());
		page.toggleWifi();
	}

	/**
	 * order 0 puts this hook ahead of Before hooks with higher order values, so the flag is in
	 * place before they run.
	 */
	@Before(order = 0, value = "@InstalledApp")
	public void useTheInstalledApp() {
		System.setProperty("Install_New_App_Flag", "false");
	}

	private List<String> logcat() {
		return driver().manage().logs().get("logcat").getAll().stream().map(LogEntry::getMessage)
				.collect(Collectors.toList());
	}

	@Then("the device log shows {string}")
	public void theDeviceLogShows(String expected) {
		deviceLog = logcat();
		List<String> messages = deviceLog;
		// The parts of the expected text between " then " must appear in that order. Once a part
		// is found, only the lines after it are searched for the next part: for "A then B",
		// finding A at index 3 of 10 lines leaves indexes 4 to 9 for B.
		for (String line : expected.split(" then ")) {
			// <app> is replaced by the configured APP_PACKAGE.
			String message = line.replace("<app>", appPackage());
			// Finds the first line containing the part and then its index; with no match, orElse
			// gives null, indexOf gives -1 and the assertion fails, listing the lines still being
			// searched.
			int at = messages.indexOf(messages.stream().filter(m -> m.contains(message)).findFirst().orElse(null));
			assertTrue(at >= 0, message + " not in " + messages);
			messages = messages.subList(at + 1, messages.size());
		}
	}

	@Then("the device log has no install")
	public void theDeviceLogHasNoInstall() {
		// Searches the lines stored by the device-log step, so that step must run earlier in the
		// scenario; the whole log is searched, not only the lines after the last match.
		assertFalse(deviceLog.stream().anyMatch(m -> m.contains("Installing")), deviceLog.toString());
	}

	@Then("the app is running in the foreground")
	public void theAppIsRunningInTheForeground() {
		assertTrue(driver().isAppInstalled(appPackage()));
		assertEquals(driver().queryAppState(appPackage()), ApplicationState.RUNNING_IN_FOREGROUND);
	}

	@Then("a driver for the app {string}, which is not installed, is refused and the run goes on")
	public void aDriverForAMissingAppIsRefused(String missingPackage) {
		System.setProperty("APP_PACKAGE", missingPackage);
		try {
			// CukeBase is built on the same context, and setAppiumDriver is expected to fail with
			// a message naming the package; the finally block removes the override so later driver
			// setups use the configured package.
			FrameworkException refused = expectThrows(FrameworkException.class, () -> new CukeBase(context).setAppiumDriver());
			assertTrue(refused.getMessage().contains(missingPackage), refused.getMessage());
		} finally {
			System.clearProperty("APP_PACKAGE");
		}
	}

	private static String appPackage() {
		return LoadProperties.readConfigProperty("APP_PACKAGE");
	}
}
