/*
 * Shows a pattern-lock screen that runs in one of three modes chosen at creation: change the saved
 * pattern, log in with it, or create a first one. checkAction reads the stored pattern and the
 * launching intent's action, onCreate sets the title from those flags, and setupPatternView routes
 * every completed drawing to the handler for the mode. Each completed drawing bumps
 * timeSetPattern, which each handler reads as a step number. A new pattern's first drawing waits
 * in the pattern field until a matching second drawing saves it, and any success ends in
 * gotoHomeScreen.
 */
package acr.browser.lightning

import acr.browser.lightning.helper.SharePreferencesHelper
import acr.browser.lightning.utils.StatusHolder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.TextView

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.andrognito.rxpatternlockview.RxPatternLockView
import com.andrognito.rxpatternlockview.events.PatternLockCompoundEvent

import io.reactivex.functions.Consumer

class LockScreenActivity : AppCompatActivity() {
    /**
     * True when a non-empty pattern is already stored, which selects login mode unless change mode
     * applies.
     */
    private var isReadySetPattern = false
    /**
     * True when launched with the change-pattern action; it wins over login both in onCreate and
     * in the completion handler.
     */
    private var isChangePattern = false
    /**
     * Count of completed drawings in the current flow; initUIChangePattern and confirmPattern
     * rewind it to restart a step.
     */
    private var timeSetPattern = 0
    /**
     * String form of the first drawing of the new pattern, held until the confirming drawing is
     * compared with it.
     */
    private var pattern = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen)
        // Must run before the branch below, since it sets the two flags that pick the mode.
        checkAction()
        if (isChangePattern) {
            initUIChangePattern()
        } else if (isReadySetPattern) {
            showUILogin()
        } else {
            initNewPattern()
        }
        setupPatternView()
    }

    private fun initUIChangePattern() {
        // With the counter at 0, the next completed drawing becomes step 1, the old-pattern check.
        timeSetPattern = 0
        findViewById<TextView>(R.id.tvTitle).setText(R.string.please_draw_old_pattern)
    }

    private fun checkAction() {
        // An empty stored string counts as no pattern, so creation mode is used.
        isReadySetPattern = SharePreferencesHelper.getPattern(this).isNotEmpty()
        // With a null intent the change flag keeps its default of false.
        if (intent != null) {
            isChangePattern = "com.valrobex.privatebrowser.changeLockPattern" == intent.action
        }
    }

    private fun showUILogin() {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.login)
    }

    /**
     * Overrides back with no action, so the default of finishing the activity never runs.
     */
    override fun onBackPressed() {
        //nothing
    }

    private fun setupPatternView() {
        RxPatternLockView.patternChanges(findViewById<PatternLockView>(R.id.patternLockView))
                .subscribe(object : Consumer<PatternLockCompoundEvent> {
                    override fun accept(event: PatternLockCompoundEvent) {
                        // Only PATTERN_COMPLETE moves the flow forward; the other event types are
                        // just logged.
                        if (event.eventType == PatternLockCompoundEvent.EventType.PATTERN_STARTED) {
                            Log.d(javaClass.name, "Pattern drawing started")
                        } else if (event.eventType == PatternLockCompoundEvent.EventType.PATTERN_PROGRESS) {
                            Log.d(javaClass.name, "Pattern progress: " +
                                    PatternLockUtils.patternToString(findViewById<PatternLockView>(R.id.patternLockView), event.pattern))
                        } else if (event.eventType == PatternLockCompoundEvent.EventType.PATTERN_COMPLETE) {
                            // Incremented before dispatch, so the first finished drawing is seen
                            // by the handlers as step 1.
                            timeSetPattern++
                            if (isChangePattern) {
                                findViewById<PatternLockView>(R.id.patternLockView).changePattern(event)
                            } else if (isReadySetPattern) {
                                findViewById<PatternLockView>(R.id.patternLockView).login(event)
                            } else {
                                findViewById<PatternLockView>(R.id.patternLockView).setNewPattern(event)
                            }

                        } else if (event.eventType == PatternLockCompoundEvent.EventType.PATTERN_CLEARED) {
                            Log.d(javaClass.name, "Pattern has been cleared")
                        }
                    }
                })
    }

    /**
     * Creation mode: step 1 stores the drawing and asks for it again, and step 2 compares. For
     * example, drawing A then A saves A, while drawing A then B rewinds the counter to 0, so the
     * next drawing is a new step 1.
     */
    private fun PatternLockView.setNewPattern(event: PatternLockCompoundEvent) {
        if (timeSetPattern == 1) {
            pattern = PatternLockUtils.patternToString(this, event.pattern)
            drawAgain(this)
        } else if (timeSetPattern == 2) {
            confirmPattern(this, event)
        }
    }

    /**
     * Change mode adds a check first: step 1 verifies the old pattern, step 2 records the new one,
     * and step 3 confirms it.
     */
    private fun PatternLockView.changePattern(event: PatternLockCompoundEvent) {
        when (timeSetPattern) {
            1 -> {
                confirmOldPattern(this, event)
            }
            2 -> {
                pattern = PatternLockUtils.patternToString(this, event.pattern)
                drawAgain(this)
            }
            3 -> {
                confirmPattern(this, event)
            }
        }
    }

    private fun confirmOldPattern(patternLockView: PatternLockView, event: PatternLockCompoundEvent) {
        val oldPattern = PatternLockUtils.patternToString(patternLockView, event.pattern)
        // On a match the counter stays at 1, so the next drawing is step 2 and gets recorded as
        // the new pattern.
        if (oldPattern == SharePreferencesHelper.getPattern(this)) {
            initNewPattern()
            patternLockView.clearPattern()
        } else {
            patternLockView.viewMode = PatternLockView.PatternViewMode.WRONG
            // A mismatch sets the counter back to 0, so the next drawing is checked against the
            // old pattern again.
            initUIChangePattern()
        }
    }

    private fun confirmPattern(patternLockView: PatternLockView, event: PatternLockCompoundEvent) {
        val confirm = PatternLockUtils.patternToString(patternLockView, event.pattern)
        if (pattern == confirm) {
            // Saved only when both drawings give the same string.
            SharePreferencesHelper.setPattern(this, pattern)
            gotoHomeScreen()
        } else {
            // Restart at the step where a new pattern is drawn
            timeSetPattern = if (isChangePattern) 1 else 0
            // In change mode the counter is now 1, so the next drawing becomes step 2, a fresh
            // first drawing, and the old-pattern check is not repeated.
            initNewPattern()
            patternLockView.clearPattern()
        }
    }

    private fun initNewPattern() {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.please_create_new_pattern)
    }

    private fun drawAgain(patternLockView: PatternLockView) {
        patternLockView.clearPattern()
        findViewById<TextView>(R.id.tvTitle).setText(R.string.please_draw_again)
    }

    /**
     * Compares against the stored string on each attempt; a wrong drawing only marks the view
     * WRONG and the user can try again.
     */
    private fun PatternLockView.login(event: PatternLockCompoundEvent) {
        val loginPattern = PatternLockUtils.patternToString(this, event.pattern)
        if (loginPattern == SharePreferencesHelper.getPattern(this@LockScreenActivity)) {
            this.viewMode = PatternLockView.PatternViewMode.CORRECT
            gotoHomeScreen()
        } else {
            this.viewMode = PatternLockView.PatternViewMode.WRONG
        }
    }

    private fun gotoHomeScreen() {
        // Waits 500 ms, clears StatusHolder.needShowLockPattern before MainActivity starts, and
        // then finishes this activity so it is dropped from the back stack.
        Handler().postDelayed({
            val intent = MainActivity.getCallingIntent(this@LockScreenActivity, true)
            StatusHolder.needShowLockPattern = false
            startActivity(intent)
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            finish()
        }, 500)
    }

    companion object {
        const val FROM_LOCK_SCREEN = "FROM_LOCK_SCREEN"
        /**
         * A plain explicit intent with no action, so the screen opens in login or creation mode,
         * never change mode.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, LockScreenActivity::class.java)
        }
    }
}
