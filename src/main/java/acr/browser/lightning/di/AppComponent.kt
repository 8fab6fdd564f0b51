/*
 * Wires each screen's dependencies from lambdas and generated factories. BrowserApp holds a single
 * instance of this component. userPreferencesProvider and listResourcePresenterProvider are plain
 * factories, so every get or injection makes a new object, while the API chain is cached at each
 * level. Each inject overload builds a members injector and applies it at once, so it must run
 * before the target reads its injected fields.
 */
package acr.browser.lightning.di

import acr.browser.lightning.device.ScreenSize
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedPhotoFragment
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedPhotoFragment_MembersInjector
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedPhotoPresenter_Factory
import acr.browser.lightning.download.ui.downloaded.video.DownloadedVideoFragment
import acr.browser.lightning.download.ui.downloaded.video.DownloadedVideoFragment_MembersInjector
import acr.browser.lightning.download.ui.downloaded.video.DownloadedVideoPresenter_Factory
import acr.browser.lightning.download.ui.mutidownload.ImageUrlFragment
import acr.browser.lightning.download.ui.mutidownload.ImageUrlFragment_MembersInjector
import acr.browser.lightning.download.ui.mutidownload.ListResourceUrlViewPresenter_Factory
import acr.browser.lightning.download.ui.mutidownload.UrlDownloadFragment
import acr.browser.lightning.download.ui.mutidownload.UrlDownloadFragment_MembersInjector
import acr.browser.lightning.download.ui.mutidownload.VideoUrlFragment
import acr.browser.lightning.download.ui.mutidownload.VideoUrlFragment_MembersInjector
import acr.browser.lightning.download.ui.viewphoto.PhotoScreenPresenter_Factory
import acr.browser.lightning.download.ui.viewphoto.PhotoViewActivity
import acr.browser.lightning.download.ui.viewphoto.PhotoViewActivity_MembersInjector
import acr.browser.lightning.network.ApiService
import acr.browser.lightning.preference.UserPreferences
import acr.browser.lightning.preference.UserPreferences_Factory
import acr.browser.lightning.splash.SplashActivity
import acr.browser.lightning.splash.SplashActivity_MembersInjector
import acr.browser.lightning.splash.SplashPresenter_Factory
import android.app.Application
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The app's object graph, joined by hand from the Dagger factories and injectors (the
 * annotation processor is not run). The HTTP client and the services are made once.
 */
class AppComponent(application: Application, module: AppModule) {

    /**
     * Every get builds a new UserPreferences with a new ScreenSize. The instances still agree
     * because their values live in SharedPreferences.
     */
    private val userPreferencesProvider =
        UserPreferences_Factory.create(Provider { application }, Provider { ScreenSize() })
    /**
     * DoubleCheck.provider keeps the first result and returns it on every later get, from any
     * thread. The client feeds Retrofit, which feeds ApiService.
     */
    private val apiServiceProvider = DoubleCheck.provider(
        AppModule_CreateApiServiceFactory.create(module, DoubleCheck.provider(
            AppModule_ProvideRetrofitRemoteFactory.create(module,
                DoubleCheck.provider(AppModule_ProvideOkhttpFactory.create(module))))))
    /**
     * Shared by the image and video URL fragments, though each injection still creates its own
     * presenter.
     */
    private val listResourcePresenterProvider =
        ListResourceUrlViewPresenter_Factory.create(userPreferencesProvider)

    fun userPreferences(): UserPreferences = userPreferencesProvider.get()

    fun apiService(): ApiService = apiServiceProvider.get()

    /**
     * The splash presenter gets the cached ApiService and a fresh UserPreferences.
     */
    fun inject(activity: SplashActivity) = SplashActivity_MembersInjector
        .create(SplashPresenter_Factory.create(apiServiceProvider, userPreferencesProvider))
        .injectMembers(activity)

    fun inject(activity: PhotoViewActivity) = PhotoViewActivity_MembersInjector
        .create(PhotoScreenPresenter_Factory.create(userPreferencesProvider))
        .injectMembers(activity)

    /**
     * The photo and video fragments each receive both a presenter and their own preferences
     * instance.
     */
    fun inject(fragment: DownloadedPhotoFragment) = DownloadedPhotoFragment_MembersInjector
        .create(DownloadedPhotoPresenter_Factory.create(userPreferencesProvider), userPreferencesProvider)
        .injectMembers(fragment)

    fun inject(fragment: DownloadedVideoFragment) = DownloadedVideoFragment_MembersInjector
        .create(DownloadedVideoPresenter_Factory.create(userPreferencesProvider), userPreferencesProvider)
        .injectMembers(fragment)

    fun inject(fragment: ImageUrlFragment) =
        ImageUrlFragment_MembersInjector.create(listResourcePresenterProvider).injectMembers(fragment)

    fun inject(fragment: VideoUrlFragment) =
        VideoUrlFragment_MembersInjector.create(listResourcePresenterProvider).injectMembers(fragment)

    fun inject(fragment: UrlDownloadFragment) =
        UrlDownloadFragment_MembersInjector.create(userPreferencesProvider).injectMembers(fragment)
}
