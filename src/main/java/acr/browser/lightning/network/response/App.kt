/*
 * Holds an app's icon, name and package id, each defaulting to an empty string.
 */
package acr.browser.lightning.network.response

data class App(
    val icon: String = "",
    val name: String = "",
    val packageId: String = ""
)
