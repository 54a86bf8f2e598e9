package com.qc;

import com.qc.qa.utils.LoadProperties;
import com.qc.qa.utils.TestDataReader;
import com.qc.stubs.GiftCardApiStub;

import java.net.URL;
import java.util.Map;

/**
 * Starts the gift-card API stand-in once per test JVM, on the port of APIBuildUrl, with the
 * credentials of the API test data.
 */
public class ApiStandIn {

	private static GiftCardApiStub stub;

	public static synchronized void start() throws Exception {
		if (stub == null) {
			Map<String, String> credentials = TestDataReader.readJsonTestDataAsMap("initializeHeaders");
			stub = new GiftCardApiStub(new URL(LoadProperties.getAPIBuildUrl()).getPort(),
					credentials.get("UserName"), credentials.get("Password"));
			stub.start();
			Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
		}
	}
}
