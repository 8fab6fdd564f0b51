package acr.browser.lightning.utils

import android.os.Build

/**
 * Collection of utility methods to help with our support of various APIs.
 */
object ApiUtils {

    /**
     * Determines if the Android system supports the use of WebView headers. This API was
     * added in Android KitKat [Build.VERSION_CODES.KITKAT].
     */
    @JvmStatic
    fun doesSupportWebViewHeaders(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    /**
     * Determines if the Android system supports WebRTC. This API was added in Android Lollipop
     * [Build.VERSION_CODES.LOLLIPOP]
     */
    @JvmStatic
    fun doesSupportWebRtc(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /**
     * Determines if the Android system supports blocking third party cookies. This API was added in
     * Android Lollipop [Build.VERSION_CODES.LOLLIPOP]
     */
    @JvmStatic
    fun doesSupportThirdPartyCookieBlocking(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

}
