/*
 * Retrofit POST that sends a link as a form-encoded url field with a fixed Referer header and
 * returns the body as a String.
 */
package acr.browser.lightning.network

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface StringApiService {
    @FormUrlEncoded
    @POST("http://savevideo.me/get/")
    @Headers("Referer: http://savevideo.me/")
    fun getVideosFromLink(@Field("url") url : String): Call<String>
}
