/*
 * Adapts SBHttpUtil to the HostnameVerifier interface: each TLS hostname check goes to
 * util.verifyHostname, and its boolean result is returned unchanged.
 */
package com.skt.sh.register.magic.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class SBHttpUtilHostnameVerifier implements HostnameVerifier {
    private final SBHttpUtil util;

    public SBHttpUtilHostnameVerifier(final SBHttpUtil utilArg) {
        util = utilArg;
    }

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
    	return util.verifyHostname(hostname, session);

    }
}
