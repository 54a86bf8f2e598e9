/*
 * Holds the parsed initialize response, with code, message and current batch number each filled by
 * Gson from its SerializedName key and null when absent.
 */
package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the initialize call.
 */
public class InitializeResponse {

	@SerializedName("ResponseCode")
	@Expose
	private String responseCode;

	@SerializedName("ResponseMessage")
	@Expose
	private String responseMessage;

	@SerializedName("CurrentBatchNumber")
	@Expose
	private String currentBatchNumber;

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getCurrentBatchNumber() {
		return currentBatchNumber;
	}
}
