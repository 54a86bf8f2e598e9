/*
 * Cucumber steps that test the OrderPage and BasePage helpers in a desktop browser against a local
 * HTML page: filling the form from UI JSON data, dropdown selection, alerts, element and image
 * checks, scrolling and links. The WebDriver comes from the shared ScenarioContext, and the
 * OrderPage is built by the page-opening step, which every other step here relies on.
 */
package com.qc.steps;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import com.qc.cuke.ScenarioContext;
import com.qc.pages.OrderPage;
import com.qc.qa.ui.BasePage;
import com.qc.qa.utils.TestDataReader;

import io.cucumber.java.en.Given;
import io.cucumber.java.en.Then;
import io.cucumber.java.en.When;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.support.ui.Select;

public class WebSteps {

	private final ScenarioContext context;
	private OrderPage page;

	public WebSteps(ScenarioContext context) {
		this.context = context;
	}

	/**
	 * Resolves the relative testPagePath against the working directory and turns it into a file
	 * URI; the mobile steps reuse it.
	 */
	public static String testPageUrl() throws Exception {
		return new File(TestDataReader.getUITestData("testPagePath")).getAbsoluteFile().toURI().toString();
	}

	@Given("the order page is open in the browser")
	public void theOrderPageIsOpen() throws Exception {
		page = new OrderPage(context.webDriver);
		page.navigateTo(testPageUrl());
		// Both the static and the instance page-load waits are exercised, and the static one must
		// report true.
		assertTrue(BasePage.waitForPageLoad(context.webDriver));
		page.waitForPageLoad();
		assertTrue(page.getCurrentUrl().endsWith("testpage.html"), page.getCurrentUrl());
	}

	@When("the order form is filled from the UI test data and sent")
	public void theOrderFormIsFilledAndSent() throws Exception {
		Map<String, String> order = TestDataReader.readUIJsonTestDataAsMap("order");
		page.enterText(page.firstName, order.get("firstName"));
		// The clearing variant is used for the last name; a later step checks that "Old name" is
		// not on the page.
		page.enterTextByClearingFields(page.lastName, order.get("lastName"));
		page.enterTextSlowly(page.notes, order.get("notes"));
		page.selectValueFromDropdown(page.country, order.get("country"));
		page.enter16DigitCardNoByParts(page.cardNumber, order.get("cardNumber"));
		page.click(page.order);
	}

	@Then("the page shows {string}")
	public void thePageShows(String text) {
		// If the check fails, the result element's text is shown as the message.
		assertTrue(page.isTextPresentOnPage(text), page.getText(page.result));
		assertFalse(page.isTextPresentOnPage("Old name"));
	}

	@Then("the country can be chosen by index {string}, text {string} and value {string}")
	public void theCountryCanBeChosen(String index, String text, String value) {
		Select select = new Select(page.country);
		// The same helper is given an index, a visible text and a value in turn; the index from
		// the feature must point at the India option.
		page.selectValueFromDropdown(page.country, index);
		assertEquals(select.getFirstSelectedOption().getText(), "India");
		page.selectValueFromDropdown(page.country, text);
		assertEquals(select.getFirstSelectedOption().getText(), text);
		page.selectValueFromDropdown(page.country, value);
		assertEquals(select.getFirstSelectedOption().getAttribute("value"), value);
		// A country that is not among the options must leave the earlier selection as it was, not
		// fail.
		page.selectValueFromDropdown(page.country, "Atlantis");
		assertEquals(select.getFirstSelectedOption().getAttribute("value"), value);
	}

	@Then("the confirm alert says {string} and is accepted")
	public void theConfirmAlertIsAccepted(String message) throws Exception {
		// With no alert open, reading its text gives null and clicking OK gives false.
		assertNull(page.getAlertMsgText());
		assertFalse(page.clickWebAlert("OK"));
		page.click(By.id("confirm"));
		assertEquals(page.getAlertMsgText(), message);
		// A label the confirm dialog doesn't have gives false and leaves the alert open, so OK can
		// still accept it afterwards.
		assertFalse(page.clickWebAlert("Later"));
		assertTrue(page.clickWebAlert("OK"));
		page.click(By.id("confirm"));
		// After this presence check the text read gives null, so no alert is left open to read.
		assertTrue(page.isAlertPresent());
		assertNull(page.getAlertMsgText());
	}

	@Then("the logo, the table and the card cells are shown")
	public void theLogoTableAndCellsAreShown() {
		assertTrue(page.isElementDisplayed(page.logo));
		assertFalse(page.isElementDisplayed(page.absent));
		assertTrue(BasePage.isImageDisplayed(context.webDriver, page.logo));
		assertFalse(BasePage.isImageDisplayed(context.webDriver, page.brokenImage));
		assertNotNull(page.table(page.cards));
		// The cell texts are compared as a list, so both their order and their count must match.
		assertEquals(page.getTextValuesFromElements(page.cardCells), Arrays.asList("1111 2222", "3333 4444"));
	}

	@Then("scrolling to the details and following the link reach them")
	public void scrollingAndTheLinkReachTheDetails() throws Exception {
		page.scrollToElement(page.details, "details");
		// pageYOffset may come back as Long or Double, hence the Number cast.
		Number offset = (Number) ((JavascriptExecutor) context.webDriver).executeScript("return window.pageYOffset");
		assertTrue(offset.intValue() > 1000, "offset " + offset);
		page.click(page.detailsLink);
		assertTrue(page.getCurrentUrl().endsWith("testpage.html#details"), page.getCurrentUrl());
	}

	@Then("the details scroll to the middle of the view port")
	public void theDetailsScrollToTheMiddle() {
		page.scrollToMiddleOfViewPort(page.details);
		// Measures how far the element's centre is from the viewport's centre: top plus half the
		// height, minus half the window height. With a 600-pixel window and a 40-pixel box at top
		// 280, this gives 280 + 20 - 300 = 0.
		Number offset = (Number) ((JavascriptExecutor) context.webDriver).executeScript(
				"var box = arguments[0].getBoundingClientRect(); return box.top + box.height / 2 - window.innerHeight / 2",
				page.details);
		// A gap of up to 2 pixels either way still counts as centred.
		assertTrue(Math.abs(offset.doubleValue()) <= 2, "offset " + offset);
	}
}
