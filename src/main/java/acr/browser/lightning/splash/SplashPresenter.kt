/*
 * Fetches the remote config on attach, stores its flags in UserPreferences, and decides with
 * SplashActivity when to show the launch interstitial. Two PublishSubjects are zipped so the ad is
 * shown only once both have emitted: one is fed by adIsLoaded and the other by parseRemoteConfig.
 * Several paths stop waiting and call gotoHomeScreen: a config error, launch ads switched off, or
 * the ad closing or failing. So gotoHomeScreen may be reached more than once.
 */
package acr.browser.lightning.splash

import acr.browser.lightning.network.ApiService
import acr.browser.lightning.network.response.ConfigResponse
import acr.browser.lightning.preference.UserPreferences
import com.template.kotlin.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject

class SplashPresenter @Inject constructor(
    val apiService: ApiService,
    val userPreferences: UserPreferences
) : BasePresenter<SplashView>() {

    /**
     * A PublishSubject replays nothing, so any emission made before setupEvent subscribes is lost
     * to the zip.
     */
    private val plAdLoaded = PublishSubject.create<Boolean>()
    private val plConfigLoaded = PublishSubject.create<Boolean>()

    private var isAdLoaded = false
    private var isAdClosed = false
    private var isShowAd = false

    override fun attach(view: SplashView) {
        super.attach(view)
        // Get remote config
        getRemoteConfig()
        // Get current country code
        val locale = Locale.getDefault()
        val countryCode = locale.country
        userPreferences.countryCode = countryCode
        // Reset config show toast youtube
        userPreferences.showToastNotSupportYoutube = false
        // Setup event
        setupEvent()
    }

    private fun setupEvent() {
        // Fires once both the ad and the remote config have loaded
        Observable.zip(plAdLoaded, plConfigLoaded, BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> true })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Check show ad
                if (userPreferences.showAdWhenLaunchApp) {
                    view?.showAd()
                }
            }, Consumer {
                it.printStackTrace()
                view?.gotoHomeScreen()
            })
    }

    private fun getRemoteConfig() {
        apiService.getRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                parseRemoteConfig(it)
            }, Consumer {
                it.printStackTrace()
                view?.gotoHomeScreen()
            })
    }

    private fun parseRemoteConfig(it: ConfigResponse) {
        plConfigLoaded.onNext(true)
        configYoutube(it)
        configAd(it)
        userPreferences.enableInternalAd = it.internalAd.enable
        userPreferences.internalAdItems = ArrayList(it.internalAd.items)
    }

    private fun configYoutube(it: ConfigResponse) {
        // For example, with allowDownload true, countrySupport ["us", "vn"] and a stored code of
        // "US", the case-insensitive match allows downloads. If nothing matches, or allowDownload
        // is false, false is stored.
        if (!it.supportYoutube.allowDownload) {
            userPreferences.allowDownloadFromYoutube = false
        } else {
            for (country in it.supportYoutube.countrySupport) {
                if (country.equals(userPreferences.countryCode, true)) {
                    userPreferences.allowDownloadFromYoutube = true
                    return
                }
            }
            userPreferences.allowDownloadFromYoutube = false
        }
    }

    private fun configAd(it: ConfigResponse) {
        userPreferences.showAdWhenFirstLoadUrl = it.showAd.fistLoadUrl
        userPreferences.showAdWhenLaunchApp = it.showAd.launchApp
        userPreferences.showAdWhenViewPhotoOrVideo = it.showAd.viewPhotoOrVideo
        // With launch ads off, the splash leaves at once without waiting for the ad. The flags
        // above are saved first so later screens can read them.
        if (!it.showAd.launchApp) {
            view?.gotoHomeScreen()
        }
    }

    fun adIsLoaded() {
        isAdLoaded = true
        plAdLoaded.onNext(true)
    }

    fun adIsClosed() {
        isAdClosed = true
        view?.gotoHomeScreen()
    }
}
