/*
 * Every field has a default, so omitted arguments become false or empty strings.
 */
package acr.browser.lightning.network.response

data class SuggestApp(
        val enable: Boolean = false,
        val packageId: String = "",
        val description: String = "",
        val iconUrl: String = "",
        val title: String = ""
)
