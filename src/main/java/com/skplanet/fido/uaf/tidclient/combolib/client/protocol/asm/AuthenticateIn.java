/*
 * Input payload for an authentication: the appID, the finalChallenge string, optional keyIDs and
 * optional transaction entries, each set and read through plain accessors with no checks.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Transaction;

import java.util.List;

public class AuthenticateIn {
    private String appID;
    private String finalChallenge;
    private List<String> keyIDs;
    /**
     * A list of Transaction objects kept by reference; it is null until set, so callers must allow
     * for null before iterating.
     */
    private List<Transaction> transaction;

    public AuthenticateIn() {
    }

    public String getAppID() {
        return this.appID;
    }

    public String getFinalChallenge() {
        return this.finalChallenge;
    }

    public List<String> getKeyIDs() {
        return this.keyIDs;
    }

    public List<Transaction> getTransaction() {
        return this.transaction;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public void setKeyIDs(List<String> keyIDs) {
        this.keyIDs = keyIDs;
    }

    public void setTransaction(List<Transaction> transaction) {
        this.transaction = transaction;
    }
}
