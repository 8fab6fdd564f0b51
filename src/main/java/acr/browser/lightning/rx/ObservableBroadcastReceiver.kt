/*
 * Wraps a context-registered receiver in an Observable that never completes or errors. Each
 * subscriber gets its own receiver.
 */
package acr.browser.lightning.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/**
 * Emits each broadcast of [action]; the receiver is registered on subscribe and unregistered on
 * dispose.
 */
class ObservableBroadcastReceiver(
    private val action: String,
    private val context: Context
) : Observable<Intent>() {

    override fun subscribeActual(observer: Observer<in Intent>) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                observer.onNext(intent)
            }
        }
        // Disposing is the only thing that unregisters the receiver, so each subscription has to
        // be disposed before its context goes away.
        observer.onSubscribe(Disposables.fromAction { context.unregisterReceiver(receiver) })
        context.registerReceiver(receiver, IntentFilter(action))
    }
}
