/*
 * Builds the create-and-issue request body once, in the constructor; Gson writes each field under
 * its SerializedName key, so invoicingNumber goes out as InvoiceNumber.
 */
package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the createandissue call.
 */
public class CreateAndIssueRequest {

	@SerializedName("Amount")
	@Expose
	private String amount;

	@SerializedName("CpgName")
	@Expose
	private String cpgName;

	@SerializedName("InvoiceNumber")
	@Expose
	private String invoicingNumber;

	@SerializedName("Notes")
	@Expose
	private String notes;

	/**
	 * A null argument is left out of the JSON, as Gson skips null fields by default.
	 */
	public CreateAndIssueRequest(String amount, String cpgName, String invoicingNumber, String notes) {
		this.amount = amount;
		this.cpgName = cpgName;
		this.invoicingNumber = invoicingNumber;
		this.notes = notes;
	}
}
