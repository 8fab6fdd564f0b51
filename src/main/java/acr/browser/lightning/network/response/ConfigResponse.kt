/*
 * Remote config returned by getRemoteConfig, holding bookmarks, YouTube, ad and app-suggestion
 * settings. None of its fields have defaults.
 */
package acr.browser.lightning.network.response

data class ConfigResponse(
    val bookmark: List<BookmarkItem>,
    val supportYoutube: SupportYoutube,
    val showAd: ShowAd,
    val suggestApp: SuggestApp,
    val internalAd: InternalAd
){

}
