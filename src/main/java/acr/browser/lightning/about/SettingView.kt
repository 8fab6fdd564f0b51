/*
 * Empty MVP view contract that AboutFragment implements for SettingPresenter.
 */
package acr.browser.lightning.about

import com.template.kotlin.mvp.Mvp

interface SettingView : Mvp.View {

}
