/*
 * Internal ad settings: an enable flag that defaults to false, and a list of apps.
 */
package acr.browser.lightning.network.response

data class InternalAd(
    val enable: Boolean = false,
    val items: List<App>
)
