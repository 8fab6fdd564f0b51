/*
 * Every view type gets the same row holder, created with showCheckbox set to true.
 */
package acr.browser.lightning.download.ui.mutidownload

import android.view.ViewGroup

import vn.tiki.noadapter2.ViewHolderFactory

internal object VideoUrlViewHolderFactory : ViewHolderFactory {
    override fun viewHolderForType(parent: ViewGroup, viewType: Int): VideoUrlViewHolder {
        return VideoUrlViewHolder.create(parent, true)
    }
}
