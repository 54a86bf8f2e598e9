package com.qc.cuke;

import io.restassured.response.Response;
import io.restassured.specification.FilterableRequestSpecification;

/**
 * Holds the request object and response object. To be used for debugging and
 * logging the request and response object.
 *
 * @see ScenarioContext
 */
public class PreviousRequest {

    /**
     * Public fields as well as accessors. Either value may be null, and reset() clears both.
     */
    public FilterableRequestSpecification preRequest = null;
    public Response preResponse = null;

    public PreviousRequest(FilterableRequestSpecification preRequest, Response preResponse) {
        super();
        this.preRequest = preRequest;
        this.preResponse = preResponse;
    }

    /**
     * Sets both the request and the response back to null.
     */
    public void reset() {
        this.preRequest = null;
        this.preResponse = null;
    }

    public FilterableRequestSpecification getPreRequest() {
        return preRequest;
    }

    public void setPreRequest(FilterableRequestSpecification preRequest) {
        this.preRequest = preRequest;
    }

    public Response getPreResponse() {
        return preResponse;
    }

    public void setPreResponse(Response preResponse) {
        this.preResponse = preResponse;
    }

}
