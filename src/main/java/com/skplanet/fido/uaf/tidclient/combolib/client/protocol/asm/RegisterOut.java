/*
 * Result payload of a registration: the assertion string and its assertionScheme. It is shaped
 * like AuthenticateOut but is a distinct type, so an ASMResponse<RegisterOut> cannot hold an
 * AuthenticateOut.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

public class RegisterOut {
    private String assertion;
    private String assertionScheme;

    public RegisterOut() {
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
