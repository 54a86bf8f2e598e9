package com.qc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.qc.cuke.ScenarioContext;
import com.qc.qa.ui.BasePage;
import com.qc.qa.utils.ScreenShot;
import com.qc.steps.WebSteps;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.openqa.selenium.WebDriverException;
import org.testng.annotations.Test;

public class WebHooksTest {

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

		String link = ScreenShot.getScreenShot(context.webDriver);
		assertTrue(link.contains("/Reports/FailScreenshots/"), link);
		assertTrue(isPng(Files.readAllBytes(new File(link).toPath())), link);

		hooks.afterAllWebScenarios(scenario);
		assertEquals(scenario.embeddedTypes, Collections.singletonList("image/png"));
		assertTrue(isPng(scenario.embedded.get(0)));
		expectThrows(WebDriverException.class, () -> context.webDriver.getTitle());
	}
}
