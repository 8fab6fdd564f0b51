/*
 * Base activity that ties one presenter to the activity's lifetime: connect attaches the view and
 * keeps the presenter, and onDestroy clears the presenter's view before the platform teardown
 * runs.
 */
package com.template.kotlin.mvp

import android.support.v7.app.AppCompatActivity

/**
 * An activity whose presenter, attached in [connect], is destroyed with it.
 */
abstract class MvpActivity<V : Mvp.View, P : BasePresenter<V>> : AppCompatActivity() {

    private var connectedPresenter: P? = null

    fun connect(presenter: P, view: V) {
        presenter.attach(view)
        connectedPresenter = presenter
    }

    override fun onDestroy() {
        connectedPresenter?.destroy()
        super.onDestroy()
    }
}
