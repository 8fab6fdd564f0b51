/*
 * Supplies the network, scheduler and helper objects that the AppModule_* factories ask for.
 * ApiService goes through a Retrofit with Gson conversion and RxJava 2 calls. The string services
 * go through a separate scalars Retrofit that is built on every call.
 */
package acr.browser.lightning.di

import acr.browser.lightning.network.ApiService
import acr.browser.lightning.network.PHubDownloadApiService
import acr.browser.lightning.network.StringApiService
import android.app.Application
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import net.i2p.android.ui.I2PAndroidHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.Executors

/**
 * What the AppModule_* factories ask for. The services' annotations hold absolute URLs,
 * so the base URL only completes the builder.
 */
@Module
open class AppModule(private val application: Application) {

    /**
     * open so a subclass can replace the client. stringRetrofit also gets its client through this
     * method.
     */
    @Provides
    open fun provideOkhttp(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    fun provideRetrofitRemote(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Provides
    fun createApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /**
     * Each call builds a new Retrofit and, through provideOkhttp, a new client rather than the
     * graph's cached one.
     */
    @Provides
    fun createStringApiService(): StringApiService = stringRetrofit().create(StringApiService::class.java)

    @Provides
    fun createPHStringApiService(): PHubDownloadApiService =
        stringRetrofit().create(PHubDownloadApiService::class.java)

    @Provides
    fun provideI2PAndroidHelper(): I2PAndroidHelper = I2PAndroidHelper(application)

    @Provides
    fun providesIoThread(): Scheduler = Schedulers.io()

    /**
     * Each call creates a new fixed pool of four threads, so code that shares one scheduler has to
     * keep the instance it got.
     */
    @Provides
    fun providesNetworkThread(): Scheduler = Schedulers.from(Executors.newFixedThreadPool(4))

    /**
     * Result pages come back as plain strings.
     */
    private fun stringRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(provideOkhttp())
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()

    companion object {
        private const val BASE_URL = "https://config.example/"
    }
}
