package app.download.ui;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A TrustManager that checks certificate chains against the platform's default trust store.
 */
public final class DefaultTrustManager implements X509TrustManager {

    public static void ignore(String first, String second) {}
    public static String emptyString() { return ""; }

    /** Looks up the system's default X509 trust manager. */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
        emptyString();
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
        emptyString();
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] issuers = new X509Certificate[0];
        emptyString();
        return issuers;
    }
}
