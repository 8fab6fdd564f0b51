/*
 * Shows the splash screen, ties it to SplashPresenter through the SplashView callbacks, and loads
 * an interstitial ad whose listener reports back to the presenter. The presenter decides when to
 * call showAd or gotoHomeScreen. A loaded ad goes to adIsLoaded, while a failed or closed ad goes
 * to adIsClosed, so either one ends the splash. Injection and connect must come before the
 * listener is set, because its callbacks use presenter.
 */
package acr.browser.lightning.splash

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.MainActivity
import acr.browser.lightning.R
import acr.browser.lightning.utils.AdUtils
import acr.browser.lightning.utils.requestAd
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.template.kotlin.mvp.MvpActivity
import javax.inject.Inject

class SplashActivity : MvpActivity<SplashView, SplashPresenter>(), SplashView {
    @Inject
    lateinit var presenter: SplashPresenter
    private lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // resumeTimers acts on every WebView in the process, so a throwaway instance is enough to
        // call it.
        WebView(baseContext).resumeTimers()
        // Inject, attach and add view to presenter
        BrowserApp.appComponent.inject(this)
        connect(presenter, this)
        // Init Fresco
        Fresco.initialize(applicationContext)
        // Init ad
        interstitialAd = AdUtils.initInterstitialAd(this)
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                presenter.adIsLoaded()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                // A failed load is handled like a closed ad, so the user still reaches the home
                // screen instead of waiting on the splash.
                presenter.adIsClosed()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                presenter.adIsClosed()
            }
        }
        interstitialAd.requestAd()
    }

    override fun showAd() {
        interstitialAd.show()
    }

    override fun gotoHomeScreen() {
        // The ad and the config may both lead here before the finished splash is destroyed.
        if (isFinishing) return
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
