/*
 * Holds a user name and an authenticator index as a Gson-mapped bean; the SerializedName
 * annotations fix the JSON keys, so renaming a field does not change the wire format.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.google.gson.annotations.SerializedName;

public class ProviderAuthenticatorVo {

    @SerializedName("userName")
    private String userName;

    /**
     * Stays 0 when the JSON has no such key.
     */
    @SerializedName("authenticatorIndex")
    private int authenticatorIndex;

    public ProviderAuthenticatorVo() {
    }

    public String getUserName() {
        return userName;
    }

    public int getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAuthenticatorIndex(int authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

}
