/*
 * Input payload for registration: the appID, the finalChallenge, the username and a requested
 * attestationType, held as plain fields with no validation.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

public class RegisterIn {
    private String appID;
    /**
     * Boxed Short, so an unset type is null rather than 0, and unboxing it without a check throws
     * NullPointerException.
     */
    private Short attestationType;
    private String finalChallenge;
    private String username;

    public RegisterIn() {
    }

    public String getAppID() {
        return this.appID;
    }

    public Short getAttestationType() {
        return this.attestationType;
    }

    public String getFinalChallenge() {
        return this.finalChallenge;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAttestationType(Short attestationType) {
        this.attestationType = attestationType;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
