/*
 * Carries the application and search engine provider set by field injection. Neither may be read
 * before it.
 */
package acr.browser.lightning.html.homepage

import acr.browser.lightning.search.SearchEngineProvider
import android.app.Application
import javax.inject.Inject

/** Holds what its injector sets. */
class StartPage {
    @Inject lateinit var app: Application
    @Inject lateinit var searchEngineProvider: SearchEngineProvider
}
