/*
 * Builds request headers from the "initializeHeaders" test data, adds the configured API host and
 * yesterday's date, then sends a GET to the "initialize" resource URI. The response body is logged
 * and mapped into an InitializeResponse with Gson, whose result is returned to the caller.
 */
package com.qc.qa.api.service;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.api.APIUtils;
import com.qc.qa.api.domain.InitializeResponse;
import com.qc.qa.utils.DateUtils;
import com.qc.qa.utils.LoadProperties;
import com.qc.qa.utils.TestDataReader;

import io.restassured.mapper.ObjectMapperType;
import io.restassured.response.Response;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Initialize {

    private static final Logger logger = LoggerFactory.getLogger(Initialize.class);

    public static Map<String, String> getInitializeHeaderAsMap() throws ConfigPropertyException, FrameworkException {
        // Read initialize headers from JSON test data file & put into Header
        Map<String, String> headerMap = TestDataReader.readJsonTestDataAsMap("initializeHeaders");
        // Put after reading the test data, so the configured host replaces any Host entry the data
        // file supplies.
        headerMap.put("Host", LoadProperties.getAPIHost());
        // Formatted as yyyy/MM/dd, with slashes rather than dashes.
        headerMap.put("DateatClient", DateUtils.getYesterdayDate("yyyy/MM/dd"));
    	return headerMap;    
    }

    /**
     * Calls the initialize API and returns its response
     **/
    public InitializeResponse initializeAPI() throws ConfigPropertyException, FrameworkException {
        Map<String, String> headerMap = getInitializeHeaderAsMap();

        String url = TestDataReader.getAPIResourceURI("initialize");
        logger.info("Initialize the Rest API URL :- " + url);

        // Call & Get the response from the API
        Response response = APIUtils.getAPI(headerMap, url);
        // prettyPrint also writes the body to standard output, so it appears twice.
        logger.info(response.prettyPrint());
        InitializeResponse initResponse = response.as(InitializeResponse.class,ObjectMapperType.GSON);
       
        return initResponse;

    }
}
