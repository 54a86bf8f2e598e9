/*
 * Cucumber steps that drive the gift-card API services through one card's life: initialize a
 * batch, create and issue a card, redeem from it, cancel its issue, and check refused redeems.
 * Each step builds a fresh service object, then copies the last request and response from APIUtils
 * into the shared ScenarioContext before asserting, so they are kept even when the assertion
 * fails. The batch number, invoice and card are held in fields, so within a scenario the steps
 * must run in that order; a step run before the one that fills its field hits a null.
 */
package com.qc.steps;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

import com.qc.cuke.PreviousRequest;
import com.qc.cuke.ScenarioContext;
import com.qc.qa.api.APIUtils;
import com.qc.qa.api.domain.CancelActivateResponse;
import com.qc.qa.api.domain.CreateAndIssueResponse;
import com.qc.qa.api.domain.InitializeResponse;
import com.qc.qa.api.domain.RedeemResponse;
import com.qc.qa.api.service.CancelActivate;
import com.qc.qa.api.service.CreateAndIssue;
import com.qc.qa.api.service.Initialize;
import com.qc.qa.api.service.Redeem;

import io.cucumber.java.en.Given;
import io.cucumber.java.en.Then;
import io.cucumber.java.en.When;

public class GiftCardApiSteps {

	private final ScenarioContext context;
	private String batch;
	private String invoice;
	private CreateAndIssueResponse card;
	private RedeemResponse redeemed;
	private CancelActivateResponse cancelled;

	public GiftCardApiSteps(ScenarioContext context) {
		this.context = context;
	}

	/**
	 * Overwrites the pair stored by the previous step, so it has to run right after the service
	 * call it records.
	 */
	private void keepLastCall() {
		PreviousRequest last = APIUtils.getPreviousRequest();
		context.previousRequest = last.getPreRequest();
		context.previousResponse = last.getPreResponse();
	}

	@Given("a batch is initialized")
	public void aBatchIsInitialized() throws Exception {
		InitializeResponse response = new Initialize().initializeAPI();
		keepLastCall();
		// The third argument is TestNG's failure message, so a failed call reports the server's
		// own message.
		assertEquals(response.getResponseCode(), "0", response.getResponseMessage());
		batch = response.getCurrentBatchNumber();
		assertNotNull(batch);
	}

	@When("a card of {string} is created and issued")
	public void aCardIsCreatedAndIssued(String amount) throws Exception {
		// nanoTime gives each issue its own invoice, such as INV-123456789; the same invoice is
		// reused for the redeem and the cancel of that card.
		invoice = "INV-" + System.nanoTime();
		card = new CreateAndIssue().createAndIssueCard(amount, "QC-GIFT", invoice, "issued by test", batch);
		keepLastCall();
		assertEquals(card.getResponseCode(), "0", card.getResponseMessage());
		assertEquals(card.getCardNumber().length(), 16);
		// 001 is the TransactionID found in the initializeHeaders test data.
		assertEquals(card.getTransactionId(), "001");
	}

	@When("{string} is redeemed from the card")
	public void isRedeemedFromTheCard(String amount) throws Exception {
		redeemed = new Redeem().redeem(card.getCardNumber(), card.getCardPIN(), amount, invoice, batch);
		keepLastCall();
		assertEquals(redeemed.getResponseCode(), "0", redeemed.getResponseMessage());
	}

	@Then("the card balance is {string}")
	public void theCardBalanceIs(String balance) {
		assertEquals(redeemed.getBalance(), balance);
	}

	@When("the card issue is cancelled")
	public void theCardIssueIsCancelled() throws Exception {
		// Cancelling needs the amount, approval code and transaction id returned at issue, plus
		// the invoice and batch used then; the batch is passed twice.
		cancelled = new CancelActivate().cancelActivate(card.getCardNumber(), card.getCardPIN(), card.getAmount(),
				batch, card.getApprovalCode(), invoice, card.getTransactionId(), batch);
		keepLastCall();
		assertEquals(cancelled.getResponseCode(), "0", cancelled.getResponseMessage());
	}

	@Then("the card status is {string}")
	public void theCardStatusIs(String status) {
		assertEquals(cancelled.getCardStatus(), status);
	}

	@Then("redeeming {string} with PIN {string} is refused with {string}")
	public void redeemingWithPinIsRefused(String amount, String pin, String message) throws Exception {
		// The phrase "of the card" in the feature text selects the issued card's real PIN, so a
		// refusal can be caused by the amount alone; any other value is sent as the PIN itself.
		String cardPin = pin.equals("of the card") ? card.getCardPIN() : pin;
		RedeemResponse refused = new Redeem().redeem(card.getCardNumber(), cardPin, amount, invoice, batch);
		keepLastCall();
		assertEquals(refused.getResponseMessage(), message);
		// A refused redeem is expected to carry no balance.
		assertEquals(refused.getBalance(), null);
	}
}
