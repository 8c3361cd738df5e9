/*
 * Generic mutable holder for a response: a status code, optional extensions and a payload whose
 * type T the caller fixes, for example ASMResponse<GetInfoOut>.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Extension;

import java.util.List;

public class ASMResponse<T> {
    private List<Extension> exts;
    private T responseData;
    /**
     * Boxed, so it stays null until set, and unboxing an unset value throws NullPointerException.
     */
    private Short statusCode;

    public ASMResponse() {
    }

    public List<Extension> getExts() {
        return this.exts;
    }

    public T getResponseData() {
        return this.responseData;
    }

    public Short getStatusCode() {
        return this.statusCode;
    }

    public void setExts(List<Extension> exts) {
        this.exts = exts;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }

    public void setStatusCode(Short statusCode) {
        this.statusCode = statusCode;
    }
}
