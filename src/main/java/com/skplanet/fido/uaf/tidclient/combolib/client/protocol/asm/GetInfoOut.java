/*
 * Wraps a list of AuthenticatorInfo entries; setAuthenticators keeps the given list by reference,
 * and getAuthenticators returns that same list, or null if it was never set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import java.util.List;

public class GetInfoOut {
    private List<AuthenticatorInfo> Authenticators;

    public GetInfoOut() {
    }

    public List<AuthenticatorInfo> getAuthenticators() {
        return this.Authenticators;
    }

    public void setAuthenticators(List<AuthenticatorInfo> authenticators) {
        this.Authenticators = authenticators;
    }
}
