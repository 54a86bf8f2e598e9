/*
 * Holds the parsed redeem response; Gson fills the seven String fields from their SerializedName
 * keys, and the getters return them unchanged, with null for any key absent.
 */
package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the redeem call.
 */
public class RedeemResponse {

	@SerializedName("ResponseCode")
	@Expose
	private String responseCode;

	@SerializedName("ResponseMessage")
	@Expose
	private String responseMessage;

	@SerializedName("CardNumber")
	@Expose
	private String cardNumber;

	@SerializedName("Amount")
	@Expose
	private String amount;

	/**
	 * Balance and Amount are kept as text, so comparing them with a number needs parsing first.
	 */
	@SerializedName("Balance")
	@Expose
	private String balance;

	@SerializedName("ApprovalCode")
	@Expose
	private String approvalCode;

	@SerializedName("TransactionId")
	@Expose
	private String transactionId;

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getAmount() {
		return amount;
	}

	public String getBalance() {
		return balance;
	}

	public String getApprovalCode() {
		return approvalCode;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
