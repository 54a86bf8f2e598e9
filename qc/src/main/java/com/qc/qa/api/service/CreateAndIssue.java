package com.qc.qa.api.service;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.api.APIUtils;
import com.qc.qa.api.domain.CreateAndIssueRequest;
import com.qc.qa.api.domain.CreateAndIssueResponse;
import com.qc.qa.utils.DateUtils;
import com.qc.qa.utils.LoadProperties;
import com.qc.qa.utils.TestDataReader;

import io.restassured.mapper.ObjectMapperType;
import io.restassured.response.Response;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateAndIssue {

	private static final Logger logger = LoggerFactory.getLogger(CreateAndIssue.class);

	/**
	 * Prepares Create and Issue API Header as Map
	 * 
	 * @return headerMap
	 */
	public static Map<String, String> getCreateAndIssueHeaderAsMap() throws ConfigPropertyException, FrameworkException {

		// Read extra headers from JSON test data file & put into Header
		Map<String, String> headerMap = TestDataReader.readJsonTestDataAsMap("extraMethodHeaders");

		// Read initialize headers from JSON test data file & put into Header
		Map<String, String> map = TestDataReader.readJsonTestDataAsMap("initializeHeaders");

		// Initialize headers override extraMethodHeaders when a key is found in both.
		headerMap.putAll(map);

		// These two values replace any Host or DateatClient read from the files.
		headerMap.put("Host", LoadProperties.getAPIHost());
		headerMap.put("DateatClient", DateUtils.getYesterdayDate("yyyy/MM/dd"));
		// This writes yesterday's date to standard output only, not to the logger.
		System.out.println(DateUtils.getYesterdayDate("yyyy/MM/dd"));

		return headerMap;
	}

	/**
	 * Calls the createandissue API and returns its response
	 * 
	 * Input parameters: String amount, String cpgName, String invoicingNumber, String
	 * notes, String batchNumber.
	 * 
	 * Output parameters: createAndIssueResponse object
	 */
	public CreateAndIssueResponse createAndIssueCard(String amount, String cpgName, String invoicingNumber, String notes, String batchNumber)
			throws ConfigPropertyException, FrameworkException {

		Map<String, String> headerMap = getCreateAndIssueHeaderAsMap();
		// The batch is sent as the CurrentBatchNumber header, not in the request body.
		headerMap.put("CurrentBatchNumber", batchNumber);

		String url = TestDataReader.getAPIResourceURI("createandissue");
		logger.info("Create and issue the Rest API URL :- " + url);

		CreateAndIssueRequest createAndIssueRequest = new CreateAndIssueRequest(amount, cpgName, invoicingNumber,
				notes);

		// Call & Get the response from the API
		Response response = APIUtils.postAPI(headerMap, createAndIssueRequest, url);
		// The response is parsed with Gson so the SerializedName keys of the domain class apply.
		CreateAndIssueResponse createAndIssueResponse = response.as(CreateAndIssueResponse.class,
				ObjectMapperType.GSON);

		return createAndIssueResponse;

	}

}
