/*
 * Stand-in for the gift-card API server, which can't be reached here. It keeps its batches and
 * cards in memory and answers the four calls of the framework's API services: initialize,
 * createandissue, redeem and cancelactivate. Every answer is HTTP 200 with JSON; ResponseCode 0
 * means success, any other code comes with a ResponseMessage.
 * Start by hand: GiftCardApiStub <port> <user name> <password>
 */
package com.qc.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

public class GiftCardApiStub {

	private static final String ACTIVATED = "Activated";
	private static final String CANCELLED = "Cancelled";

	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final AtomicLong batchSequence = new AtomicLong(5000);
	private final Set<String> openBatches = ConcurrentHashMap.newKeySet();
	private final Map<String, Card> cards = new ConcurrentHashMap<>();
	private final String userName;
	private final String password;
	private final HttpServer server;

	private static class Card {
		String number, pin, batch, approvalCode, invoice, transactionId, status = ACTIVATED;
		BigDecimal amount, balance;
	}

	private static class Failure extends RuntimeException {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public GiftCardApiStub(int port, String userName, String password) throws IOException {
		this.userName = userName;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		route("/initialize", this::initialize);
		route("/createandissue", this::createAndIssue);
		route("/redeem", this::redeem);
		route("/cancelactivate", this::cancelActivate);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void route(String path, BiFunction<Headers, JsonObject, JsonObject> call) {
		server.createContext(path, exchange -> {
			JsonObject answer;
			try {
				JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
						JsonObject.class);
				answer = call.apply(exchange.getRequestHeaders(), body == null ? new JsonObject() : body);
				answer.addProperty("ResponseCode", 0);
				answer.addProperty("ResponseMessage", "Transaction successful.");
			} catch (Failure f) {
				answer = new JsonObject();
				answer.addProperty("ResponseCode", f.code);
				answer.addProperty("ResponseMessage", f.getMessage());
			}
			send(exchange, answer);
		});
	}

	private void send(HttpExchange exchange, JsonObject answer) throws IOException {
		byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void authenticate(Headers headers) {
		if (!userName.equals(headers.getFirst("UserName")) || !password.equals(headers.getFirst("Password"))) {
			throw new Failure(10001, "Invalid user name or password.");
		}
	}

	private String openBatch(Headers headers) {
		authenticate(headers);
		String batch = headers.getFirst("CurrentBatchNumber");
		if (batch == null || !openBatches.contains(batch)) {
			throw new Failure(10002, "Batch " + batch + " is not open.");
		}
		return batch;
	}

	private static String text(JsonObject body, String key) {
		if (!body.has(key) || body.get(key).isJsonNull()) {
			throw new Failure(10003, key + " is required.");
		}
		return body.get(key).getAsString();
	}

	private static BigDecimal amount(JsonObject body, String key) {
		try {
			BigDecimal amount = new BigDecimal(text(body, key)).setScale(2, RoundingMode.HALF_UP);
			if (amount.signum() > 0) {
				return amount;
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new Failure(10003, key + " must be a positive amount.");
	}

	private String digits(int count) {
		StringBuilder digits = new StringBuilder().append(1 + random.nextInt(9));
		while (digits.length() < count) {
			digits.append(random.nextInt(10));
		}
		return digits.toString();
	}

	private Card card(JsonObject body) {
		Card card = cards.get(text(body, "CardNumber"));
		if (card == null) {
			throw new Failure(10004, "Card not found.");
		}
		if (!card.pin.equals(text(body, "CardPIN"))) {
			throw new Failure(10005, "Invalid card PIN.");
		}
		if (!ACTIVATED.equals(card.status)) {
			throw new Failure(10007, "Card is " + card.status + ".");
		}
		return card;
	}

	private JsonObject initialize(Headers headers, JsonObject body) {
		authenticate(headers);
		String batch = String.valueOf(batchSequence.incrementAndGet());
		openBatches.add(batch);
		JsonObject answer = new JsonObject();
		answer.addProperty("CurrentBatchNumber", batch);
		return answer;
	}

	private JsonObject createAndIssue(Headers headers, JsonObject body) {
		Card card = new Card();
		card.batch = openBatch(headers);
		card.amount = amount(body, "Amount");
		card.balance = card.amount;
		text(body, "CpgName");
		card.invoice = text(body, "InvoiceNumber");
		card.transactionId = headers.getFirst("TransactionID");
		card.approvalCode = digits(6);
		card.pin = digits(6);
		do {
			card.number = digits(16);
		} while (cards.putIfAbsent(card.number, card) != null);
		JsonObject answer = new JsonObject();
		answer.addProperty("CardNumber", card.number);
		answer.addProperty("CardPIN", card.pin);
		answer.addProperty("Amount", card.amount.toPlainString());
		answer.addProperty("ApprovalCode", card.approvalCode);
		answer.addProperty("TransactionId", card.transactionId);
		return answer;
	}

	private JsonObject redeem(Headers headers, JsonObject body) {
		openBatch(headers);
		BigDecimal amount = amount(body, "Amount");
		text(body, "InvoiceNumber");
		Card card = card(body);
		synchronized (card) {
			if (card.balance.compareTo(amount) < 0) {
				throw new Failure(10006, "Insufficient balance.");
			}
			card.balance = card.balance.subtract(amount);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("CardNumber", card.number);
		answer.addProperty("Amount", amount.toPlainString());
		answer.addProperty("Balance", card.balance.toPlainString());
		answer.addProperty("ApprovalCode", digits(6));
		answer.addProperty("TransactionId", headers.getFirst("TransactionID"));
		return answer;
	}

	private JsonObject cancelActivate(Headers headers, JsonObject body) {
		openBatch(headers);
		Card card = card(body);
		if (card.amount.compareTo(amount(body, "OriginalAmount")) != 0
				|| !card.batch.equals(text(body, "OriginalBatchNumber"))
				|| !card.approvalCode.equals(text(body, "OriginalApprovalCode"))
				|| !card.invoice.equals(text(body, "OriginalInvoiceNumber"))
				|| !String.valueOf(card.transactionId).equals(text(body, "OriginalTransactionId"))) {
			throw new Failure(10008, "Original transaction details do not match.");
		}
		card.status = CANCELLED;
		JsonObject answer = new JsonObject();
		answer.addProperty("CardNumber", card.number);
		answer.addProperty("CardStatus", card.status);
		return answer;
	}

	public static void main(String[] args) throws IOException {
		new GiftCardApiStub(Integer.parseInt(args[0]), args[1], args[2]).start();
		System.out.println("Gift-card API stand-in listening on localhost:" + args[0]);
	}
}
