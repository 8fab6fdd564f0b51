/*
 * Holds a bookmark's color, title and URL, each defaulting to an empty string.
 */
package acr.browser.lightning.network.response

data class BookmarkItem(
    val color: String = "",
    val title: String = "",
    val url: String = ""
)
