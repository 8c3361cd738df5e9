/*
 * Lists the ten terms items. Each has a server code, a title string resource and a flag for
 * whether agreement is mandatory; SVC, PRV and PAY are the only mandatory ones.
 */
package com.skt.sh.util;

import com.skt.sh.R;

/**
 * 약관 항목
 */
public enum Terms {

    SVC("SVC", R.string.terms_title_svc, true),
    BEM("BEM", R.string.terms_title_bem, false),
    INF("INF", R.string.terms_title_inf, false),
    MKT("MKT", R.string.terms_title_mkt, false),
    PRV("PRV", R.string.terms_title_prv, true),
    PAY("PAY", R.string.terms_title_pay, true),
    LOC("LOC", R.string.terms_title_loc, false),
    WIX("WIX", R.string.terms_title_wix, false),
    APT("APT", R.string.terms_title_apt, false),
    HDM("HDM", R.string.terms_title_hdm, false)
    ;

    public final String code;
    public final int titleResId;
    public final boolean mandatory;

    Terms(String code, int titleResId, boolean mandatory) {
        this.code = code;
        this.titleResId = titleResId;
        this.mandatory = mandatory;
    }

    /**
     * Linear, case-sensitive lookup by code. It returns null for an unknown or null code, so
     * callers must check the result.
     */
    public static Terms of(String code) {
        for (Terms terms : Terms.values()) {
            if (terms.code.equals(code)) {
                return terms;
            }
        }
        return null;
    }
}
