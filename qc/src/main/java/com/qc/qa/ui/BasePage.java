package com.qc.qa.ui;

import com.qc.qa.FrameworkException;
import com.qc.qa.utils.LoadProperties;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.MultiTouchAction;
import io.appium.java_client.TouchAction;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.nativekey.AndroidKey;
import io.appium.java_client.android.nativekey.KeyEvent;
import io.appium.java_client.pagefactory.AppiumFieldDecorator;
import io.appium.java_client.touch.TapOptions;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.ElementOption;
import io.appium.java_client.touch.offset.PointOption;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.UnsupportedCommandException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.interactions.Keyboard;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.PageFactory;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  WebElement wrapper to provide wait, click, enter text for web driver  and  mobile driver 
  */

public class BasePage {

	private static final Logger logger = LoggerFactory.getLogger(BasePage.class);
	public WebDriver webDriver;
	public AppiumDriver appiumDriver;
	public WebDriverWait externalWait;
	/**
	 * Only the WebDriver constructor sets this field, and every web method below goes through it.
	 * An instance built from the Appium constructor must therefore use only the mobile methods,
	 * and the reverse holds for appiumDriver.
	 */
	public RemoteWebDriver driver;

	public BasePage(WebDriver webDriver) {
		this.webDriver = webDriver;
		// The driver must be a RemoteWebDriver; any other WebDriver fails here with a
		// ClassCastException.
		this.driver = (RemoteWebDriver) webDriver;
		PageFactory.initElements(webDriver, this);
	}

	public BasePage(AppiumDriver<MobileElement> appiumDriver) {
		this.appiumDriver = appiumDriver;
		// The decorator makes page fields resolve through the Appium driver.
		PageFactory.initElements(new AppiumFieldDecorator(appiumDriver), this);
	}

