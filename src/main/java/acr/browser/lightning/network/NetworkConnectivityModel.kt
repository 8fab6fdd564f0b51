/*
 * Exposes network connectivity as an Observable of Booleans. Each connectivity-change broadcast
 * becomes one value saying whether an active network exists and is connected.
 */
package acr.browser.lightning.network

import acr.browser.lightning.rx.ObservableBroadcastReceiver
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Observable
import javax.inject.Inject

class NetworkConnectivityModel @Inject constructor(private val application: Application) {

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun connectivity(): Observable<Boolean> {
        val filter = ObservableBroadcastReceiver(NETWORK_BROADCAST_ACTION, application)
        // The broadcast intent itself is ignored, and each value is read fresh from
        // ConnectivityManager when a broadcast arrives.
        return filter.map {

            val activeNetworkInfo = connectivityManager.activeNetworkInfo

            // A null activeNetworkInfo means there is no active network, so false is emitted.
            activeNetworkInfo != null && activeNetworkInfo.isConnected

        }
    }

    companion object {

        private const val NETWORK_BROADCAST_ACTION =
            "android.net.conn.CONNECTIVITY_CHANGE"

    }

}
