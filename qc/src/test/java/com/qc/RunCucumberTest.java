package com.qc;

import io.cucumber.testng.AbstractTestNGCucumberTests;
import io.cucumber.testng.CucumberOptions;

import org.testng.annotations.BeforeClass;

/**
 * Runs the feature files with CukeBase's hooks; -Dcucumber.options="--tags ..." picks the scenarios.
 */
@CucumberOptions(features = "src/test/resources/features", glue = "com.qc", plugin = "pretty")
public class RunCucumberTest extends AbstractTestNGCucumberTests {

	@BeforeClass(alwaysRun = true)
	public void startApiStandIn() throws Exception {
		ApiStandIn.start();
	}
}
