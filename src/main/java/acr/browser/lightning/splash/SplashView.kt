/*
 * Callbacks SplashPresenter calls to show the launch ad or leave the splash screen.
 */
package acr.browser.lightning.splash

import com.template.kotlin.mvp.Mvp

interface SplashView : Mvp.View {
    fun showAd()

    fun gotoHomeScreen()
}
