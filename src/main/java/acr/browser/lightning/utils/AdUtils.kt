/*
 * Creates an interstitial ad after initializing the mobile ads SDK with the app id from resources.
 * The extension then loads any interstitial with a default, empty request, so call it after
 * creation.
 */
package acr.browser.lightning.utils

import acr.browser.lightning.R
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

object AdUtils {
    fun initInterstitialAd(context: Context): InterstitialAd {
        MobileAds.initialize(context, context.getString(R.string.ca_app_pub_app_id))
        return InterstitialAd(context).apply {
            adUnitId = context.getString(R.string.ca_app_pub_interstitial)
        }
    }
}

fun InterstitialAd.requestAd() {
    val adRequest = AdRequest.Builder()
        .build()
    loadAd(adRequest)
}
