/*
 * Base fragment with the same presenter handling as the activity base: connect attaches and stores
 * the presenter, and onDestroy clears its view first. requireView returns the fragment's root view
 * and fails with a null assertion when there is none.
 */
package com.template.kotlin.mvp

import android.support.v4.app.Fragment

/**
 * A fragment whose presenter, attached in [connect], is destroyed with it.
 */
abstract class MvpFragment<V : Mvp.View, P : BasePresenter<V>> : Fragment() {

    private var connectedPresenter: P? = null

    /**
     * The fragment's view, once created.
     */
    fun requireView(): android.view.View = view!!

    fun connect(presenter: P, view: V) {
        presenter.attach(view)
        connectedPresenter = presenter
    }

    override fun onDestroy() {
        connectedPresenter?.destroy()
        super.onDestroy()
    }
}
