/*
 * Extends the status result with a callback code, client ID and access token for an authorization
 * outcome. The status code comes either as an int or from an AuthenticatorStatus, and the three
 * extra strings are filled in afterwards through setters.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;

public class AuthorizeResult extends StatusResult {
    private String callBackCode;
    private String clientId;
    private String accessToken;

    public AuthorizeResult(AuthenticatorStatus errorCode){
        // Takes only the status's code and leaves the message null; a null status throws
        // NullPointerException.
        super(errorCode.getCode(), null);
    }

    public AuthorizeResult(int statusCode, String statusMessage) {
        super(statusCode, statusMessage);
    }

    /**
     * Uses the caller's message in place of the status's own message.
     */
    public AuthorizeResult(AuthenticatorStatus errorCode, String errorMessage){
        super(errorCode.getCode(), errorMessage);
    }

    public String getCallBackCode() {
        return callBackCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setCallBackCode(String callBackCode) {
        this.callBackCode = callBackCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        // Appends the three extra fields to the parent's text, one per line; any field not yet set
        // prints as "null".
        return new StringBuilder(super.toString())
                .append("\n")
                .append("CallBack Code : ")
                .append(getCallBackCode())
                .append("\n")
                .append("access Token : ")
                .append(getAccessToken())
                .append("\n")
                .append("client Id ")
                .append(getClientId())
                .toString();
    }
}
