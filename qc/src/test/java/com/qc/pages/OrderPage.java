/*
 * Page object for the order form of the test page: each public field is bound by a @FindBy
 * locator, mostly by element id. The two constructors pass either a desktop WebDriver or an Appium
 * driver to BasePage, so steps can use the same fields on either.
 */
package com.qc.pages;

import com.qc.qa.ui.BasePage;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * The gift card order page of the test resources (web/testpage.html).
 */
public class OrderPage extends BasePage {

	@FindBy(id = "firstName")
	public WebElement firstName;

	@FindBy(id = "lastName")
	public WebElement lastName;

	@FindBy(id = "notes")
	public WebElement notes;

	@FindBy(id = "cardNumber")
	public WebElement cardNumber;

	@FindBy(id = "country")
	public WebElement country;

	@FindBy(id = "order")
	public WebElement order;

	@FindBy(id = "result")
	public WebElement result;

	@FindBy(id = "cards")
	public WebElement cards;

	/**
	 * A CSS selector for cells with class card inside the cards table, collected as a list rather
	 * than one element.
	 */
	@FindBy(css = "#cards td.card")
	public List<WebElement> cardCells;

	@FindBy(id = "logo")
	public WebElement logo;

	@FindBy(id = "broken")
	public WebElement brokenImage;

	@FindBy(id = "noSuchElement")
	public WebElement absent;

	@FindBy(id = "detailsLink")
	public WebElement detailsLink;

	@FindBy(id = "details")
	public WebElement details;

	public OrderPage(WebDriver driver) {
		super(driver);
	}

	public OrderPage(AppiumDriver<MobileElement> driver) {
		super(driver);
	}
}
