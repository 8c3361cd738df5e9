/*
 * Pairs one appID with the list of keyIDs held under it; GetRegistrationsOut carries a list of
 * these.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import java.util.List;

public class AppRegistration {
    private String appID;
    /**
     * Null until set; the setter keeps the caller's list itself, not a copy.
     */
    private List<String> keyIDs;

    public AppRegistration() {
    }

    public String getAppID() {
        return this.appID;
    }

    public List<String> getKeyIDs() {
        return this.keyIDs;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setKeyIDs(List<String> keyIDs) {
        this.keyIDs = keyIDs;
    }
}
