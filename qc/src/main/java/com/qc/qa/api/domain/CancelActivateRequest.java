package com.qc.qa.api.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the cancelactivate call. Gson sends each field under its SerializedName key.
 * Expose only matters if the Gson instance is set to skip fields without it.
 */
public class CancelActivateRequest {
	/**
	 * The JSON keys are PascalCase and must match what the service expects exactly, so do not
	 * rename them to follow the Java fields.
	 */
	@SerializedName("CardNumber")
    @Expose
    private String cardNumber;
	
	/**
	 * The key is "CardPIN" with an upper-case PIN, unlike the Java field cardPin.
	 */
	@SerializedName("CardPIN")
    @Expose
    private String cardPin;
	
	@SerializedName("OriginalAmount")
    @Expose
    private String originalAmount;
	
	@SerializedName("OriginalBatchNumber")
    @Expose
    private String originalBatchNumber;
	
	@SerializedName("OriginalApprovalCode")
    @Expose
    private String originalApprovalCode;
	
	@SerializedName("OriginalInvoiceNumber")
    @Expose
    private String originalInvoiceNumber;
	
	@SerializedName("OriginalTransactionId")
    @Expose
    private String originalTransactionId;
	
	/**
	 * Every value is kept as a String and none is checked. The argument order must match the call
	 * in CancelActivate, because the parameters look alike and a swap would not be caught at
	 * compile time.
	 */
	public CancelActivateRequest(String cardNumber, String cardPin, String originalAmount, String originalBatchNumber, String originalApprovalCode, String originalInvoiceNumber, String originalTransactionId) {
		this.cardNumber = cardNumber;
		this.cardPin = cardPin;
		this.originalAmount = originalAmount;
		this.originalBatchNumber = originalBatchNumber;
		this.originalApprovalCode = originalApprovalCode;
		this.originalInvoiceNumber = originalInvoiceNumber;
		this.originalTransactionId = originalTransactionId;
	}

	/**
	 * @return the cardNumber
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * @param cardNumber the cardNumber to set
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * @return the cardPin
	 */
	public String getCardPin() {
		return cardPin;
	}

	/**
	 * @param cardPin the cardPin to set
	 */
	public void setCardPin(String cardPin) {
		this.cardPin = cardPin;
	}

	/**
	 * @return the originalAmount
	 */
	public String getOriginalAmount() {
		return originalAmount;
	}

	/**
	 * @param originalAmount the originalAmount to set
	 */
	public void setOriginalAmount(String originalAmount) {
		this.originalAmount = originalAmount;
	}

	/**
	 * @return the originalBatchNumber
	 */
	public String getOriginalBatchNumber() {
		return originalBatchNumber;
	}

	/**
	 * @param originalBatchNumber the originalBatchNumber to set
	 */
	public void setOriginalBatchNumber(String originalBatchNumber) {
		this.originalBatchNumber = originalBatchNumber;
	}

	/**
	 * @return the originalApprovalCode
	 */
	public String getOriginalApprovalCode() {
		return originalApprovalCode;
	}

	/**
	 * @param originalApprovalCode the originalApprovalCode to set
	 */
	public void setOriginalApprovalCode(String originalApprovalCode) {
		this.originalApprovalCode = originalApprovalCode;
	}

	/**
	 * @return the originalInvoiceNumber
	 */
	public String getOriginalInvoiceNumber() {
		return originalInvoiceNumber;
	}

	/**
	 * @param originalInvoiceNumber the originalInvoiceNumber to set
	 */
	public void setOriginalInvoiceNumber(String originalInvoiceNumber) {
		this.originalInvoiceNumber = originalInvoiceNumber;
	}

	/**
	 * @return the originalTransactionId
	 */
	public String getOriginalTransactionId() {
		return originalTransactionId;
	}

	/**
	 * @param originalTransactionId the originalTransactionId to set
	 */
	public void setOriginalTransactionId(String originalTransactionId) {
		this.originalTransactionId = originalTransactionId;
	}

	
}
