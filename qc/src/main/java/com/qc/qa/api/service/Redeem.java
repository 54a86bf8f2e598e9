package com.qc.qa.api.service;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.api.APIUtils;
import com.qc.qa.api.domain.RedeemRequest;
import com.qc.qa.api.domain.RedeemResponse;
import com.qc.qa.utils.DataGenerator;
import com.qc.qa.utils.DateUtils;
import com.qc.qa.utils.LoadProperties;
import com.qc.qa.utils.TestDataReader;

import io.restassured.mapper.ObjectMapperType;
import io.restassured.response.Response;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Redeem {

	 public DataGenerator dataFeeder = new DataGenerator();
	
	private static final Logger logger = LoggerFactory.getLogger(Redeem.class);
	/**
	 * The map that getHeaderMap returns. The redeem call builds its own local map and does not
	 * read this one.
	 */
	private Map<String, String> headerMap = new HashMap<>();
	public RedeemRequest redeemRequest;

	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	public void setHeaderMap(Map<String, String> headerMap) {
		// This merges into the existing map instead of replacing it, so keys that were set earlier
		// stay unless the new map overwrites them.
		this.headerMap.putAll(headerMap);
	}
	
	/**
	 * Prepares Redeem API Header as Map
	 * 
	 * @return headerMap
	 */
	public Map<String, String> getRedeemHeaderAsMap() throws ConfigPropertyException, FrameworkException {
		// Read extra headers from JSON test data file & put into Header
		Map<String, String> headerMap = TestDataReader.readJsonTestDataAsMap("extraMethodHeaders");

		// Read initialize headers from JSON test data file & put into Header
		Map<String, String> map = TestDataReader.readJsonTestDataAsMap("initializeHeaders");

		headerMap.putAll(map);

		headerMap.put("Host", LoadProperties.getAPIHost());
		// Swap the default "001" transaction id for a generated one
		headerMap.replace("TransactionID", "001", dataFeeder.getNum().digit().toString());
		headerMap.put("DateatClient", DateUtils.getYesterdayDate("yyyy/MM/dd"));

		return headerMap;
	}
	
	/**
	 * Calls the redeem API and returns its response
	 * 
	 * Input parameters: String cardNumber, String cardPIN, String amount, String
	 * invoiceNumber, String batchNumber
	 * 
	 * Output parameters: redeemResponse object
	 */
	public RedeemResponse redeem(String cardNumber, String cardPIN, String amount, String invoiceNumber, String batchNumber)
			throws ConfigPropertyException, FrameworkException {
		// This local map shadows the headerMap field, so getHeaderMap does not show the headers
		// sent by this call.
		Map<String, String> headerMap = getRedeemHeaderAsMap();
		headerMap.put("CurrentBatchNumber", batchNumber);
		// This local variable shadows the public redeemRequest field, which is not assigned here.
		RedeemRequest redeemRequest = new RedeemRequest(cardNumber, cardPIN, amount, invoiceNumber);

		String url = TestDataReader.getAPIResourceURI("redeem");
		logger.info("Redeem the Rest API URL :- " + url);

		Response response = APIUtils.postAPI(headerMap, redeemRequest, url);
		// The response is parsed with Gson so the SerializedName keys on RedeemResponse apply.
		RedeemResponse redeemResponse = response.as(RedeemResponse.class, ObjectMapperType.GSON);

		return redeemResponse;
	}

}
