/*
 * Checks that TestDataReader reads the properties and JSON test data. Known keys give their
 * values, unknown keys give null instead of throwing, and an API resource URI is the build URL
 * from LoadProperties with the resource name appended.
 */
package com.qc.qa.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.util.Map;

import org.testng.annotations.Test;

public class TestDataReaderTest {

	@Test
	public void readsThePropertiesDataOfTheTestEnvironment() throws Exception {
		assertEquals(TestDataReader.getAPITestData("redeemURI"), "redeem");
		assertNull(TestDataReader.getAPITestData("noSuchURI"));
		assertEquals(TestDataReader.getAPIResourceURI("initialize"), LoadProperties.getAPIBuildUrl() + "initialize");
		assertEquals(TestDataReader.getUITestData("testPagePath"), "src/test/resources/web/testpage.html");
		assertNull(TestDataReader.getUITestData("noSuchKey"));
	}

	@Test
	public void readsJsonObjectsAsMaps() throws Exception {
		// Each JSON object comes back keyed by its field names, with its values as strings.
		Map<String, String> headers = TestDataReader.readJsonTestDataAsMap("initializeHeaders");
		assertEquals(headers.get("TransactionID"), "001");
		Map<String, String> order = TestDataReader.readUIJsonTestDataAsMap("order");
		assertEquals(order.get("country"), "Switzerland");
	}
}
