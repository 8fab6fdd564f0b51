/*
 * countrySupport has no default, so every construction must supply it.
 */
package acr.browser.lightning.network.response

data class SupportYoutube(
        val listCountry: String = "",
        val countrySupport: List<String>,
        val allowDownload: Boolean = false
)
