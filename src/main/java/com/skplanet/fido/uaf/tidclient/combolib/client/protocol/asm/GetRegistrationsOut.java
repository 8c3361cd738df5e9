/*
 * Wraps a list of AppRegistration entries, each an appID with its keyIDs; the list is kept by
 * reference and is null until set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import java.util.List;

public class GetRegistrationsOut {
    private List<AppRegistration> appRegs;

    public GetRegistrationsOut() {
    }

    public List<AppRegistration> getAppRegs() {
        return this.appRegs;
    }

    public void setAppRegs(List<AppRegistration> appRegs) {
        this.appRegs = appRegs;
    }
}
