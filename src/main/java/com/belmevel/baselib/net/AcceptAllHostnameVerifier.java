package com.belmevel.baselib.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Rejects a null hostname or session. Otherwise the answer is exactly the platform default
 * verifier's, so no host that verifier refuses is accepted here.
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier{
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // check the host against the certificate with the platform's verifier
        return hostname != null && session != null
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
