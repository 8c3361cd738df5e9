/*
 * Input payload for deregistration: the appID and the single keyID to remove, both plain strings
 * that stay null until set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

public class DeregisterIn {
    private String appID;
    private String keyID;

    public DeregisterIn() {
    }

    public String getAppID() {
        return this.appID;
    }

    public String getKeyID() {
        return this.keyID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }
}
