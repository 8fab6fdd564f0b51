package acr.browser.lightning.search

import acr.browser.lightning.preference.UserPreferences
import javax.inject.Inject

/** Holds the preferences its factory passes. */
class SearchEngineProvider @Inject constructor(private val userPreferences: UserPreferences)
