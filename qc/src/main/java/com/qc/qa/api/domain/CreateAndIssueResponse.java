/*
 * Holds the parsed body of the create-and-issue call; Gson fills the seven String fields from
 * their SerializedName keys, and the getters return them unchanged, with null for any key the
 * response lacks.
 */
package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the createandissue call.
 */
public class CreateAndIssueResponse {

	@SerializedName("ResponseCode")
	@Expose
	private String responseCode;

	@SerializedName("ResponseMessage")
	@Expose
	private String responseMessage;

	@SerializedName("CardNumber")
	@Expose
	private String cardNumber;

	/**
	 * CardNumber and CardPIN are the two values RedeemRequest takes to spend the issued card.
	 */
	@SerializedName("CardPIN")
	@Expose
	private String cardPIN;

	@SerializedName("Amount")
	@Expose
	private String amount;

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

	public String getCardPIN() {
		return cardPIN;
	}

	public String getAmount() {
		return amount;
	}

	public String getApprovalCode() {
		return approvalCode;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
