/*
 * Result payload of an authentication: an assertion string and the assertionScheme naming its
 * format, both null until set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

public class AuthenticateOut {
    /**
     * Stored as given; no encoding or decoding happens in this class.
     */
    private String assertion;
    private String assertionScheme;

    public AuthenticateOut() {
    }

    public String getAssertion() {
        return this.assertion;
    }

    public String getAssertionScheme() {
        return this.assertionScheme;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }
}
