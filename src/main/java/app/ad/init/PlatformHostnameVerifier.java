/*
 * Delegates hostname checks to the platform's default HTTPS verifier and exposes the result as one
 * shared instance.
 */
package app.ad.init;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {

    public static final PlatformHostnameVerifier INSTANCE;

    /**
     * The default is read once at class load, so a later
     * HttpsURLConnection.setDefaultHostnameVerifier call does not change what this instance uses.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }

    static {
        INSTANCE = new PlatformHostnameVerifier();
    }
}
