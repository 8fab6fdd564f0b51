/*
 * An activity whose preferences arrive by field injection. The field throws if it is read before
 * that.
 */
package acr.browser.lightning.reading.activity

import acr.browser.lightning.preference.UserPreferences
import android.support.v7.app.AppCompatActivity
import javax.inject.Inject

/** Holds what its injector sets. */
class ReadingActivity : AppCompatActivity() {
    @Inject lateinit var mUserPreferences: UserPreferences
}
