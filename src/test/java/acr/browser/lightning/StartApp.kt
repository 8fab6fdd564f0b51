/*
 * Runs the start-up path once, without TestSupport.serve, and prints the launcher's class, then
 * MainActivity's bottom-navigation tab titles in menu order, then the lock screen's title. Each
 * next screen comes from the intent the previous one started, which TestSupport.nextStarted waits
 * for up to ten seconds. There are no assertions, so a missing view or start fails only through a
 * !! or that timeout.
 */
package acr.browser.lightning

import android.support.design.widget.BottomNavigationView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command: the launcher activity starts as the system starts it, and the run
 * follows the app through each screen it reaches and prints it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        TestSupport.allowFresco()
        val app = RuntimeEnvironment.getApplication()
        val launcher = TestSupport.start<android.app.Activity>(
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("Started ${launcher.javaClass.simpleName}")
        val main = TestSupport.start<MainActivity>(TestSupport.nextStarted(launcher))
        val menu = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu
        println("Then ${main.javaClass.simpleName} with the tabs " +
            (0 until menu.size()).joinToString { menu.getItem(it).title })
        val lock = TestSupport.start<LockScreenActivity>(TestSupport.nextStarted(main))
        println("Then ${lock.javaClass.simpleName}: " + lock.findViewById<TextView>(R.id.tvTitle)!!.text)
    }
}
