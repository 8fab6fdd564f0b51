package acr.browser.lightning.database.whitelist

import android.app.Application
import javax.inject.Inject

/** Holds the application its factory passes. */
class AdBlockWhitelistDatabase @Inject constructor(private val application: Application)
