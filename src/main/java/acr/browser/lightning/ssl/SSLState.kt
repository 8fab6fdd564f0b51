package acr.browser.lightning.ssl

import android.net.http.SslError

/**
 * The state of an SSL certificate.
 */
sealed class SSLState {
    /**
     * No SSL certificate information available.
     */
    class None : SSLState()

    /**
     * Valid SSL certificate.
     */
    class Valid : SSLState()

    /**
     * Invalid SSL certificate.
     *
     * @param sslError the SSL error that made the certificate invalid.
     */
    class Invalid(val sslError: SslError) :
        SSLState()
}
