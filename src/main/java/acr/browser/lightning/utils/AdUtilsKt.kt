package acr.browser.lightning.utils

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * Loads a default request with no extra targeting into this interstitial.
 */
fun InterstitialAd.requestAd() {
    val adRequest = AdRequest.Builder()
        .build()
    loadAd(adRequest)
}
