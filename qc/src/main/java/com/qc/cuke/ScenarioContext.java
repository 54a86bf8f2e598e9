package com.qc.cuke;

import io.appium.java_client.AppiumDriver;
import io.restassured.response.Response;
import io.restassured.specification.FilterableRequestSpecification;

import org.openqa.selenium.WebDriver;

/**
 * State shared by the hooks and step definitions of one scenario. Cucumber's picocontainer creates
 * one per scenario and hands it to each class that takes it in its constructor.
 */
public class ScenarioContext implements TranContext {

	public WebDriver webDriver;
	public AppiumDriver appiumDriver;
	public FilterableRequestSpecification previousRequest;
	public Response previousResponse;

	public ScenarioContext() {
	}
}
