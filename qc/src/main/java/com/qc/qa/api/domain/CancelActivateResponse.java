/*
 * Holds the parsed body of the cancel-activate call: Gson fills the four private String fields
 * from the JSON keys named in SerializedName, and the getters only read them, so a key missing
 * from the response reads as null.
 */
package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the cancelactivate call.
 */
public class CancelActivateResponse {

	@SerializedName("ResponseCode")
	@Expose
	private String responseCode;

	@SerializedName("ResponseMessage")
	@Expose
	private String responseMessage;

	@SerializedName("CardNumber")
	@Expose
	private String cardNumber;

	@SerializedName("CardStatus")
	@Expose
	private String cardStatus;

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardStatus() {
		return cardStatus;
	}
}
