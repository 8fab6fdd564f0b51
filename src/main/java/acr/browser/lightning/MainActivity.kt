/*
 * The browser screen that is entered from the launcher, with a detour through the lock screen. The
 * extra written by getCallingIntent says whether the lock screen sent it, and
 * StatusHolder.needShowLockPattern carries that decision.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.BrowserActivity
import acr.browser.lightning.utils.StatusHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The main screen. Opening it other than from the lock screen sends the user to the lock screen
 * first, which logs in against a stored pattern or, with none stored, creates one.
 */
class MainActivity : BrowserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any start without the extra set to true, such as a launcher tap, raises the shared flag.
        // A start from the lock screen leaves the flag as it was.
        if (!intent.getBooleanExtra(LockScreenActivity.FROM_LOCK_SCREEN, false)) {
            StatusHolder.needShowLockPattern = true
        }
        if (StatusHolder.needShowLockPattern) {
            // super.onCreate has already built the browser views. finish closes this instance, so
            // only the lock screen stays.
            startActivity(LockScreenActivity.getCallingIntent(this))
            finish()
        }
    }

    companion object {
        fun getCallingIntent(context: Context, fromLockScreen: Boolean): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(LockScreenActivity.FROM_LOCK_SCREEN, fromLockScreen)
    }
}
