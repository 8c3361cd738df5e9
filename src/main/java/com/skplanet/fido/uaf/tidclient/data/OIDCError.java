/*
 * Extends the status result with an error result and a response message. The status code and
 * description go to the parent, the two extra strings are set afterwards, and setResponseMessage
 * returns this so it can be chained right after construction.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.google.gson.Gson;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;

public class OIDCError extends StatusResult {
    private String errorResult;
    private String responseMessage;

    public OIDCError(AuthenticatorStatus status){
        super(status.getCode(), status.getMessage());
    }

    public OIDCError(int statusCode, String description){
        super(statusCode, description);
    }

    /**
     * Alias for the parent's error description.
     */
    public String getErrorMessage(){
        return this.getErrorDescription();
    }

    public String getErrorResult() {
        return errorResult;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setErrorResult(String errorResult) {
        this.errorResult = errorResult;
    }

    /**
     * Returns this, unlike setErrorResult, so the call can be chained.
     */
    public OIDCError setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
        return this;
    }

    /**
     * Gson serializes this object's fields, which include the two error strings declared here.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // responseMessage is left out of this text.
        return new StringBuilder(super.toString())
                .append("\n")
                .append("error Result")
                .append(" : ")
                .append(errorResult)
                .append("\n")
                .append("error Message")
                .append(" :  ")
                .append(getErrorMessage())
                .append("\n")
                .toString();
    }
}
