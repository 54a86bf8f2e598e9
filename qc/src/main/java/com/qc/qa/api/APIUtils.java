package com.qc.qa.api;

import com.google.gson.Gson;
import com.qc.cuke.PreviousRequest;

import io.restassured.RestAssured;
import io.restassured.filter.Filter;
import io.restassured.http.ContentType;
import io.restassured.response.Response;
import io.restassured.specification.RequestSpecification;

import java.util.Map;

/**
 * Sends the REST calls of the API services and keeps the last call's request and response, so
 * step code can hand them to the ScenarioContext.
 */
public class APIUtils {

	private static final Gson gson = new Gson();
	private static PreviousRequest previousRequest = new PreviousRequest(null, null);

	private static final Filter recorder = (requestSpec, responseSpec, ctx) -> {
		Response response = ctx.next(requestSpec, responseSpec);
		previousRequest = new PreviousRequest(requestSpec, response);
		return response;
	};

	private static RequestSpecification request(Map<String, String> headers) {
		return RestAssured.given().filter(recorder).contentType(ContentType.JSON).headers(headers);
	}

	public static Response getAPI(Map<String, String> headers, String url) {
		return request(headers).get(url);
	}

	/**
	 * The body is written with Gson, so the SerializedName keys of the domain classes apply.
	 */
	public static Response postAPI(Map<String, String> headers, Object body, String url) {
		return request(headers).body(gson.toJson(body)).post(url);
	}

	public static PreviousRequest getPreviousRequest() {
		return previousRequest;
	}
}
