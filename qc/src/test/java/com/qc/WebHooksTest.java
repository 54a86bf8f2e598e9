/*
 * Drives CukeBase's web hooks, BasePage and ScreenShot against a real browser session, and checks
 * the settings the IE driver is sent. The first test opens the session with beforeAllWebScenarios,
 * uses it, and closes it with afterAllWebScenarios, which for the failed scenario embeds a PNG
 * before the browser is gone.
 */
package com.qc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.qc.cuke.ScenarioContext;
import com.qc.qa.drivers.IEDriverManager;
import com.qc.qa.ui.BasePage;
import com.qc.qa.utils.Helper;
import com.qc.qa.utils.ScreenShot;
import com.qc.steps.WebSteps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.Platform;
import org.openqa.selenium.SessionNotCreatedException;
import org.openqa.selenium.WebDriverException;
import org.testng.annotations.Test;

public class WebHooksTest {

	/**
	 * Compares only the first four bytes; copyOf pads a shorter array with zeros, so it fails the
	 * check instead of throwing.
	 */
	private static boolean isPng(byte[] bytes) {
		return Arrays.equals(Arrays.copyOf(bytes, 4), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
	}

	@Test
	public void screenShotIsSavedAndAFailedScenarioGetsAPngBeforeTheBrowserCloses() throws Exception {
		ScenarioContext context = new ScenarioContext();
		CukeBase hooks = new CukeBase(context);
		FailedScenario scenario = new FailedScenario();
		hooks.beforeAllWebScenarios(scenario);
		new BasePage(context.webDriver).navigateTo(WebSteps.testPageUrl());

		// a URL that can't be decoded leaves the page as it is, and the log says so
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// navigateTo reports the failure on standard error, so it is captured here, and System.err
		// is put back in finally even if the call throws.
		System.setErr(new PrintStream(log, true));
		try {
			new BasePage(context.webDriver).navigateTo(WebSteps.testPageUrl() + "?q=%zz");
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Unable to navigate to URL: "), log.toString());
		assertTrue(context.webDriver.getCurrentUrl().endsWith("testpage.html"), context.webDriver.getCurrentUrl());

		String link = ScreenShot.getScreenShot(context.webDriver);
		// Here the link is a file path that can be read back as bytes; in the buildUrl group it is
		// a URL instead.
		assertTrue(link.contains("/Reports/FailScreenshots/"), link);
		assertTrue(isPng(Files.readAllBytes(new File(link).toPath())), link);

		// with an alert open the screen is captured by Robot, into a folder that does not exist yet
		FileUtils.deleteDirectory(new File(Helper.workingDir, "Reports/FailScreenshots"));
		new BasePage(context.webDriver).click(By.id("confirm"));
		String alertLink = ScreenShot.getScreenShot(context.webDriver);
		assertTrue(alertLink.startsWith(Helper.workingDir + "/Reports/FailScreenshots/") && alertLink.endsWith(".png"), alertLink);
		assertTrue(isPng(Files.readAllBytes(new File(alertLink).toPath())), alertLink);

		hooks.afterAllWebScenarios(scenario);
		// singletonList means exactly one embed, of type image/png.
		assertEquals(scenario.embeddedTypes, Collections.singletonList("image/png"));
		assertTrue(isPng(scenario.embedded.get(0)));
		// Any call on the driver after the hook must throw, which shows the browser was quit.
		expectThrows(WebDriverException.class, () -> context.webDriver.getTitle());
	}

	// run by the pom's build-url execution, with BUILD_URL=http://localhost/job/qc/123/
	@Test(groups = "buildUrl")
	public void screenShotLinkNamesTheWorkspaceOfTheBuild() throws Exception {
		ScenarioContext context = new ScenarioContext();
		CukeBase hooks = new CukeBase(context);
		FailedScenario scenario = new FailedScenario();
		hooks.beforeAllWebScenarios(scenario);
		String link = ScreenShot.getScreenShot(context.webDriver);
		hooks.afterAllWebScenarios(scenario);
		// The build number 123 of BUILD_URL is replaced by ws, so the link points into the job's
		// workspace rather than at one build.
		assertTrue(link.startsWith("http://localhost/job/qc/ws/Reports/FailScreenshots/") && link.endsWith(".png"), link);
	}

	// IE's driver runs only on Windows: its server is a stand-in that refuses the session with the
	// W3C capabilities it was sent, and Selenium is told that this is Windows while the driver is created
	@Test
	public void ieDriverIsSentTheProtectedModeAndCleanSessionSettings() throws Exception {
		System.setProperty("webdriver.ie.driver", new File("../stubs/ie/ie-driver-stub.js").getAbsolutePath());
		IEDriverManager manager = new IEDriverManager();
		manager.startBrowserService();
		Field current = Platform.class.getDeclaredField("current");
		current.setAccessible(true);
		Object platform = current.get(null);
		// Platform.current is a static field, so its real value is saved first and put back in
		// finally, along with stopping the service and clearing the driver path, even when
		// createDriver does not throw as expected.
		current.set(null, Platform.WINDOWS);
		String sent;
		try {
			sent = expectThrows(SessionNotCreatedException.class, manager::createDriver).getMessage();
		} finally {
			current.set(null, platform);
			manager.stopBrowserService();
			System.clearProperty("webdriver.ie.driver");
		}
		// Both capabilities are matched as JSON text, key and value together, in the error
		// message.
		assertTrue(sent.contains("\"ignoreProtectedModeSettings\":true") && sent.contains("\"ie.ensureCleanSession\":true"), sent);
	}
}
