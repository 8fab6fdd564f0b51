/*
 * Retrofit interface with three endpoints. Two GETs return the remote config and bookmark JSON as
 * RxJava Flowables, and a POST returns the raw response body as a Call.
 */
package acr.browser.lightning.network

import acr.browser.lightning.network.response.ConfigResponse
import com.valrobex.appv2.entity.StartPageEntity
import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {
    @GET("https://config.example/downloader.config.json")
    fun getRemoteConfig() : Flowable<ConfigResponse>

    @GET("https://config.example/downloader.bookmark.json")
    fun getBookmarks() : Flowable<List<StartPageEntity>>

    /**
     * FormUrlEncoded sends the url field in a form-encoded body, not in the query string.
     */
    @FormUrlEncoded
    @POST("http://savevideo.me/get/")
    @Headers("Referer: http://savevideo.me/")
    fun getVideosFromLink(@Field("url") url : String): Call<ResponseBody>
}
