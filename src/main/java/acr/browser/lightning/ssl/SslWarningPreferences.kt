/*
 * The contract for storing and looking up a per-domain proceed or cancel choice made at an SSL
 * warning.
 */
package acr.browser.lightning.ssl

/**
 * Remembers what the user chose for a domain's SSL warning.
 */
interface SslWarningPreferences {

    fun recallBehaviorForDomain(url: String?): Behavior?

    fun rememberBehaviorForDomain(url: String, behavior: Behavior)

    enum class Behavior {
        PROCEED,
        CANCEL
    }
}
