/*
 * Holds one request as a mutable bean: the authenticator it targets (aaid, authenticatorIndex), an
 * asmVersion, a requestType, optional exts and an untyped args payload. Each field starts null and
 * changes only through its setter, and no method here validates the fields or checks them against
 * each other.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Extension;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;

import java.util.List;

public class ASMRequest {
    private String aaid;
    /**
     * Typed Object, so any payload fits here, such as a RegisterIn, AuthenticateIn or DeregisterIn
     * from this package; nothing in this class checks that it matches requestType.
     */
    private Object args;
    private Version asmVersion;
    private Short authenticatorIndex;
    private List<Extension> exts;
    private Request requestType;

    public ASMRequest() {
    }

    public String getAaid() {
        return this.aaid;
    }

    public Object getArgs() {
        return this.args;
    }

    public Version getAsmVersion() {
        return this.asmVersion;
    }

    public Short getAuthenticatorIndex() {
        return this.authenticatorIndex;
    }

    public List<Extension> getExts() {
        return this.exts;
    }

    public Request getRequestType() {
        return this.requestType;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public void setAsmVersion(Version asmVersion) {
        this.asmVersion = asmVersion;
    }

    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public void setExts(List<Extension> exts) {
        this.exts = exts;
    }

    public void setRequestType(Request requestType) {
        this.requestType = requestType;
    }
}
