package com.qc.qa.api.service;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.api.APIUtils;
import com.qc.qa.api.domain.CancelActivateRequest;
import com.qc.qa.api.domain.CancelActivateResponse;
import com.qc.qa.utils.DateUtils;
import com.qc.qa.utils.LoadProperties;
import com.qc.qa.utils.TestDataReader;

import io.restassured.mapper.ObjectMapperType;
import io.restassured.response.Response;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CancelActivate {

	private static final Logger logger = LoggerFactory.getLogger(CancelActivate.class);
	

	/**
	 * Builds a new header map on every call. The caller adds CurrentBatchNumber to it, so the
	 * batch is never reused by the next request.
	 */
	public Map<String, String> getHeaderAsMap() throws ConfigPropertyException, FrameworkException{
		// Read extra headers from JSON test data file & put into Header
		Map<String, String> headerMap = TestDataReader.readJsonTestDataAsMap("extraMethodHeaders");

		// Read initialize headers from JSON test data file & put into Header
		Map<String, String> map = TestDataReader.readJsonTestDataAsMap("initializeHeaders");

		// Initialize headers are merged last, so any key found in both files takes its value from
		// initializeHeaders.
		headerMap.putAll(map);

		// Host and DateatClient are set after the merge and replace any values read from the test
		// data files.
		headerMap.put("Host", LoadProperties.getAPIHost());
		// The client date is always yesterday's date in yyyy/MM/dd format, not today's date.
		headerMap.put("DateatClient", DateUtils.getYesterdayDate("yyyy/MM/dd"));
		
		return headerMap;
	}


	/**
	 * Calls the cancelactivate API and returns its response
	 * 
	 * Input parameters: String cardNumber, String cardPin, String originalAmount,
	 * String originalBatchNumber, String originalApprovalCode, String
	 * originalInvoiceNumber, String originalTransactionId, String batchNumber.
	 * 
	 * Output parameters: cancelActivateResponse object
	 */
	public CancelActivateResponse cancelActivate(String cardNumber, String cardPin, String originalAmount,
			String originalBatchNumber, String originalApprovalCode, String originalInvoiceNumber,
			String originalTransactionId, String batchNumber) throws ConfigPropertyException, FrameworkException {

		Map<String, String> headerMap = getHeaderAsMap();
		// The current batch goes in a header, while the original batch number goes in the request
		// body.
		headerMap.put("CurrentBatchNumber", batchNumber);

		CancelActivateRequest request = new CancelActivateRequest(cardNumber, cardPin, originalAmount,
				originalBatchNumber, originalApprovalCode, originalInvoiceNumber, originalTransactionId);

		String url = TestDataReader.getAPIResourceURI("cancelactivate");
		logger.info("Create and issue the Rest API URL :- " + url);
		Response response = APIUtils.postAPI(headerMap, request, url);
		// Gson is chosen so the response is parsed by the same SerializedName rules that the
		// request classes use.
		CancelActivateResponse cancelActivateResponse = response.as(CancelActivateResponse.class,
				ObjectMapperType.GSON);
		return cancelActivateResponse;
	}
}
