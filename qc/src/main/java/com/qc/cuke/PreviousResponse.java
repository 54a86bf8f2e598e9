package com.qc.cuke;

import io.restassured.response.Response;

/**
 * Holds the response object to be used for debugging and logging the response
 * object.
 *
 * @see ScenarioContext
 */
public class PreviousResponse {

    /**
     * Holds a single response, which may be null through the constructor or the setter.
     */
    private Response prevResponse;

    public PreviousResponse(Response response) {
        this.prevResponse = response;
    }

    public Response getResponse() {
        return prevResponse;
    }

    public void setResponse(Response response) {
        this.prevResponse = response;
    }
}
