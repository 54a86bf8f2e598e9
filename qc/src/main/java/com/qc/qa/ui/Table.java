package com.qc.qa.ui;

import org.openqa.selenium.WebElement;

/**
 * Wrapper around a table element.
 */
public class Table {

	protected final WebElement element;

	public Table(WebElement element) {
		this.element = element;
	}
}
