/*
 * Checks what CukeBase.afterScenario writes for a failed scenario, using the request and response
 * that APIUtils recorded from a real initialize call to the local API stub, and checks the headers
 * that Redeem builds.
 */
package com.qc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.qc.cuke.PreviousRequest;
import com.qc.cuke.ScenarioContext;
import com.qc.qa.api.APIUtils;
import com.qc.qa.api.service.Initialize;
import com.qc.qa.api.service.Redeem;
import com.qc.qa.utils.DateUtils;
import com.qc.qa.utils.LoadProperties;

import java.util.Map;

import org.testng.annotations.Test;

public class RestApiHooksTest {

	@Test
	public void failedScenarioGetsTheLastRequestAndResponseOrANote() throws Exception {
		ApiStandIn.start();
		new Initialize().initializeAPI();
		// APIUtils's recording filter replaces this after each call, so it must be read straight
		// after initializeAPI and before any other request.
		PreviousRequest last = APIUtils.getPreviousRequest();
		ScenarioContext context = new ScenarioContext();
		context.previousRequest = last.getPreRequest();
		context.previousResponse = last.getPreResponse();
		FailedScenario scenario = new FailedScenario();
		new CukeBase(context).afterScenario(scenario);
		assertEquals(scenario.written.get(1), "Method: GET");
		assertEquals(scenario.written.get(2), "URI: " + LoadProperties.getAPIBuildUrl() + "initialize");
		assertTrue(scenario.written.get(3).contains("TransactionID=001"), scenario.written.get(3));
		assertTrue(scenario.written.get(5).contains("\"CurrentBatchNumber\""), scenario.written.get(5));

		// A fresh context has both fields null, so the hook writes its not-set notes in place of
		// request and response details.
		FailedScenario unset = new FailedScenario();
		new CukeBase(new ScenarioContext()).afterScenario(unset);
		assertEquals(unset.written.get(1), "Request object is not set , Please set previous request details in context");
		assertEquals(unset.written.get(3), "Response Details are not set, Please set previous response in context ");
	}

	@Test
	public void redeemHeadersCarryAGeneratedTransactionIdTheHostAndYesterday() throws Exception {
		Map<String, String> headers = new Redeem().getRedeemHeaderAsMap();
		// The pattern must match the whole value, so a single digit such as 7 passes and 12 fails.
		assertTrue(headers.get("TransactionID").matches("\\d"), headers.get("TransactionID"));
		assertEquals(headers.get("Host"), LoadProperties.getAPIHost());
		assertEquals(headers.get("DateatClient"), DateUtils.getYesterdayDate("yyyy/MM/dd"));
		assertEquals(headers.get("Accept"), "application/json");
	}
}
