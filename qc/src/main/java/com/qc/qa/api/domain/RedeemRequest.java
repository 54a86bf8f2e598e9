/*
 * Builds the redeem request body in the constructor; Gson writes the four fields under their
 * SerializedName keys.
 */
package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the redeem call.
 */
public class RedeemRequest {

	@SerializedName("CardNumber")
	@Expose
	private String cardNumber;

	@SerializedName("CardPIN")
	@Expose
	private String cardPIN;

	@SerializedName("Amount")
	@Expose
	private String amount;

	@SerializedName("InvoiceNumber")
	@Expose
	private String invoiceNumber;

	/**
	 * Arguments go in the order card number, PIN, amount, invoice, all as text, so an amount such
	 * as 25.00 is sent as a JSON string.
	 */
	public RedeemRequest(String cardNumber, String cardPIN, String amount, String invoiceNumber) {
		this.cardNumber = cardNumber;
		this.cardPIN = cardPIN;
		this.amount = amount;
		this.invoiceNumber = invoiceNumber;
	}
}
