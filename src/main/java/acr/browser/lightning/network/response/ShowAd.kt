/*
 * Three boolean flags, each false unless passed in.
 */
package acr.browser.lightning.network.response

data class ShowAd(
        val viewPhotoOrVideo: Boolean = false,
        val fistLoadUrl: Boolean = false,
        val launchApp: Boolean = false
)
