package acr.browser.lightning.ssl

import acr.browser.lightning.utils.domainForUrl
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A class for storing remembered SSL error policies for the duration of an app session.
 */
@Singleton
class SessionSslWarningPreferences @Inject constructor() : SslWarningPreferences {

    /**
     * Keyed by domain, so one decision covers every page on that host; kept in memory only for
     * this session.
     */
    private val ignoredSslWarnings =
        HashMap<String, SslWarningPreferences.Behavior>()

    override fun recallBehaviorForDomain(url: String?): SslWarningPreferences.Behavior? =
        url?.domainForUrl()?.let { ignoredSslWarnings[it] }

    override fun rememberBehaviorForDomain(url: String, behavior: SslWarningPreferences.Behavior) {
        // URLs without a domain are not remembered.
        ignoredSslWarnings[url.domainForUrl() ?: return] = behavior
    }
}
