/*
 * Presenter for the about screen; its single method has no body.
 */
package acr.browser.lightning.about

import com.template.kotlin.mvp.BasePresenter

import javax.inject.Inject

class SettingPresenter @Inject constructor() : BasePresenter<SettingView>() {
    fun getRemoteConfig() {
    }
}