	/**
	 * Wait for completion of page load
	 * 
	 * @param driver
	 * @return a Boolean value indicating that the page load is successful
	 * @throws FrameworkException 
	 */
	public static Boolean waitForPageLoad(final WebDriver driver) throws FrameworkException {
		Boolean flag = false;
		logger.info("Waiting for element to be present in element");
		ExpectedCondition<Boolean> expectation = new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver driver) {
				// readyState only reports that the document and its subresources have loaded;
				// content added later by scripts is not awaited.
				return ((JavascriptExecutor) driver).executeScript("return document.readyState").toString()
						.equals("complete");
			}
		};
		WebDriverWait wait = new WebDriverWait(driver, LoadProperties.getElementWaitDuration());
		// until returns true or throws TimeoutException, so false is never returned.
		flag = wait.until(expectation);
		return flag;
	}

	/**
	 * Wait for completion of page load
	 * 
	 * @throws FrameworkException 
	 */
	public BasePage waitForPageLoad() throws FrameworkException {
		logger.info("Waiting for page to be ready ");
		ExpectedCondition<Boolean> expectation = new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver driver) {
				return ((JavascriptExecutor) driver).executeScript("return document.readyState").toString()
						.equals("complete");
			}
		};
		WebDriverWait wait = new WebDriverWait(driver, LoadProperties.getElementWaitDuration());
		wait.until(expectation);
		return this;
	}

	/**
	 * Wait for an  WebElement to be clickable
	 * 
	 * @param element The specified element
	 * @return  The page on which click operation is performed 
	 * @throws FrameworkException 
	 */
	public BasePage waitForElementToBeClickable(final WebElement element)
			throws FrameworkException {
		// The wait polls every 3 seconds for up to the configured number of seconds, so readiness
		// can be noticed up to 3 seconds late.
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(LoadProperties.getElementWaitDuration()))
				.pollingEvery(Duration.ofSeconds(3)).ignoring(NoSuchElementException.class);
		logger.info("Waiting for element to clickable ");
		driverWait.until(ExpectedConditions.elementToBeClickable(element));
		return this;
	}
	
	/**
	 * Wait for an  WebElement to have a text
	 * 
	 * @param element The specified element
	 * @param text The text expected in the element
	 * @return  The page on which the element is present
	 * @throws FrameworkException 
	 */
	public BasePage waitForTextTobePresentinElementWithText(final WebElement element, final String text)
			throws FrameworkException {
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(LoadProperties.getElementWaitDuration()))
				.pollingEvery(Duration.ofSeconds(3)).ignoring(NoSuchElementException.class);
		logger.info("Waiting for text to be available in an element ");

		driverWait.until(textToBePresentInElementByText(element, text));
		return this;
	}
	private static ExpectedCondition<Boolean> textToBePresentInElementByText(
	        final WebElement element, final String text) {

	    return new ExpectedCondition<Boolean>() {
	        @Override
	        public Boolean apply(WebDriver driver) {
	            try {
	                String elementText = element.getText();
	                // This is a substring match, so an empty expected text succeeds as soon as the
	                // element text can be read.
	                return (elementText != null) ? elementText.contains(text) : false;
	            } catch (StaleElementReferenceException staleElemExe) {
	                // Returning null counts as "not yet" for the wait, so a stale reference keeps
	                // polling instead of failing. The same element reference is checked again on
	                // the next poll.
	                return null;
	            }
	        }

	        @Override
	        public String toString() {
	            // This text appears in the message of the TimeoutException the wait throws.
	            return String.format("text ('%s') to be the value of element %s", text, element);
	        }
	    };
	}
	/**
	 * Wait for an element  text to have a value
	 * 
	 * @param element matching webelement which has a value
	 * @param value The expected value
	 * @return  The page on which the specified element is present
	 * @throws FrameworkException 
	 */
	public BasePage waitForTextTobePresentinElementWithAttributeValue(final WebElement element, final String value)
			throws FrameworkException {
		WebDriverWait wait = new WebDriverWait(driver, LoadProperties.getElementWaitDuration());
		logger.info("Waiting for element to be present in element");
		// This passes once the element's value attribute contains the text; the visible text is
		// not checked.
		wait.until(ExpectedConditions.textToBePresentInElementValue(element, value));
		return this;
	}
	
	/**
	 * Wait for an  WebElement to be disappear
	 * 
	 * @param element The specified element
	 * @return  The page on which the specified element disappears
	 * @throws FrameworkException 
	 */
	
	public BasePage waitForElementToDisappear(final WebElement element) throws FrameworkException {
		logger.info("Waiting for element to be invisible");
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(LoadProperties.getElementWaitDuration()))
				.pollingEvery(Duration.ofSeconds(3)).ignoring(NoSuchElementException.class);
		// invisibilityOf also succeeds when the element is no longer on the page.
		driverWait.until(ExpectedConditions.invisibilityOf(element));
		return this;
	}

	/**
	 * Wait for an  WebElement to be visible
	 * 
	 * @param locator
	 * @return a boolean value indicating whether the WebElement is visible
	 * @throws FrameworkException 
	 */
	public Boolean waitUntilElementVisible(final By locator) throws FrameworkException {
		Boolean isVisible = false;
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(LoadProperties.getElementWaitDuration()))
				.pollingEvery(Duration.ofSeconds(3)).ignoring(NoSuchElementException.class);
		WebElement element = driverWait.until(ExpectedConditions.visibilityOfElementLocated(locator));
		// A timeout surfaces as TimeoutException rather than false. False is returned only if the
		// element is hidden between the wait and this check.
		if (element.isDisplayed()) {
			isVisible = true;
			logger.info("Element is visible " + locator.toString());
		} else {
			logger.error("Unable to find element after waiting for "+LoadProperties.getElementWaitDuration()+"seconds");
		}
		return isVisible;
	}
	
	/**
	 * Wait for an  WebElement to be clickable for a specific duration
	 * 
	 * @param waitDurationInSeconds number of seconds to wait for the element to appear
	 * @param locator
	 * @return a Web Element 
	 */
	public WebElement waitForElement(final int waitDurationInSeconds, final By locator) {
		logger.info("Waiting for element for duration" + waitDurationInSeconds);
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(waitDurationInSeconds)).pollingEvery(Duration.ofSeconds(3))
				.ignoring(NoSuchElementException.class);
		return driverWait.until(ExpectedConditions.elementToBeClickable(locator));
	}
	/**
	 * Wait for an  WebElement Alert
	 * 
	 * @param waitDurationInSeconds number of seconds to wait for the alert to appear
	 * @param locator
	 */
	public BasePage waitForAlert(final int waitDurationInSeconds, final By locator) {
		logger.info("Waiting for alert to be present " + waitDurationInSeconds);
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(waitDurationInSeconds)).pollingEvery(Duration.ofSeconds(3))
				.ignoring(NoSuchElementException.class).ignoring(NoAlertPresentException.class);
		// The wait ends once an alert exists, and the alert is left open.
		driverWait.until(ExpectedConditions.alertIsPresent());
		return this;
	}
	/**
	 * Wait for an  WebElement to be selected
	 * 
	 * @param waitDurationInSeconds number of seconds to wait for the element to be selected
	 * @param element
	 */
	public BasePage waitForElementToBeSelected(final int waitDurationInSeconds, final WebElement element) {
		logger.info("Waiting for alert to be present " + waitDurationInSeconds);
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(waitDurationInSeconds)).pollingEvery(Duration.ofSeconds(3))
				.ignoring(NoSuchElementException.class);
		driverWait.until(ExpectedConditions.elementToBeSelected(element));
		return this;
	}

	/**
	 * Wait for drop down menu to load and  select based on user requested  value
	 * 
	 * @param by
	 * @param text The specified text to be matched in a drop down
	 * @throws FrameworkException 
	 */
	public BasePage waitUntilTextIsSelected(final By by, final String text) throws FrameworkException {
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(LoadProperties.getElementWaitDuration()))
				.pollingEvery(Duration.ofSeconds(3)).ignoring(NoSuchElementException.class);
		// The condition selects the option on every poll. Select reports a missing option with
		// NoSuchElementException, which this wait ignores. So it keeps retrying until both the
		// dropdown and an option with exactly this visible text exist, and it stops at the first
		// successful selection.
		driverWait.until(new ExpectedCondition<WebElement>() {
			public WebElement apply(WebDriver webDriver) {
				WebElement webElement = webDriver.findElement(by);
				new Select(webElement).selectByVisibleText(text);
				return webElement;
			}
		});
		return this;
	}

	/**
	 * Click on an WebElement
	 * 
	 * @param element The specified element
	 * @throws FrameworkException 
	 */
	public BasePage click(final WebElement element) throws FrameworkException { 
		logger.info("Clicking the element in page");
		waitForElementToBeClickable(element);
		element.click();
		return this;
	}
	
	/**
	 * Click on an WebElement  by Javascript click
	 * 
	 * @param element The specified element
	 */
	public BasePage javaScriptClick(final WebElement element) {
		logger.info("Javascript click ");
		JavascriptExecutor executor = (JavascriptExecutor) driver;
		executor.executeScript("arguments[0].click();", element);
		return this;
	}
	/**
	 * Scroll to the center of an WebElement
	 * 
	 * @param element The specified element
	 */
	public BasePage scrollToMiddleOfViewPort(final WebElement element) {
		logger.info("Scroll to middle of view port ");
		JavascriptExecutor executor = (JavascriptExecutor) driver;
		executor.executeScript(
				"var elem = arguments[0], win = elem.ownerDocument.defaultView || window, "
						+ "box = elem.getBoundingClientRect(), dy = box.top - (win.innerHeight - box.height) / 2; win.scrollTo(win.pageXOffset, "
						+ "win.pageYOffset + dy);",
				element);
		return this;
	}
	/**
	 * Move the mouse to the middle  of an WebElement
	 * 
	 * @param element The specified element
	 * @throws FrameworkException 
	 */
	public BasePage moveToElement(final WebElement element) throws FrameworkException{
		logger.info("Moving mouse to an element");  
		Actions actions = new Actions(driver);
		// The clickable wait comes first, so an element that never becomes clickable ends in a
		// timeout before any mouse move.
		waitForElementToBeClickable(element);
		actions.moveToElement(element).perform();
		return this;
	}
	/**
	 * Enter the text in an WebElement
	 * 
	 * @param element The specified element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */ 
	public BasePage enterText(final WebElement element, final String textToEnter) throws FrameworkException {
		// Null or empty text is skipped silently; the element is neither waited on nor touched.
		if (textToEnter != null && !textToEnter.isEmpty()) {
			logger.info("Entering the text -" + textToEnter);
			waitForElementToBeClickable(element);
			element.sendKeys(textToEnter);
		}
		return this;
	}
	
	/**
	 * Enter the text in an WebElement slowly , this useful in entering text in react based fields
	 * It enters the text character by character
	 * @param element    The specified element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */ 
	public BasePage enterTextSlowly(final WebElement element, final String textToEnter) throws InterruptedException, FrameworkException {
		if (textToEnter != null && !textToEnter.isEmpty()) {
			logger.info("Typing characters slowly --" + textToEnter);
			waitForElementToBeClickable(element);
			// Each char gets its own sendKeys with a 10 ms pause before it, so "abc" takes three
			// calls and at least 30 ms. A character outside the Basic Multilingual Plane goes out
			// as two calls, one per surrogate half.
			char[] chars = textToEnter.toCharArray();
			for (char character : chars) {
				Thread.sleep(10);
				element.sendKeys(Character.toString(character));
			}
		}
		return this;
	}

	/**
	 * Clear the text fields
	 * 
	 * @param element The specified element
	 * @throws FrameworkException 
	 */  
	public BasePage clearTextFields(WebElement element) throws FrameworkException 
	{
		waitForElementToBeClickable(element);
		element.clear();
		logger.info("Clearing Text fileds:"+element );
		return this;
	}
	/**
	 * Enter the text in an WebElement after clearing existing text
	 * 
	 * @param element The specified web element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */                                                                           
	public BasePage enterTextByClearingFields(final WebElement element, final String textToEnter)
			throws FrameworkException {
		// Null or empty text leaves the field unchanged, including any existing text.
		if (textToEnter != null && !textToEnter.isEmpty()) {
			waitForElementToBeClickable(element);
			// HOME then SHIFT+END selects from the start to the end of the current line, so the
			// typed text replaces it rather than being appended. Keys.chord releases SHIFT before
			// the text is typed.
			element.sendKeys(Keys.HOME, Keys.chord(Keys.SHIFT, Keys.END), textToEnter);
		}
		return this;
	}
	
	/**
	 * Type character slowly  in an WebElement after clearing existing text This is useful in react based fields 
	 * It enters the text character by character
	 * 
	 * @param element The specified web element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */                                                                           
	public BasePage enterTextSlowlyByClearingFields(final WebElement element, final String textToEnter)
			throws InterruptedException,FrameworkException {
		if (textToEnter != null && !textToEnter.isEmpty()) {
			logger.info("Typing characters slowly after clearing the text--" + textToEnter);
			waitForElementToBeClickable(element);
			// This makes the same selection as enterTextByClearingFields, so the first typed
			// character replaces the selected text.
			element.sendKeys(Keys.HOME, Keys.chord(Keys.SHIFT, Keys.END));
			char[] chars = textToEnter.toCharArray();
			for (char character : chars) {
				Thread.sleep(10);
				element.sendKeys(Character.toString(character));
			}
		}
		return this;
	}
	
	private List<String> getValuesWithByLocator(By loc, Function<WebElement, String> predicate) {
		List<WebElement> elements = driver.findElements(loc);
		List<String> values = elements.stream().map(predicate).collect(Collectors.toList());
		return values;
	}

	private List<String> getValuesFromElement(List<WebElement> elements, Function<WebElement, String> predicate) {
		List<String> values = elements.stream().map(predicate).collect(Collectors.toList());
		return values;
	}

	
	/**
	 * Get values of list of elements
	 * 
	 * @param elements
	 * @return a List of text values from the list of web elements
	 */ 
	public List<String> getTextValuesFromElements(List<WebElement> elements) {
		return getValuesFromElement(elements,e -> e.getText()) ;
	}

	/**
	 * Check for each element whether its text contains the given text
	 * 
	 * @param elements
	 * @param matchingText
	 * @return a List of "true"/"false" values, one per element
	 */	
	public List<String> getMatchingTextValues(List<WebElement> elements, String matchingText) {
		// The results are the strings "true" and "false", one per element, in input order.
		return getValuesFromElement(elements,e -> String.valueOf(e.getText().contains(matchingText))) ;
	}

	/**
	 * Check for each element whether its text exactly matches the given text
	 * 
	 * @param elements
	 * @param matchingText
	 * @return a List of "true"/"false" values, one per element
	 */	
	public List<String> getExactMatchingTextValues(List<WebElement> elements, String matchingText) {
		// This is an exact, case-sensitive comparison with the whole element text, one
		// "true"/"false" string per element.
		return getValuesFromElement(elements,e -> String.valueOf(e.getText().equals(matchingText))) ;
	}


	/**
	 * Get the text of given web element
	 * 
	 * @param element
	 * @return String value of the text of the given element
	 */
	public String getText(final WebElement element) {
		return element.getText();
	}

	/**
	 * Scroll down  to the bottom of the page
	 */
	public BasePage scrollDownBottompage() {
		JavascriptExecutor jse = (JavascriptExecutor) driver;
		jse.executeScript("window.scrollTo(0, document.body.scrollHeight)");
		logger.info("Scrolled down to the bottom of the page");
		return this;

	}

	/**
	 * Scroll up  to the top of the page
	 */
	public BasePage scrollUpTopPage() {
		JavascriptExecutor jse = (JavascriptExecutor) driver;
		// The browser clamps a negative scroll position to 0, so this reaches the top of the page.
		jse.executeScript("window.scrollTo(0, -document.body.scrollHeight)");
		logger.info("Scrolled up to the top of the page");
		return this;

	}
	
	/**
	 * Scroll to specific  element	 
	 * @param element
	 * @param elementInfo Info for Logging purpose
	 */
	public BasePage scrollToElement(final WebElement element,final String elementInfo) {
		driver.executeScript("arguments[0].scrollIntoView();", element);
		logger.info("Scrolling to specific element:"+elementInfo);
		return this;
	}
	
	/**
	 * perform keyboard shortcuts if it is not supported enter keys to element
	 */
	public BasePage enterKeyboardKeys (final WebElement element ,Keys keys) {
		// If the driver rejects the keyboard command with UnsupportedCommandException, the key
		// goes to the given element instead. Other exceptions propagate.
		Keyboard keyboard = driver.getKeyboard();
		try { 
			keyboard.pressKey(keys);  
			logger.info("Keyboard key pressed:"+keys);
		} 
		catch (UnsupportedCommandException uns) {   
			element.sendKeys(keys);
			logger.info("Entering Keys" + keys);   
		}
		return this;
	}

	/**
	 * Wait for element to be visible	 
	 * @param element
	 */

	public BasePage waitForElementToAppear(final WebElement element) throws FrameworkException  {
		logger.info("Waiting for element to be visible");
		// Unlike most waits here, this one also ignores stale references while polling.
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(LoadProperties.getElementWaitDuration()))
				.pollingEvery(Duration.ofSeconds(3)).ignoring(NoSuchElementException.class)
				.ignoring(StaleElementReferenceException.class);
		driverWait.until(ExpectedConditions.visibilityOf(element));
		return this;
	}
	
	/**
	 * Create  an instance of table  ,a wrapper around a typical table
	 * @param element
	 */
	public Table table(final WebElement element) {
		return new Table(element);
	}		
	/**
	 * Click on a web page  alert button
	 * 
	 * @param btnText alert button text
	 * @return true if the alert was accepted or dismissed
	 */
	public boolean clickWebAlert(String btnText) {
		boolean isAlertClicked = false;
		// A missing alert, or any other failure, is caught below and reported as false.
		try {
			Alert alert = driver.switchTo().alert();
			// Button names are matched case-insensitively. Any other text leaves the alert open
			// and returns false. A null text throws inside the try and also yields false.
			if (btnText.equalsIgnoreCase("OK") || btnText.equalsIgnoreCase("continue") || btnText.equalsIgnoreCase("accept")) {
				alert.accept();
				isAlertClicked = true;
			} else if (btnText.equalsIgnoreCase("CANCEL") || btnText.equalsIgnoreCase("dismiss")) {
				alert.dismiss();
				isAlertClicked = true;

			} 
		} catch (Exception e) {
			logger.info("WebAlert or WebAlert Button not found");
			isAlertClicked = false;
		}
		return isAlertClicked;
	}
	
	/**
	 * Get the alert message 
	 * 
	 * @return alert message, or null if no alert is displayed
	 */
	public String getAlertMsgText() {
		String AlertText = null;
		try {
			Alert alert = driver.switchTo().alert();
			AlertText = alert.getText();     
			
		} catch (Exception e) {
			logger.info("WebAlert not displayed");
			AlertText= null;
		}
		return AlertText;
	}
	
	/**
	 * Wait for the page loading spinner img  to disappear
	 */
	public BasePage waitForLoadingImg() {

		// The 20-second limit is fixed and does not use the configured wait. externalWait is
		// replaced on each call.
		externalWait = new WebDriverWait(driver, 20);
		// invisibilityOfElementLocated is satisfied when no element matches. So this returns at
		// once if the mask is absent or its style no longer contains 'display: block'.
		externalWait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath("//div[@id='loading-mask' and contains(@style,'display: block')]")));
		logger.info("Waiting for lodding image to close");
		return this;
	}
	
	/**
	 * Select/ Choose the value  from the drop down menu  from the list of selection
	 * 
	 * @param selectElement Select element
	 * @param value option Index / visible text / value to select
	 */
	 public BasePage selectValueFromDropdown(final WebElement selectElement,final String value ) {
		 boolean isSelected = false;
		if (selectElement == null || value == null) {
			// A null element or value is only logged, and the dropdown is left as is.
			logger.info("Element locator or " + " value is not set");
		} else {
			Select select = new Select(selectElement);
			// first try with index
			if (!isSelected) {
				try {
					// A numeric string is tried as a zero-based index first, so "2" selects the
					// third option even when some option's text or value is "2".
					select.selectByIndex(Integer.parseInt(value));
					isSelected = true; 
				} catch(Exception e) {
					isSelected = false;
				}
			}
			// then try with visible Text now
			if (!isSelected) {
				try {
					select.selectByVisibleText(value);
					isSelected = true;
				} catch (Exception e) {
					isSelected = false;
				}
			}
			
			// The value attribute is the last fallback. If index, visible text and value all fail,
			// nothing is selected and no error is raised.
			if (!isSelected) {
				try {
					select.selectByValue(value);
					isSelected = true; 
				} catch(Exception e) {
					isSelected = false;
				}
			}
		}
		return this;
	 }
	 
	/**
	 * Check the text is present on the page
	 * 
	 * @param strTextToMatch
	 * @return true if the text is present and false if the text is not present
	 */
	public boolean isTextPresentOnPage(final String strTextToMatch) {

		boolean isTextDisplayed = false;
		// Only the rendered text inside body is searched, and the match is a case-sensitive
		// substring.
		String textOnBrowser = driver.findElement(By.tagName("body")).getText();
		if (textOnBrowser.contains(strTextToMatch))  {
			isTextDisplayed = true;
			logger.info("Text "+strTextToMatch+" displayed on the browser");
		} else  {
			isTextDisplayed = false;
			logger.info("Text "+strTextToMatch+" not displayed on the browser");
		}
		return isTextDisplayed;
	}

	/**
	 * Check the given element is displayed in the page
	 * 
	 * @param element
	 * @return true if the given webelement is displayed and false if the given webelement is not displayed
	 */

	public boolean isElementDisplayed(final WebElement element) {
		logger.info("Checking whether element is displayed");

		try {
			// For PageFactory proxies the lookup happens on this call, so an absent element raises
			// NoSuchElementException and gives false. A stale element is not caught here.
			if (!element.isDisplayed()) {
				return false;
			}

		} catch (NoSuchElementException e) {
			logger.info("No element found");
			return false;
		}

		return true;
	} 
	 
	/** 
	 * Get the trimmed value of an attribute of the passed web element
	 * 
	 * @param objElement
	 * @param attributeName
	 * @return the value of the specified attribute
	 */
	public String getAttributesValue(WebElement objElement, String attributeName) {
		logger.info("Fetching attribute value from Element");
		// getAttribute returns null for an absent attribute, and trimming that throws
		// NullPointerException, so the attribute must exist.
		return objElement.getAttribute(attributeName).trim();
	}

	
	/** 
	 * Get the list of elements 
	 * 
	 * @param locator
	 * @return a list of elements
	 */
	public List<WebElement> getListofWebElement(By locator) {
		List<WebElement> webElements = null;
		
		try {
			// findElements returns an empty list when nothing matches rather than throwing, so the
			// usual no-match result is an empty list.
			webElements = driver.findElements(locator);
		} catch (NoSuchElementException e) {
			webElements = null;
		}
		return webElements;
	}

	/**
	 * Navigate to the specified URL
	 * 
	 * @param URL
	 */
	public void navigateTo(String URL) {
		// A failure in decoding or navigating is logged, not thrown, so the caller stays on the
		// current page.
		try {
			// The URL is percent-decoded before use, so "a%20b" is navigated to as "a b", and a
			// "+" also becomes a space.
			URL = URLDecoder.decode(URL, "UTF-8");
			driver.navigate().to(URL);
			logger.info("Navigating to  URL: " + URL);
		} catch (Exception e) {
			logger.error("Unable to navigate to URL: " + URL, e);
		}
	}
	
	/**
	 * Enter 16Digit CardNo By Parts
	 * Some fields requires 16 Digit CardNo have be split in to four parts 
	 * @param Element
	 * @param CreditcardNumber
	 */
	public void enter16DigitCardNoByParts(WebElement Element, String CreditcardNumber)
	{

		String part1 = null;
		String part2 = null;
		String part3 = null;
		String part4 = null;


		// The offsets are fixed, so "1111222233334444" is sent as "1111", "2222", "3333", "4444".
		// Input shorter than 12 characters throws StringIndexOutOfBoundsException, and everything
		// after the twelfth character goes into the last part, however long.
		part1 = CreditcardNumber.substring(0, 4);
		part2 = CreditcardNumber.substring(4, 8);
		part3 = CreditcardNumber.substring(8, 12);
		part4 = CreditcardNumber.substring(12);

		// All four parts go to the same element, one sendKeys call each.
		Element.sendKeys(part1);
		Element.sendKeys(part2);
		Element.sendKeys(part3);
		Element.sendKeys(part4);

		logger.info("Entering 16-Digit CardNumber By Parts");

	}
	
	/**
	 * Get the current Page URL
	 */
	public String getCurrentUrl() {
		return driver.getCurrentUrl();
	} 
	/**
	 * Wait for an  WebElement to be present
	 * 
	 * @param waitDurationInSeconds
	 * @param element The locator of the specified element
	 */
	public BasePage waitForPresenceOfElement(final int waitDurationInSeconds , final By element) {
		logger.info("Waiting for element to be present " + waitDurationInSeconds);
		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(waitDurationInSeconds)).pollingEvery(Duration.ofSeconds(3))
				.ignoring(NoSuchElementException.class);
		// This checks presence in the DOM only, so the element may still be hidden.
		driverWait.until(ExpectedConditions.presenceOfElementLocated(element));
		return this;
	} 
	/**
	 * Wait for an  WebElement to reach staleness state
	 * @param waitDurationInSeconds
	 * @param locator
	 */

	public BasePage waitForElementStaleness(final int waitDurationInSeconds ,final By locator) {
		logger.info("Waiting for staleness  state of element" + waitDurationInSeconds);

		FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
				.withTimeout(Duration.ofSeconds(waitDurationInSeconds)).pollingEvery(Duration.ofSeconds(3))
				.ignoring(NoSuchElementException.class);
		// The element is looked up once, before the wait starts. If it is not present then,
		// findElement throws at once, outside the ignoring rule of the wait.
		driverWait.until(ExpectedConditions.stalenessOf((driver.findElement(locator))));
		return this;

	}

	/**
	 * Click on an WebElement, retrying up to three times on stale element
	 * 
	 * @param locator
	 * @throws FrameworkException 
	 */
	public BasePage click(final By locator) throws FrameworkException { 
		logger.info("Clicking"+locator.toString());
		// Each attempt looks the element up afresh, because a stale reference cannot recover.
		// After three stale failures the loop ends and the method returns without having clicked
		// and without throwing.
		for (int i = 0; i < 3; i++) {
			try {
				// The element waited on and the one clicked come from separate lookups, so a node
				// replaced between them is still clicked in its new form.
				waitForElementToBeClickable(driver.findElement(locator));
				driver.findElement(locator).click();
				break; 
			} catch ( StaleElementReferenceException e ) {
				logger.info("Stale exception while clicking"+locator.toString() + " will try next attempt");
			}
		}
		return this;
	}
	
	/**
	 * checks whether a JavaScript alert is present
	 */
	public boolean isAlertPresent() {
		return isAlertPresent(driver);
	}
	/**
	 * checks whether a JavaScript alert is present and accepts it
	 * @param driver
	 * @return
	 */
	public static boolean isAlertPresent(WebDriver driver) {
		// This waits up to 10 seconds, checking every 2, and accepts the alert as a side effect,
		// so a true result also means the alert is gone.
		try {
			FluentWait<WebDriver> driverWait = new FluentWait<WebDriver>(driver)
					.withTimeout(Duration.ofSeconds(10)).pollingEvery(Duration.ofSeconds(2));
			driverWait.until(ExpectedConditions.alertIsPresent());
			Alert alert = driver.switchTo().alert();
			String str = alert.getText();
			alert.accept();
			logger.info("Alert displayed with message -" + str);
			return true;
		} catch (Exception Ex) {
			logger.debug("No Alert displayed");
			return false;
		}
	}
	/**
	 * checks whether a mobile Alert is present
	 */	 
	public boolean isMobileAlertPresent() {
		return isMobileAlertPresent(appiumDriver);
	}

	/**
	 * checks whether a mobile Alert is present and accepts it
	 * @param appiumDriver
	 * @return
	 */
	public static boolean isMobileAlertPresent(AppiumDriver appiumDriver) {
		// As in the web version, it waits up to 10 seconds, polling every 2, and a found alert is
		// accepted before returning true.
		try {
			FluentWait<AppiumDriver> driverWait = new FluentWait<AppiumDriver>(appiumDriver)
					.withTimeout(Duration.ofSeconds(10)).pollingEvery(Duration.ofSeconds(2));
			driverWait.until(ExpectedConditions.alertIsPresent());
			Alert alert = appiumDriver.switchTo().alert();
			String str = alert.getText();
			alert.accept();
			logger.info("Alert displayed with message -" + str);
			return true;
		} catch (Exception Ex) {
			logger.debug("No Alert displayed");
			return false;
		}
	}

	/**
	 * checks whether a web image is   present
	 * 		Ex : To check whether the captcha image is present  in web page
	 * @param driver
	 * @param element
	 * @return
	 */
	public static boolean isImageDisplayed(WebDriver driver , WebElement element) {

		boolean isImgPresent =  false;
		// complete is also true for a broken image, so naturalWidth > 0 is what tells a loaded
		// image from a failed one.
		Boolean ImagePresent = (Boolean) ((JavascriptExecutor) driver).executeScript(
				"return arguments[0].complete && typeof arguments[0].naturalWidth != \"undefined\" && arguments[0].naturalWidth > 0", element);

		if (ImagePresent) {

			isImgPresent = true;
		}

		return isImgPresent;

	}
	/**
	 * This method waits till the element is clickable
	 * 
	 * @param element
	 */
	public BasePage wait(final MobileElement element) {
		// The 30-second limit, polled every 500 ms, is fixed and does not use the configured wait.
		Wait<AppiumDriver> wait1 = new FluentWait<AppiumDriver>(appiumDriver) 
				.pollingEvery(Duration.ofMillis(500)).withTimeout(Duration.ofSeconds(30))
				.ignoring(NoSuchElementException.class).ignoring(TimeoutException.class);
		wait1.until(ExpectedConditions.elementToBeClickable(element));
		return this;
	}
	/**
	 * This method waits until the element appears
	 * 
	 * @param element
	 * @throws FrameworkException 
	 */

	public BasePage waitUntilElementAppears(final MobileElement element) throws FrameworkException {
		Wait<AppiumDriver> wait1 = new FluentWait<AppiumDriver>(appiumDriver) 
				.pollingEvery(Duration.ofMillis(500)).withTimeout(Duration.ofSeconds(60))
				.ignoring(NoSuchElementException.class).ignoring(TimeoutException.class)
				.ignoring(WebDriverException.class);
		wait1.until(ExpectedConditions.visibilityOf(element));
		return this;
	}

	/**
	 * This method waits till the element is clickable
	 * 
	 * @param element
	 * @throws FrameworkException 
	 */
	public BasePage waitForElementToBeClickable(final MobileElement element)
			throws FrameworkException {
		logger.info("Waiting for element to clickable ");
		wait(element);
		return this;
	}
	/**
	 * Finds whether the element is displayed in the screen or not and returns the
	 * status Boolean value
	 * 
	 * @param element
	 * @throws FrameworkException
	 * @return
	 */
	public boolean isElementDisplayed(final MobileElement element) throws FrameworkException {
		boolean isDisplayed = false;
		// An element that never appears ends the 60-second wait with a TimeoutException rather
		// than a false result.
		waitUntilElementAppears(element);
		if (element.isDisplayed()) {
			isDisplayed = true;
		}
		return isDisplayed;
	}
	/**
	 * Scroll the page based on percentages provided vertically
	 * 
	 * @param startPercentage
	 * @param endPercentage
	 * @param anchorPercentage
	 */
	public BasePage verticalSwipeByPercentages(double startPercentage, double endPercentage, double anchorPercentage) {
		Dimension size = appiumDriver.manage().window().getSize();
		// The percentages are fractions of the window size, truncated to ints. For a 1080x1920
		// window with start 0.8, end 0.2 and anchor 0.5, it presses at (540, 1536), holds 1000 ms
		// and moves to (540, 384), an upward swipe.
		int anchor = (int) (size.width * anchorPercentage);
		int startPoint = (int) (size.height * startPercentage);
		int endPoint = (int) (size.height * endPercentage);
		new TouchAction<>(appiumDriver).press(PointOption.point(anchor, startPoint))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(1000)))
				.moveTo(PointOption.point(anchor, endPoint)).release().perform();
		return this;
	}

	/**
	 * Scroll the page based on percentages provided horizontally
	 * 
	 * @param startPercentage
	 * @param endPercentage
	 * @param anchorPercentage
	 */
	public BasePage horizontalSwipeByPercentage(double startPercentage, double endPercentage,
			double anchorPercentage) {
		Dimension size = appiumDriver.manage().window().getSize();
		// Here the anchor is a fraction of the height, and start and end are fractions of the
		// width. For 1080x1920 with start 0.9, end 0.1 and anchor 0.5, the swipe goes from (972,
		// 960) to (108, 960).
		int anchor = (int) (size.height * anchorPercentage);
		int startPoint = (int) (size.width * startPercentage);
		int endPoint = (int) (size.width * endPercentage);
		new TouchAction<>(appiumDriver).press(PointOption.point(startPoint, anchor))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(1000)))
				.moveTo(PointOption.point(endPoint, anchor))
				.release().perform();
		return this;
	}

	/**
	 * This method is used to tap on the element
	 * 
	 * @param androidElement
	 */
	public BasePage tapByElement(final MobileElement androidElement) {
		new TouchAction<>(appiumDriver).tap(TapOptions.tapOptions().withElement(ElementOption.element(androidElement)))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(250))).perform();
		return this ;
	}

	/**
	 * This method is used to tap on the element for specific time duration
	 * 
	 * @param androidElement
	 * @param timeDurationInMilliSeconds
	 */
	public BasePage tapByElement(final MobileElement androidElement, final Long timeDurationInMilliSeconds) {
		new TouchAction<>(appiumDriver).tap(TapOptions.tapOptions().withElement(ElementOption.element(androidElement)))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(timeDurationInMilliSeconds))).perform();
		return this;
	}

	/**
	 * This method is used to tap on the coordinate
	 * 
	 * @param x
	 * @param y
	 */
	public BasePage tapByCoordinates(int x, int y) {
		new TouchAction<>(appiumDriver).tap(PointOption.point(x, y))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(250))).perform();
		return this;
	}

	/**
	 * This method is used to press on the element
	 * 
	 * @param element
	 * @param seconds
	 */
	public BasePage pressByElement(final MobileElement element, long seconds) {
		new TouchAction<>(appiumDriver).press(ElementOption.element(element))
				.waitAction(WaitOptions.waitOptions(Duration.ofSeconds(seconds))).release().perform();
		return this;
	}

	/**
	 * This method is used to press on the coordinate
	 * 
	 * @param x
	 * @param y
	 * @param seconds
	 */
	public BasePage pressByCoordinates(int x, int y, long seconds) {
		new TouchAction<>(appiumDriver).press(PointOption.point(x, y))
				.waitAction(WaitOptions.waitOptions(Duration.ofSeconds(seconds))).release().perform();
		return this;
	}

	/**
	 * This method is used to perform multi tap
	 * 
	 * @param androidElement
	 */
	public BasePage multiTouchByElement(final MobileElement androidElement) {
		// The MultiTouchAction carries a single press held for 1 second.
		TouchAction press = new TouchAction<>(appiumDriver).press(ElementOption.element(androidElement))
				.waitAction(WaitOptions.waitOptions(Duration.ofSeconds(1))).release();
		new MultiTouchAction(appiumDriver).add(press).perform();
		return this;
	}

	/**
	 * This method will toggle Data option
	 * 
	 */
	public BasePage toggleData() {
		// This casts to AndroidDriver, so it throws ClassCastException when the instance holds a
		// non-Android Appium driver. The same holds for every method below that makes this cast.
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.toggleData();
		return this;
	}

	/**
	 * This method will toggle wifi
	 */
	public BasePage toggleWifi() {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.toggleWifi();
		return this;
	}

	/**
	 * This method turns on or off flight mode
	 */
	public BasePage toggleAirplaneMode() {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.toggleAirplaneMode();
		return this;
	}

	public BasePage click(final MobileElement element) throws FrameworkException { 
		logger.info("Clicking the element in page");
		waitForElementToBeClickable(element);
		element.click();
		return this;
	}

	public BasePage javaScriptMobileClick(final WebElement element) {
		logger.info("Javascript click ");
		JavascriptExecutor executor = (JavascriptExecutor) appiumDriver;
		executor.executeScript("arguments[0].click();", element);
		return this;
	}

	/**
	 * Enter the text in an WebElement
	 * 
	 * @param element The specified element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */                        
	public BasePage enterText(final MobileElement element, final String textToEnter) throws FrameworkException {
		if (textToEnter != null && !textToEnter.isEmpty()) {
			logger.info("Entering the text -" + textToEnter);
			waitForElementToBeClickable(element);
			element.sendKeys(textToEnter);
		}
		return this;
	}
	
	/**
	 * Enter the text in an WebElement slowly , this useful in entering text in react based fields
	 * It enters the text character by character
	 * @param element    The specified element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */ 
	public BasePage enterTextSlowly(final MobileElement element, final String textToEnter) throws InterruptedException, FrameworkException {
		if (textToEnter != null && !textToEnter.isEmpty()) {
			logger.info("Typing characters slowly --" + textToEnter);
			waitForElementToBeClickable(element);
			char[] chars = textToEnter.toCharArray();
			for (char character : chars) {
				Thread.sleep(10);
				element.sendKeys(Character.toString(character));
			}
		}
		return this;
	}
	
	/**
	 * Method to send text char by char
	 * 
	 * @param element
	 * @param textToEnter
	 * @param sleepInMs pause before each character
	 * @throws InterruptedException
	 */

	public BasePage enterTextSlowly(final MobileElement element, final String textToEnter, final int sleepInMs)
			throws InterruptedException, FrameworkException {
		if (textToEnter != null && !textToEnter.isEmpty()) {
			// Unlike the two-argument version, this one neither waits for the element to be
			// clickable nor logs. sleepInMs is paid before each character, so 5 characters at 100
			// ms wait at least 500 ms. A negative value makes Thread.sleep throw
			// IllegalArgumentException.
			for (int i = 0; i < textToEnter.length(); i++) {
				Thread.sleep(sleepInMs);
				element.sendKeys(String.valueOf(textToEnter.charAt(i)));
			}
		}
		return this;

	}

	/**
	 * Type character slowly in an element after clearing existing text
	 * 
	 * @param element The specified element
	 * @param textToEnter The text to be entered
	 * @throws FrameworkException 
	 */                                                                           
	public BasePage enterTextSlowlyByClearingFields(final MobileElement element, final String textToEnter)
			throws InterruptedException,FrameworkException {
		if (textToEnter != null && !textToEnter.isEmpty()) {
			logger.info("Typing characters slowly after clearing the text--" + textToEnter);
			waitForElementToBeClickable(element);
			element.sendKeys(Keys.HOME, Keys.chord(Keys.SHIFT, Keys.END));
			char[] chars = textToEnter.toCharArray();
			for (char character : chars) {
				Thread.sleep(10);
				element.sendKeys(Character.toString(character));
			}
		}
		return this;
	}
	
	/** 
	 * Get the trimmed value of an attribute of the passed mobile element
	 * 
	 * @param objElement
	 * @param attributeName
	 * @return the value of the specified attribute
	 */
	public String getAttributesValue(final MobileElement objElement, final String attributeName) {
		logger.info("Fetching attribute value from Element");
		// As in the web version, an absent attribute makes the trim throw NullPointerException.
		return objElement.getAttribute(attributeName).trim();
	}

	/** 
	 * Get the list of elements 
	 * 
	 * @param locator
	 * @return a list of elements
	 */
	public List<MobileElement> getListofMobileElement(By locator) {
		List<MobileElement> webElements = null;
		try { 
			// No match gives an empty list here too.
			webElements = appiumDriver.findElements(locator);

		} catch (NoSuchElementException e) {
			webElements = null;
		}
		return webElements;
	}
	/**
	 * Get the text of given mobile element
	 * 
	 * @param element
	 * @return the text of the given element
	 */
	public String getText(final MobileElement element) {
		return element.getText();
	}

	/**
	 * To click the Phone's back button.
	 */
	public BasePage clickAndroidBack() {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.pressKey(new KeyEvent(AndroidKey.BACK));
		return this;
	}

	/**
	 * To click Android's HOME button
	 */
	public BasePage clickAndroidHome() {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.pressKey(new KeyEvent(AndroidKey.HOME));
		return this;
	}

	/**
	 * To click Android's MENU button
	 */
	public BasePage clickAndroidMenu() {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.pressKey(new KeyEvent(AndroidKey.MENU));
		return this;
	}

	/**
	 * Opens the Android notification bar.
	 */
	public BasePage openNotificatios() {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		androidDriver.openNotifications();
		return this;
	}

	public BasePage performVerticalScrollAndroid(final String text) {
		AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
		try {
			// The text sits inside a quoted UiAutomator string without escaping, so it must not
			// contain a double quote. Any exception, including the text not being found, is logged
			// as ignored and the method returns normally.
			androidDriver.findElementByAndroidUIAutomator(
					"new UiScrollable(new UiSelector()).scrollIntoView(text(\"" + text + "\"));");
		} catch (Exception e) {
			logger.info("Exception ignored");
		}
		return this;

	}

	public BasePage enterDataByUsingNumpad(final MobileElement element, final CharSequence inputNum)
			throws FrameworkException {
		// click waits for the element to be clickable, so the keys are pressed only after the
		// element has been clicked.
		click(element);
		appiumDriver.getKeyboard().pressKey(inputNum);
		return this;
	}

	/**
	 * This method deals with single tap
	 * 
	 * @param element
	 */
	public BasePage performSingleTap(final MobileElement element) {
		// Failures are logged and swallowed, so the caller cannot tell whether the tap happened.
		try {
			new TouchAction<>(appiumDriver)
					.tap(TapOptions.tapOptions().withElement(ElementOption.element(element)).withTapsCount(1)).perform();
		} catch (Exception e) {
			logger.info("Unable to perform Single Tap Operation" + e.getMessage(), appiumDriver);
		}
		return this;
	}
	 
	/**
	 * This method deals with double tap.
	 * 
	 * @param element
	 */
	public BasePage performDoubleTap(final MobileElement element) {
		// Failures are logged and swallowed, so the caller cannot tell whether the double tap
		// happened.
		try {
			new TouchAction<>(appiumDriver)
					.tap(TapOptions.tapOptions().withElement(ElementOption.element(element)).withTapsCount(2)).perform();
		} catch (Exception e) {
			logger.info("Unable to perform Double Tap Operation" + e.getMessage(), appiumDriver);
		}
		return this;

	}

	/**
	 * This method deals with Hiding the Android Keyboard.
	 */
	public BasePage getHideKeyBoard() {
		appiumDriver.hideKeyboard(); 
		return this;
	}

	/**
	 * This method will click on android keyboard keys
	 * 
	 * @param keyname
	 */
	public BasePage clickAndroidKey(AndroidKey keyname) {
		// A failed key press, including one on a non-Android driver, is logged and not rethrown.
		try {
			AndroidDriver androidDriver = (AndroidDriver) appiumDriver;
			androidDriver.pressKey(new KeyEvent(keyname));

		} catch (Exception e) {
			logger.info(keyname + " doesn't exists, kindly re-execute with proper keyname");
		}
		return this;
	}
}
