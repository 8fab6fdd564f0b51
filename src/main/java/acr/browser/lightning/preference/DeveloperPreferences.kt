package acr.browser.lightning.preference

import android.app.Application
import javax.inject.Inject

/** Holds the application its factory passes. */
class DeveloperPreferences @Inject constructor(private val application: Application)
