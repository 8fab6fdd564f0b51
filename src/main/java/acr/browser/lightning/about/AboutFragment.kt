/*
 * Shows an about screen with a version label, a rating button and a like button, and leads the
 * user through a short chain of dialogs. The like button is hidden when the stored liked-app flag
 * is set. Choosing to like opens a thank-you dialog whose review button opens the store, saves the
 * flag and hides the button. Choosing not to like opens a sorry dialog whose feedback button opens
 * the store and hides the button without saving the flag.
 */
package acr.browser.lightning.about

import acr.browser.lightning.R
import acr.browser.lightning.helper.SharePreferencesHelper
import acr.browser.lightning.utils.CommonUtils

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.template.kotlin.mvp.MvpFragment

class AboutFragment : MvpFragment<SettingView, SettingPresenter>(), SettingView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version is a fixed literal fed into the format string, not read from the package.
        getView()!!.findViewById<TextView>(R.id.tvVersion).text = getString(R.string.version_, "1.0.0")
        getView()!!.findViewById<Button>(R.id.btRating).setOnClickListener {
            CommonUtils.gotoStore(context!!, "com.browser.app.downloader3")
        }
        // Visibility is decided once, when the view is created, from the persisted flag.
        getView()!!.findViewById<ImageButton>(R.id.btLikeApp).visibility =
                if (SharePreferencesHelper.isLikedApp(context!!)) View.GONE else View.VISIBLE
        getView()!!.findViewById<ImageButton>(R.id.btLikeApp).setOnClickListener {
            showLikeAppDialog()
        }
    }

    private fun showLikeAppDialog() {
        AlertDialog.Builder(context!!, R.style.AppDialog)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.thank_you))
                .setMessage(getString(R.string.thank_you_for_using_app, getString(R.string.app_name)))
                .setPositiveButton(getString(R.string.like_it), { _, _ ->
                    showThankYouDialog()
                })
                .setNegativeButton(getString(R.string.do_not_like)) { dialog, _ ->
                    dialog.dismiss()
                    // The first dialog is dismissed before the sorry dialog opens, so only one is
                    // on screen.
                    showSorryDialog()
                }
                .show()
    }

    private fun showSorryDialog() {
        AlertDialog.Builder(context!!, R.style.AppDialog)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.we_sorry))
                .setMessage(getString(R.string.message_sorry_detail))
                .setPositiveButton(getString(R.string.send_feedback), { _, _ ->
                    CommonUtils.gotoStore(context!!, "com.browser.app.downloader3")
                    // Only the current view is changed; with no flag saved, the button shows again
                    // the next time the view is created.
                    getView()!!.findViewById<ImageButton>(R.id.btLikeApp).visibility = View.GONE
                })
                .setNegativeButton(getString(R.string.later)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    private fun showThankYouDialog() {
        AlertDialog.Builder(context!!, R.style.AppDialog)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.greate_thank))
                .setMessage(getString(R.string.message_thank_detail))
                .setPositiveButton(getString(R.string.leave_us_review), { _, _ ->
                    CommonUtils.gotoStore(context!!, "com.browser.app.downloader3")
                    // Persisting the flag is what keeps the button hidden on later visits through
                    // the check in onViewCreated.
                    SharePreferencesHelper.setLikedApp(context!!, true)
                    getView()!!.findViewById<ImageButton>(R.id.btLikeApp).visibility = View.GONE
                })
                .setNegativeButton(getString(R.string.later)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }
}
